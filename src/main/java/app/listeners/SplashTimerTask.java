/*
 * A TimerTask that calls activity_splash.main when its Timer fires. It runs on the Timer's own
 * thread rather than the UI thread.
 */
package app.listeners;

import com.evlevel.tongwei.activity_splash;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {

    public final activity_splash activity;

    public SplashTimerTask(activity_splash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.main();
    }
}
