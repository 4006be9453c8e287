/*
 * Opens the verification-code login screen from the register screen, building the intent with the
 * application context; the register screen is not finished here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evlevel.tongwei.activity_login_vcode;
import com.evlevel.tongwei.activity_register;

public class RegisterNavListener implements View.OnClickListener {
    public final activity_register activity;

    public RegisterNavListener(activity_register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), activity_login_vcode.class);
        activity.startActivity(intent);
    }
}
