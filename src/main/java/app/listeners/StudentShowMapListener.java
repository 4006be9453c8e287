/*
 * Bottom-tab handler that returns the student app to its map. It empties the fragment container,
 * shows the indicator, map, status and address views, and highlights the tracking tab icon. Unlike
 * the parent version, it does not touch a toast flag, nicknames or a second-child row.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_student;

/**
 * 切换到学生端的定位界面
 */
public class StudentShowMapListener implements View.OnClickListener {

    public final activity_main_student mainActivity;

    public StudentShowMapListener(activity_main_student activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        FrameLayout frameLayout = mainActivity.findViewById(R.id.frameLayout_container);
        // Clearing the container removes the views left by whichever tab was shown before.
        frameLayout.removeAllViews();

        mainActivity.linearLayout_indicator.setVisibility(View.VISIBLE);
        mainActivity.mMapView.setVisibility(View.VISIBLE);
        mainActivity.image_status.setVisibility(View.VISIBLE);
        mainActivity.textView_status.setVisibility(View.VISIBLE);
        mainActivity.textView_address.setVisibility(View.VISIBLE);

        // 底部导航按钮
        mainActivity.button_tab_tracking.setImageResource(R.drawable.location_pressed_round);
        mainActivity.button_tab_contact.setImageResource(R.drawable.contact_round);
        mainActivity.button_tab_mine.setImageResource(R.drawable.mine_round);
    }
}
