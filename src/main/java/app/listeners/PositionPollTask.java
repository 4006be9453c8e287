/*
 * A self-repeating runnable: each run requests the position for activity.phone, then reposts
 * itself on activity.handler after activity.delay milliseconds.
 */
package app.listeners;

import com.evlevel.tongwei.activity_main_parent;

/**
 * Polls the child position every 3 seconds.
 */
public class PositionPollTask implements Runnable {

    public final activity_main_parent activity;

    public PositionPollTask(activity_main_parent activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getChildPosition(activity.phone);
        activity.handler.postDelayed(this, activity.delay);
    }
}
