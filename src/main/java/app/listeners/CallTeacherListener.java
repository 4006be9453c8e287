/*
 * Click listener on the student contact screen that dials the stored teacher number when it passes
 * either the mobile or the landline check, and otherwise shows a toast asking the user to set the
 * number first.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_contact_student;

/**
 * 学生端拨打班主任的电话
 */
public class CallTeacherListener implements View.OnClickListener {
    public final fragment_contact_student fragment;

    public CallTeacherListener(fragment_contact_student fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment_contact_student.isMobileNumber(fragment.phoneTeacher) || fragment_contact_student.isLandlineNumber(fragment.phoneTeacher)) {
            EmergencyCallListener.dial(fragment, fragment.phoneTeacher);
        } else {
            Toast.makeText(fragment.getActivity(), "您还没有设置号码，请先设置号码（屏幕上方）", Toast.LENGTH_LONG).show();
        }
    }
}
