/*
 * Click listener on the student contact screen that dials the mother's stored number when it
 * passes either the mobile or the landline check, and otherwise shows a toast asking the user to
 * set the number first.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_contact_student;

/**
 * 学生端拨打妈妈的电话
 */
public class CallMomListener implements View.OnClickListener {
    public final fragment_contact_student fragment;

    public CallMomListener(fragment_contact_student fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment_contact_student.isMobileNumber(fragment.phoneMom) || fragment_contact_student.isLandlineNumber(fragment.phoneMom)) {
            EmergencyCallListener.dial(fragment, fragment.phoneMom);
        } else {
            Toast.makeText(fragment.getActivity(), "您还没有设置号码，请先设置号码（屏幕上方）", Toast.LENGTH_LONG).show();
        }
    }
}
