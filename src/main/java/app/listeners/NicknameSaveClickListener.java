/*
 * Saves the nicknames typed in the nickname form, raises AppState.nicknameUpdated, and returns to
 * fragment_mine_parent.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_parent;
import com.evlevel.tongwei.fragment_set_nickname;

/*保存*/
public class NicknameSaveClickListener implements View.OnClickListener {

    public final fragment_set_nickname nicknameFragment;

    public NicknameSaveClickListener(fragment_set_nickname fragment) {
        this.nicknameFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = nicknameFragment.sharedPreferences.edit();
        editor.putString("child1Nickname", nicknameFragment.editText_child1Nickname.getText().toString());
        // The second nickname is written only when its input is visible. In the single-child
        // layout set by BindingQueryTask, any stored child2Nickname is left as it was.
        if (nicknameFragment.editText_child2Nickname.getVisibility() == View.VISIBLE) {
            editor.putString("child2Nickname", nicknameFragment.editText_child2Nickname.getText().toString());
        }
        // commit is synchronous, so the values are stored before the flag is set and the screen
        // changes.
        editor.commit();
        Toast.makeText(nicknameFragment.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
        AppState.nicknameUpdated = true;
        Fragment mine = new fragment_mine_parent();
        nicknameFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, mine).commit();
    }
}
