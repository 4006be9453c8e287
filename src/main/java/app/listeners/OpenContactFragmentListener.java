/*
 * On click, replaces the host activity's frameLayout_container content with a new
 * fragment_contact_parent.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_contact_parent;
import com.evlevel.tongwei.fragment_set_contact_parent;

public class OpenContactFragmentListener implements View.OnClickListener {
    public final fragment_set_contact_parent fragment;

    public OpenContactFragmentListener(fragment_set_contact_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment_contact_parent contactFragment = new fragment_contact_parent();
        // getActivity() is read at click time, so the fragment must still be attached. The
        // transaction is committed without adding to the back stack.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, contactFragment).commit();
    }
}
