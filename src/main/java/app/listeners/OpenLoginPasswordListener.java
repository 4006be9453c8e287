/*
 * Opens activity_login_password from activity_login_vcode when the bound view is clicked.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evlevel.tongwei.activity_login_password;
import com.evlevel.tongwei.activity_login_vcode;

/**
 * Handles the toggle from code login to password login.
 */
public class OpenLoginPasswordListener implements View.OnClickListener {
    public final activity_login_vcode activity;

    public OpenLoginPasswordListener(activity_login_vcode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The code-login screen is not finished here, so it stays beneath the password screen.
        Intent intent = new Intent(activity.getApplicationContext(), activity_login_password.class);
        activity.startActivity(intent);
    }
}
