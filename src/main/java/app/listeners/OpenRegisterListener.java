/*
 * Opens the registration activity from the verification-code login screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evlevel.tongwei.activity_login_vcode;
import com.evlevel.tongwei.activity_register;

public class OpenRegisterListener implements View.OnClickListener {
    public final activity_login_vcode activity;

    public OpenRegisterListener(activity_login_vcode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the application context but is started by the activity.
        Intent it = new Intent(activity.getApplicationContext(), activity_register.class);
        activity.startActivity(it);
    }
}
