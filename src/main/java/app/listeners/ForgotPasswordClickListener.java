/*
 * Click listener on the modify-password screen that replaces whatever fragment is in
 * frameLayout_container with a new reset-password fragment, without adding the transaction to the
 * back stack.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_modify_password;
import com.evlevel.tongwei.fragment_reset_password;

//修改密码页面点击"忘记密码"，进入重置密码页面
public class ForgotPasswordClickListener implements View.OnClickListener {
    public final fragment_modify_password fragment;

    public ForgotPasswordClickListener(fragment_modify_password fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, new fragment_reset_password()).commit();
    }
}
