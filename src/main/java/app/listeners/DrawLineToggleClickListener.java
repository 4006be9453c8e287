/*
 * Click handler that flips the activity's doDrawLine flag and swaps the button icon to match.
 * Switching off also clears the route already drawn; switching on leaves the line as it is.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_parent;

/*切换是否绘制路线*/
public class DrawLineToggleClickListener implements View.OnClickListener {
    public final activity_main_parent activity;

    public DrawLineToggleClickListener(activity_main_parent activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.doDrawLine) {
            activity.doDrawLine = false;
            activity.line.clear();
            activity.button_switchLine.setImageResource(R.mipmap.line_off);
        } else {
            activity.doDrawLine = true;
            activity.button_switchLine.setImageResource(R.mipmap.line_on);
        }
    }
}
