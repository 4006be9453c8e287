package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evlevel.tongwei.activity_login_password;
import com.evlevel.tongwei.activity_login_vcode;

/**
 * Handles the toggle from code login to password login.
 */
public class OpenLoginPasswordListener implements View.OnClickListener {
    public final activity_login_vcode v;

    public OpenLoginPasswordListener(activity_login_vcode v) {
        this.v = v;
    }

    @Override
    public void onClick(View view) {
        Intent intentreset = new Intent(v.getApplicationContext(), activity_login_password.class);
        v.startActivity(intentreset);
    }
}
