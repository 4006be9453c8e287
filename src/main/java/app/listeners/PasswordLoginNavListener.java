/*
 * Opens the verification-code login screen from the password login screen, building the intent
 * with the application context; this listener does not finish the password screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evlevel.tongwei.activity_login_password;
import com.evlevel.tongwei.activity_login_vcode;

public class PasswordLoginNavListener implements View.OnClickListener {
    public final activity_login_password activity;

    public PasswordLoginNavListener(activity_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), activity_login_vcode.class);
        activity.startActivity(intent);
    }
}
