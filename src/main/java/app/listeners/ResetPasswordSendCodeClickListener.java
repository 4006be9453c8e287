/*
 * Handles the get-code tap on the reset-password screen by reading the phone and drawing a code.
 * When activity_reset_password.isMobileNumber accepts the phone, it toasts, sends the code via the
 * activity's SendCode, starts a 60-second countdown and focuses the code field with the keyboard.
 * Unlike the registration tap, no agreement flag gates this one.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evlevel.tongwei.activity_reset_password;

import java.security.SecureRandom;

public class ResetPasswordSendCodeClickListener implements View.OnClickListener {
    public final activity_reset_password activity;
    public final EditText phoneInput;
    public final EditText codeInput;

    public ResetPasswordSendCodeClickListener(activity_reset_password activity, EditText phoneInput, EditText codeInput) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        activity.phone = phoneInput.getText().toString();
        // Four-digit verification code
        activity.outputcode = new SecureRandom().nextInt(8999) + 1000;
        // This is the text form of the 1000 to 9998 value, and it is what SendCode transmits.
        activity.outputcodestring = String.valueOf(activity.outputcode);
        if (activity_reset_password.isMobileNumber(activity.phone)){
            Toast.makeText(activity.getApplication(), "验证码已发送，60秒后可重新发送", Toast.LENGTH_LONG).show();
            activity.SendCode(activity.phone,activity.outputcodestring);
            // CodeCountdownTimer is an inner class, so it is built through the activity instance.
            // 60000 ms at 1000 ms steps gives 60 ticks.
            activity.time = activity.new CodeCountdownTimer(60000L, 1000L);
            activity.time.start();
            if (codeInput.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }else{Toast.makeText(activity.getApplication(),"请输入正确的手机号",Toast.LENGTH_LONG).show();}
    }
}
