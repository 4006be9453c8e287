package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_student;
import com.evlevel.tongwei.fragment_mine_student;

public class MineTabClickListener implements View.OnClickListener {
    public final activity_main_student activity;

    public MineTabClickListener(activity_main_student activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //重置botton_tab所有图标
        activity.image_status.setVisibility(View.INVISIBLE);
        activity.textView_status.setVisibility(View.INVISIBLE);
        activity.textView_address.setVisibility(View.INVISIBLE);
        activity.linearLayout_indicator.setVisibility(View.GONE);

        //切换到fragment_mine_student
        fragment_mine_student fragment = new fragment_mine_student();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment).commit();
        activity.button_tab_tracking.setImageResource(R.drawable.tracking);
        activity.button_tab_contact.setImageResource(R.drawable.contact);
        activity.button_tab_mine.setImageResource(R.drawable.mine_after);
    }

}
