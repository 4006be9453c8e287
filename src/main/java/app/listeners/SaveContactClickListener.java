/*
 * Saves the parent's three emergency contact numbers. On a tap it reads the police field and both
 * teacher fields and checks each with the fragment's static isMobileNumber and isLandlineNumber. A
 * number is accepted when either check passes. Only when all three are accepted are they written
 * to the fragment's SharedPreferences and the container swapped to the contact display fragment.
 * Otherwise a single error toast covers all fields, and nothing is saved even if some numbers were
 * valid.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_contact_parent;
import com.evlevel.tongwei.fragment_set_contact_parent;

/*家长端保存紧急联系人：11位手机号或8位固定电话（可为空）*/
public class SaveContactClickListener implements View.OnClickListener {

    public final fragment_set_contact_parent contactFragment;

    public SaveContactClickListener(fragment_set_contact_parent fragment) {
        this.contactFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        contactFragment.phonePolice = contactFragment.editText_phonePolice.getText().toString();
        contactFragment.phoneTeacher = contactFragment.editText_phoneTeacher.getText().toString();
        contactFragment.phoneTeacher2 = contactFragment.editText_phoneTeacher2.getText().toString();

        contactFragment.policeIsMobile = fragment_set_contact_parent.isMobileNumber(contactFragment.phonePolice);
        contactFragment.teacherIsMobile = fragment_set_contact_parent.isMobileNumber(contactFragment.phoneTeacher);
        contactFragment.teacher2IsMobile = fragment_set_contact_parent.isMobileNumber(contactFragment.phoneTeacher2);
        contactFragment.policeIsLandline = fragment_set_contact_parent.isLandlineNumber(contactFragment.phonePolice);
        contactFragment.teacherIsLandline = fragment_set_contact_parent.isLandlineNumber(contactFragment.phoneTeacher);
        contactFragment.teacher2IsLandline = fragment_set_contact_parent.isLandlineNumber(contactFragment.phoneTeacher2);
        // The combined flag is true when either format matches, so an 11-digit mobile and an
        // 8-digit landline are both accepted.
        contactFragment.policeIsPhone = contactFragment.policeIsLandline || contactFragment.policeIsMobile;
        contactFragment.teacherIsPhone = contactFragment.teacherIsLandline || contactFragment.teacherIsMobile;
        contactFragment.teacher2IsPhone = contactFragment.teacher2IsLandline || contactFragment.teacher2IsMobile;

        if (contactFragment.teacherIsPhone && contactFragment.teacher2IsPhone && contactFragment.policeIsPhone) {
            SharedPreferences.Editor editor = contactFragment.sharedPreferences.edit();
            editor.putString("phoneTeacher", contactFragment.phoneTeacher);
            editor.putString("phoneTeacher2", contactFragment.phoneTeacher2);
            editor.putString("phonePolice", contactFragment.phonePolice);
            // commit() writes synchronously before the fragment swap below, and all three keys go
            // into one edit.
            editor.commit();
            Toast.makeText(contactFragment.getContext(), "保存成功", Toast.LENGTH_LONG).show();
            // This leaves the edit screen by replacing frameLayout_container with a fresh
            // fragment_contact_parent.
            contactFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, new fragment_contact_parent()).commit();
        } else {
            Toast.makeText(contactFragment.getContext(), "您输入的电话号码格式有误，请检查", Toast.LENGTH_LONG).show();
        }
    }
}
