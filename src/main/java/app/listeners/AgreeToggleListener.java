/*
 * Flips the register screen's agreed flag on each tap and swaps the button image to match, so the
 * icon always shows the new state; RegisterSubmitListener refuses to register while that flag is
 * false.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_register;

public class AgreeToggleListener implements View.OnClickListener {
    public final activity_register activity;
    public final ImageButton agreeButton;

    public AgreeToggleListener(activity_register activity, ImageButton agreeButton) {
        this.activity = activity;
        this.agreeButton = agreeButton;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreed) {
            agreeButton.setImageResource(R.drawable.disagree);
            activity.agreed = false;
        } else {
            agreeButton.setImageResource(R.drawable.agree);
            activity.agreed = true;
        }
    }
}
