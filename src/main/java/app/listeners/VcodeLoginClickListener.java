/*
 * Checks the terms agreement and the typed verification code before starting a code-based login on
 * the activity. Every failure shows one toast at the end, while a successful check calls
 * Loginvcode and skips that toast.
 */
package app.listeners;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evlevel.tongwei.activity_login_vcode;

public class VcodeLoginClickListener implements View.OnClickListener {
    public final activity_login_vcode activity;
    public final EditText codeInput;

    public VcodeLoginClickListener(activity_login_vcode activity, EditText codeInput) {
        this.activity = activity;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        Application app;
        String msg;
        // The terms agreement is checked first, so without it the typed code is not read.
        if (activity.agreed){
            activity.inputcode = codeInput.getText().toString();
            // The typed code is stored on the activity before validation, even when it fails the
            // check.
            if (!activity_login_vcode.isVeriCode(activity.inputcode)) {
                app = activity.getApplication();
                msg = "请输入4位验证码";
            } else {
                // The typed code must exactly match the code the activity holds in
                // outputcodestring.
                if (!activity.inputcode.equals(activity.outputcodestring)){
                    app = activity.getApplication();
                    msg = "请输入正确的验证码";
                }
                else {
                    // The early return skips the error toast below.
                    activity.Loginvcode(activity.phone);
                    return;
                }
            }
        }
        else{
            app = activity.getApplication();
            msg = "您还未同意条款";
        }
        // The toast uses the application as its context.
        Toast.makeText(app, msg, Toast.LENGTH_LONG).show();
    }
}
