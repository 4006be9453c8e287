/*
 * Opens the change-password screen from the student "mine" fragment. It sets AppState.fromStudent
 * to true, then replaces whatever is in frameLayout_container with a new password fragment.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_student;
import com.evlevel.tongwei.fragment_modify_password;

public class ModifyPasswordClickListener implements View.OnClickListener {
    public final fragment_mine_student fragment;

    public ModifyPasswordClickListener(fragment_mine_student fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppState.fromStudent = true;
        fragment_modify_password fragment_modifypsw = new fragment_modify_password();
        // There is no addToBackStack call, so Back does not undo this replacement.
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_modifypsw).commit();
    }
}
