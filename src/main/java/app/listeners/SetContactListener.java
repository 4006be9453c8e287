/*
 * Click handler on the contact fragment that opens the emergency-contact settings screen. It
 * replaces the main container's content with a new fragment_set_contact_parent, using the hosting
 * activity's fragment manager and the same container the tab listeners fill.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_contact_parent;
import com.evlevel.tongwei.fragment_set_contact_parent;

/**
 * 设置监听：设置紧急联系人按钮
 */
public class SetContactListener implements View.OnClickListener {
    public final fragment_contact_parent fragment;

    public SetContactListener(fragment_contact_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment_set_contact_parent fragment_set_contact = new fragment_set_contact_parent();

        fragment.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout_container, fragment_set_contact).commit();
    }
}
