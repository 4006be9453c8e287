/*
 * Checks a registration attempt in a fixed order: terms agreed, code well formed, code equal to
 * the one the screen generated, and role chosen. Only when all pass does it call the activity's
 * Register with its phone and role; the first failed check shows its own toast and stops.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evlevel.tongwei.activity_register;

public class RegisterSubmitListener implements View.OnClickListener {
    public final activity_register activity;
    public final EditText codeInput;

    public RegisterSubmitListener(activity_register activity, EditText codeInput) {
        this.activity = activity;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreed) {
            activity.inputcode = codeInput.getText().toString();
            if (activity.isVeriCode(activity.inputcode)) {
                if (activity.inputcode.equals(activity.outputcodestring)) {
                    // A null role means no role choice has reached the activity;
                    // RoleCheckedListener is what sets it.
                    if (activity.role != null) {
                        activity.Register(activity.phone, activity.role);
                    } else {
                        Toast.makeText(activity.getApplication(), "请选择您是家长还是学生", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity.getApplication(), "请输入正确的验证码", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplication(), "请输入4位验证码", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.getApplication(), "您还未同意条款", Toast.LENGTH_LONG).show();
        }
    }
}
