/*
 * Flips the code-login screen's agreed flag on each tap and swaps the button image to match. The
 * flag starts false in the activity, so the first tap shows the agree image and sets the flag
 * true.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_login_vcode;

public class VcodeAgreeToggleListener implements View.OnClickListener {
    public final activity_login_vcode activity;
    public final ImageButton agreeButton;

    public VcodeAgreeToggleListener(activity_login_vcode activity, ImageButton agreeButton) {
        this.activity = activity;
        this.agreeButton = agreeButton;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreed) {
            this.agreeButton.setImageResource(R.drawable.disagree);
            activity.agreed = false;
        } else {
            this.agreeButton.setImageResource(R.drawable.agree);
            activity.agreed = true;
        }
    }
}
