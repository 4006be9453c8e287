/*
 * Click handler that switches the map between the two bound children. It first clears the drawn
 * line and both stored points, so the next track does not join the previous child's. bindingToShow
 * then toggles between "binding1" and "binding2", and a toast names the identifier about to be
 * shown.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.activity_main_parent;

public class SwitchBindingClickListener implements View.OnClickListener {
    public final activity_main_parent activity;

    public SwitchBindingClickListener(activity_main_parent activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.line.clear();
        AppState.previousPoint = null;
        AppState.currentPoint = null;
        // Any other value leaves bindingToShow unchanged and shows no toast, though the line and
        // points are still cleared.
        if (activity.bindingToShow.equals("binding1")) {
            Toast.makeText(activity.getApplicationContext(), "切换成功，\n即将显示 " + activity.binding2Identifier + " 的位置", Toast.LENGTH_SHORT).show();
            activity.bindingToShow = "binding2";
        } else if (activity.bindingToShow.equals("binding2")) {
            Toast.makeText(activity.getApplicationContext(), "切换成功，\n即将显示 " + activity.binding1Identifier + " 的位置", Toast.LENGTH_SHORT).show();
            activity.bindingToShow = "binding1";
        }
    }
}
