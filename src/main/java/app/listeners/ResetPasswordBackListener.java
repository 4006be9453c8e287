/*
 * Click handler that sends a back-button tap through the activity's own onBackPressed handling.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.activity_reset_password;

public class ResetPasswordBackListener implements View.OnClickListener {
    public final activity_reset_password activity;

    public ResetPasswordBackListener(activity_reset_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
