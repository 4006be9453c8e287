/*
 * Bottom-tab handler that leaves the parent map for the "mine" screen. It hides the map and
 * overlay widgets, turns off showToast, replaces the container's content with a new mine fragment,
 * and highlights only the mine tab icon. It follows ContactTabListener step for step, except for
 * the fragment it creates and the icon it highlights.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_parent;
import com.evlevel.tongwei.fragment_mine_parent;

/**
 * “我的”界面的切换
 */
public class MineTabListener implements View.OnClickListener {

    public final activity_main_parent mainActivity;

    public MineTabListener(activity_main_parent activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.mMapView.setVisibility(View.GONE);
        // MainShowMapListener restores this flag to true when the map tab is chosen again.
        mainActivity.showToast = false;

        mainActivity.button_switch.setVisibility(View.INVISIBLE);
        mainActivity.linearLayout_HUD.setVisibility(View.INVISIBLE);
        mainActivity.relativeLayout_HUD.setVisibility(View.INVISIBLE);
        mainActivity.textView_address.setVisibility(View.INVISIBLE);
        mainActivity.linearLayout_lineControls.setVisibility(View.INVISIBLE);

        fragment_mine_parent fragmentMine = new fragment_mine_parent();

        mainActivity
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout_container, fragmentMine)
                .commit();

        // 底部导航按钮
        mainActivity.button_tab_tracking.setImageResource(R.drawable.messages_round);
        mainActivity.button_tab_contact.setImageResource(R.drawable.contact_round);
        mainActivity.button_tab_mine.setImageResource(R.drawable.mine_color_round);
    }
}
