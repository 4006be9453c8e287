/*
 * Returns from the modify-password page to the role-specific "mine" page when the user clicks. The
 * role is read from the "tongwei" shared preferences, not from AppState.role as ModifyPasswordTask
 * does.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_parent;
import com.evlevel.tongwei.fragment_mine_student;
import com.evlevel.tongwei.fragment_modify_password;

public class OpenMineFromPasswordListener implements View.OnClickListener {
    public final fragment_modify_password fragment;

    public OpenMineFromPasswordListener(fragment_modify_password fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sharedPreferences = fragment.getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE);
        // A missing role gives the default "", which matches no branch, so the click then does
        // nothing.
        String role = fragment.sharedPreferences.getString("role","");
        Fragment fragment_mine;
        if(role.equals("parent"))
            fragment_mine = new fragment_mine_parent();
        else if(role.equals("student"))
            fragment_mine = new fragment_mine_student();
        else return;
        // The role's "mine" fragment replaces whatever is in frameLayout_container.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_mine).commit();
    }
}
