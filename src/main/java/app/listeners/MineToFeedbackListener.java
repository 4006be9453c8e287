/*
 * Click handler on the "mine" page that opens the feedback screen by putting a new
 * fragment_feedback into frameLayout_container.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_feedback;
import com.evlevel.tongwei.fragment_mine_parent;

//从我的页面跳转到意见反馈页面的点击监听

public class MineToFeedbackListener implements View.OnClickListener {
    public final fragment_mine_parent fragment;

    public MineToFeedbackListener(fragment_mine_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment_feedback fragment_feedback = new fragment_feedback();
        // getActivity() supplies the fragment manager, so the parent fragment must still be
        // attached when this runs.
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes fragment_mine_parent from the container. Nothing is added to the back
        // stack, so Back does not return to it.
        fragmentTransaction.replace(R.id.frameLayout_container, fragment_feedback);
        fragmentTransaction.commit();
    }
}
