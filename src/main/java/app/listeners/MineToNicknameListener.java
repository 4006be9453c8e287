/*
 * Click handler on the "mine" page for the nickname entry, which shows a new fragment_set_nickname
 * in frameLayout_container.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_parent;
import com.evlevel.tongwei.fragment_set_nickname;

//在我的fragment页面点击“昵称”时的点击监听

public class MineToNicknameListener implements View.OnClickListener {
    public final fragment_mine_parent fragment;

    public MineToNicknameListener(fragment_mine_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment_set_nickname set_nickname = new fragment_set_nickname();
        // Requires the parent fragment to be attached, because getActivity() provides the manager.
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace discards the mine fragment from the container. Without addToBackStack, Back does
        // not return to it.
        fragmentTransaction.replace(R.id.frameLayout_container, set_nickname);
        fragmentTransaction.commit();
    }
}
