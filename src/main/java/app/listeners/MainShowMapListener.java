/*
 * Bottom-tab handler that returns the parent app to its map screen. It turns showToast back on,
 * empties the fragment container, and shows the map with its status, address and HUD overlays. If
 * the nicknames have changed, it recomputes the display names of both children. It shows or
 * collapses the second child's status row depending on binding2Exists, and it highlights the
 * tracking tab icon.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_parent;

/**
 * 切换到家长app的定位界面
 */
public class MainShowMapListener implements View.OnClickListener {

    public final activity_main_parent mainActivity;

    public MainShowMapListener(activity_main_parent activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.mMapView.setVisibility(View.VISIBLE);
        mainActivity.showToast = true;
        FrameLayout frameLayout = mainActivity.findViewById(R.id.frameLayout_container);
        // removeAllViews clears the views the contact or mine fragment put in the container; it
        // does not remove those fragments from the fragment manager.
        frameLayout.removeAllViews();

        mainActivity.mMapView.setVisibility(View.VISIBLE);
        mainActivity.image_status.setVisibility(View.VISIBLE);
        mainActivity.textView_status.setVisibility(View.VISIBLE);
        mainActivity.textView_address.setVisibility(View.VISIBLE);
        mainActivity.linearLayout_HUD.setVisibility(View.VISIBLE);
        mainActivity.relativeLayout_HUD.setVisibility(View.VISIBLE);
        mainActivity.linearLayout_child1Status.setVisibility(View.VISIBLE);
        mainActivity.textView_binding1Status.setVisibility(View.VISIBLE);
        mainActivity.linearLayout_lineControls.setVisibility(View.VISIBLE);

        // nicknameUpdated works as a one-shot flag: the names are recomputed only while it is set,
        // and it is then cleared so later clicks keep the stored identifiers.
        if (AppState.nicknameUpdated) {
            // Each identifier is the saved nickname when that is non-empty, otherwise the raw
            // binding value; for example, an empty child2Nickname leaves binding2Identifier equal
            // to binding2.
            mainActivity.binding1Identifier = mainActivity.sharedPreferences.getString("child1Nickname", "") != null && !mainActivity.sharedPreferences.getString("child1Nickname", "").equals("") ? mainActivity.sharedPreferences.getString("child1Nickname", "") : mainActivity.binding1;
            mainActivity.binding2Identifier = mainActivity.sharedPreferences.getString("child2Nickname", "") != null && !mainActivity.sharedPreferences.getString("child2Nickname", "").equals("") ? mainActivity.sharedPreferences.getString("child2Nickname", "") : mainActivity.binding2;

            AppState.nicknameUpdated = false;
        }

        // 根据绑定情况调整
        if (mainActivity.binding2Exists) {
            mainActivity.linearLayout_child2Status.setVisibility(View.VISIBLE);
            mainActivity.textView_binding2Status.setVisibility(View.VISIBLE);
        } else {
            mainActivity.linearLayout_child2Status.setVisibility(View.GONE);
            // Besides hiding the row, its margins are zeroed and reapplied, and the switch button
            // is hidden as well.
            LinearLayout.LayoutParams linearLayout_child2StatusParams = (LinearLayout.LayoutParams) mainActivity.linearLayout_child2Status.getLayoutParams();
            linearLayout_child2StatusParams.setMargins(0, 0, 0, 0);
            mainActivity.linearLayout_child2Status.setLayoutParams(linearLayout_child2StatusParams);
            mainActivity.textView_binding2Status.setVisibility(View.GONE);
            mainActivity.button_switch.setVisibility(View.GONE);
        }

        // 底部导航按钮
        mainActivity.button_tab_tracking.setImageResource(R.drawable.location_pressed_round);
        mainActivity.button_tab_contact.setImageResource(R.drawable.contact_round);
        mainActivity.button_tab_mine.setImageResource(R.drawable.mine_round);
    }
}
