/*
 * Click handler on the "mine" page that swaps a new fragment_modify_password into
 * frameLayout_container to start changing the password.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_parent;
import com.evlevel.tongwei.fragment_modify_password;

//在我的fragment页面点击修改密码的点击监听

public class MineToModifyPasswordListener implements View.OnClickListener {
    public final fragment_mine_parent fragment;

    public MineToModifyPasswordListener(fragment_mine_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment_modify_password fragment_modify_password = new fragment_modify_password();
        // The manager comes from getActivity(), so this needs the parent fragment to be attached.
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes the mine fragment from the container. No back stack entry is added, so
        // Back does not return to it.
        fragmentTransaction.replace(R.id.frameLayout_container, fragment_modify_password);
        // commit schedules the swap asynchronously.
        fragmentTransaction.commit();
    }
}
