/*
 * Click handler on the feedback screen that returns to the "mine" page by putting a new
 * fragment_mine_parent into frameLayout_container.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_feedback;
import com.evlevel.tongwei.fragment_mine_parent;

//从意见反馈页面返回我的页面的点击监听

public class FeedbackToMineListener implements View.OnClickListener {
    public final fragment_feedback fragment;

    public FeedbackToMineListener(fragment_feedback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment_mine_parent fragment_mine_parent = new fragment_mine_parent();
        // The fragment must still be attached, because getActivity() supplies the manager.
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes the feedback fragment from the container. No back stack entry is added,
        // so Back does not bring it back.
        fragmentTransaction.replace(R.id.frameLayout_container, fragment_mine_parent);
        // commit schedules the transaction, which then runs asynchronously on the main thread.
        fragmentTransaction.commit();
    }
}
