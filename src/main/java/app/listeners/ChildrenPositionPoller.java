/*
 * Requests the children's positions for the activity's phone, then re-posts itself on the
 * activity's handler after activity.delay. It repeats until its callbacks are removed from that
 * handler.
 */
package app.listeners;

import com.evlevel.tongwei.activity_main_parent;

/*每3秒获取一次孩子的位置*/
public class ChildrenPositionPoller implements Runnable {
    public final activity_main_parent activity;

    public ChildrenPositionPoller(activity_main_parent activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getChildrenPosition(activity.phone);
        activity.handler.postDelayed(this, activity.delay);
    }
}
