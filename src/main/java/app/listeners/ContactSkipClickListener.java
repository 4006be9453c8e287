/*
 * Click handler that leaves the contact-setup form for the contact view without reading, checking
 * or saving any typed number. As in the save handler, the replace is not added to the back stack.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_contact_student;
import com.evlevel.tongwei.fragment_set_contact_student;

public class ContactSkipClickListener implements View.OnClickListener {

    public final fragment_set_contact_student contactFragment;

    public ContactSkipClickListener(fragment_set_contact_student fragment) {
        this.contactFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment_contact = new fragment_contact_student();
        contactFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_contact).commit();
    }
}
