/*
 * Click handler that shows a farewell toast, then finishes every activity in the calling
 * activity's task.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.activity_permission;

//退出当前app的点击监听

public class ExitAppListener implements View.OnClickListener {
    public final activity_permission activity;

    public ExitAppListener(activity_permission activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The toast uses the application context, so it stays valid after the next line finishes
        // the activities.
        Toast.makeText(activity.getApplicationContext(),"再见",Toast.LENGTH_LONG).show();
        activity.finishAffinity();
    }
}
