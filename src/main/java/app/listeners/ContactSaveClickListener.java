/*
 * Validates the four emergency contact numbers typed into the contact-setup fragment and saves
 * them only when every one passes, then moves to the contact view. Each number goes through the
 * fragment's static mobile and landline checks, and the results are written back into the
 * fragment's flag fields instead of locals. A failing number keeps the user on the form with an
 * error toast and writes nothing to preferences.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_contact_student;
import com.evlevel.tongwei.fragment_set_contact_student;

/*保存*/
public class ContactSaveClickListener implements View.OnClickListener {

    public final fragment_set_contact_student contactFragment;

    public ContactSaveClickListener(fragment_set_contact_student fragment) {
        this.contactFragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The inputs are read afresh on each click, so the fragment's fields hold the latest text
        // even when validation fails.
        contactFragment.phonePolice = contactFragment.editText_phonePolice.getText().toString();
        contactFragment.phoneTeacher = contactFragment.editText_phoneTeacher.getText().toString();
        contactFragment.phoneMom = contactFragment.editText_phoneMom.getText().toString();
        contactFragment.phoneDad = contactFragment.editText_phoneDad.getText().toString();

        contactFragment.policeIsMobile = fragment_set_contact_student.isMobileNumber(contactFragment.phonePolice);
        contactFragment.teacherIsMobile = fragment_set_contact_student.isMobileNumber(contactFragment.phoneTeacher);
        contactFragment.policeIsLandline = fragment_set_contact_student.isLandlineNumber(contactFragment.phonePolice);
        contactFragment.teacherIsLandline = fragment_set_contact_student.isLandlineNumber(contactFragment.phoneTeacher);
        contactFragment.momIsMobile = fragment_set_contact_student.isMobileNumber(contactFragment.phoneMom);
        contactFragment.dadIsMobile = fragment_set_contact_student.isMobileNumber(contactFragment.phoneDad);
        contactFragment.momIsLandline = fragment_set_contact_student.isLandlineNumber(contactFragment.phoneMom);
        contactFragment.dadIsLandline = fragment_set_contact_student.isLandlineNumber(contactFragment.phoneDad);
        // A number is accepted if it matches either format; for example, a teacher number that
        // passes the landline check but fails the mobile check still counts.
        contactFragment.policeIsPhone = contactFragment.policeIsLandline || contactFragment.policeIsMobile;
        contactFragment.teacherIsPhone = contactFragment.teacherIsLandline || contactFragment.teacherIsMobile;
        contactFragment.momIsPhone = contactFragment.momIsLandline || contactFragment.momIsMobile;
        contactFragment.dadIsPhone = contactFragment.dadIsLandline || contactFragment.dadIsMobile;

        // All four must pass, so one bad number also blocks saving the other three.
        if (contactFragment.teacherIsPhone && contactFragment.policeIsPhone && contactFragment.momIsPhone && contactFragment.dadIsPhone) {
            SharedPreferences.Editor editor = contactFragment.sharedPreferences.edit();
            editor.putString("phoneTeacher", contactFragment.phoneTeacher);
            editor.putString("phonePolice", contactFragment.phonePolice);
            editor.putString("phoneMom", contactFragment.phoneMom);
            editor.putString("phoneDad", contactFragment.phoneDad);
            // commit writes synchronously, so the values are stored before the screen switches.
            editor.commit();
            Toast.makeText(contactFragment.getContext(), "保存成功", Toast.LENGTH_LONG).show();
            Fragment fragment_contact = new fragment_contact_student();
            // This replaces whatever fragment holds the container, and the transaction is not
            // added to the back stack.
            contactFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_contact).commit();
        } else {
            Toast.makeText(contactFragment.getContext(), "您输入的电话号码格式有误，请检查", Toast.LENGTH_LONG).show();
        }
    }
}
