/*
 * Click handler on the "mine" page, attached to the child's phone number, that shows a new
 * fragment_modify_binding in frameLayout_container.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_parent;
import com.evlevel.tongwei.fragment_modify_binding;

//在我的fragment页面点击孩子手机号的点击监听

public class MineToModifyBindingListener implements View.OnClickListener {

    public final fragment_mine_parent fragment;

    public MineToModifyBindingListener(fragment_mine_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment_modify_binding fragment_modify_binding = new fragment_modify_binding();
        // The parent fragment must be attached, because the manager comes from getActivity().
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace drops the current fragment from the container. With no back stack entry, Back
        // does not restore the mine page.
        fragmentTransaction.replace(R.id.frameLayout_container, fragment_modify_binding);
        // commit queues the change to run on the main thread.
        fragmentTransaction.commit();
    }
}
