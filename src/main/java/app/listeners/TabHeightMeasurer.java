/*
 * One-shot layout listener that stores the tab bar's measured height in AppState, since that
 * height is known only after layout.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.evlevel.tongwei.activity_main_parent;

public class TabHeightMeasurer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final activity_main_parent activity;

    public TabHeightMeasurer(activity_main_parent activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from calling this again.
        activity.linearLayout_tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        AppState.tabHeight = activity.linearLayout_tab.getHeight();
    }
}
