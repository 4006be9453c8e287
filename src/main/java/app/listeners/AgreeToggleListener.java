package app.listeners;

import android.view.View;
import android.widget.ImageButton;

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
            agreeButton.setImageResource(2131099762);
            activity.agreed = false;
        } else {
            agreeButton.setImageResource(2131099761);
            activity.agreed = true;
        }
    }
}
