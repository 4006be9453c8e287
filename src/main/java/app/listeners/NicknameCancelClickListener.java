/*
 * Click handler that discards the nickname form and shows fragment_mine_parent. Nothing is written
 * to preferences, and the replace is not added to the back stack.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_parent;
import com.evlevel.tongwei.fragment_set_nickname;

/*取消*/
public class NicknameCancelClickListener implements View.OnClickListener {
    public final fragment_set_nickname nicknameFragment;

    public NicknameCancelClickListener(fragment_set_nickname fragment) {
        this.nicknameFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment_mine = new fragment_mine_parent();
        nicknameFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_mine).commit();
    }
}
