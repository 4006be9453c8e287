/*
 * Bottom-tab handler that leaves the parent map for the contact screen. It hides the map and its
 * overlay widgets and clears the activity's showToast flag. It then swaps a newly created contact
 * fragment into the shared container and recolours the three tab icons so that only the contact
 * tab is highlighted.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_parent;
import com.evlevel.tongwei.fragment_contact_parent;

/**
 * “联系老师”界面的切换
 */
public class ContactTabListener implements View.OnClickListener {

    public final activity_main_parent mainActivity;

    public ContactTabListener(activity_main_parent activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.mMapView.setVisibility(View.GONE);
        // MainShowMapListener sets this flag back to true when the map tab is chosen again.
        mainActivity.showToast = false;

        mainActivity.button_switch.setVisibility(View.INVISIBLE);
        mainActivity.linearLayout_HUD.setVisibility(View.INVISIBLE);
        mainActivity.relativeLayout_HUD.setVisibility(View.INVISIBLE);
        mainActivity.textView_address.setVisibility(View.INVISIBLE);
        mainActivity.linearLayout_lineControls.setVisibility(View.INVISIBLE);

        // A fresh fragment is built on every click, and replace discards whatever the container
        // held before, such as the mine fragment.
        fragment_contact_parent fragmentContact = new fragment_contact_parent();

        mainActivity
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout_container, fragmentContact)
                .commit();

        // 底部导航按钮
        mainActivity.button_tab_tracking.setImageResource(R.drawable.messages_round);
        mainActivity.button_tab_contact.setImageResource(R.drawable.contact_color_round);
        mainActivity.button_tab_mine.setImageResource(R.drawable.mine_round);
    }
}
