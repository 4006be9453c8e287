/*
 * Click listener on the reset-password screen that returns to a new modify-password fragment
 * through an explicit replace in frameLayout_container, not by popping the back stack.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_modify_password;
import com.evlevel.tongwei.fragment_reset_password;

//重置密码页面返回修改密码页面
public class FragmentResetPasswordBackListener implements View.OnClickListener {
    public final fragment_reset_password fragment;

    public FragmentResetPasswordBackListener(fragment_reset_password fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, new fragment_modify_password()).commit();
    }
}
