/*
 * Opens the registration screen from the password-login screen, using an explicit intent built
 * from the application context and started from the held activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evlevel.tongwei.activity_login_password;
import com.evlevel.tongwei.activity_register;

//点击注册按钮的点击监听

public class OpenRegisterFromPasswordLoginListener implements View.OnClickListener {

    public final activity_login_password activity;

    public OpenRegisterFromPasswordLoginListener(activity_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), activity_register.class);
        activity.startActivity(intent);
    }
}
