/*
 * Click handler that empties the activity's drawn route line; it leaves doDrawLine as it is.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.activity_main_parent;

public class ClearLineClickListener implements View.OnClickListener {
    public final activity_main_parent activity;

    public ClearLineClickListener(activity_main_parent activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.line.clear();
    }
}
