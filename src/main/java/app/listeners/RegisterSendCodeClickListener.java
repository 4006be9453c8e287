/*
 * Handles the get-code tap on the registration screen, but only while the activity's agreed flag
 * is set. It reads the phone and draws a code, then checks the phone with
 * activity_register.isMobileNumber. A valid phone gets the code sent through the activity's
 * SendCode, a 60-second countdown, and focus moved to the code field. A missing agreement or a bad
 * phone each just shows a toast.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evlevel.tongwei.activity_register;

import java.security.SecureRandom;

public class RegisterSendCodeClickListener implements View.OnClickListener {
    public final activity_register activity;
    public final EditText phoneInput;
    public final EditText codeInput;

    public RegisterSendCodeClickListener(activity_register activity, EditText phoneInput, EditText codeInput) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View view) {
        //未勾选同意协议，不允许点击获取验证码
        if (activity.agreed) {
            activity.phone = phoneInput.getText().toString();
            //随机生成的验证码
            activity.outputcode = new SecureRandom().nextInt(8999) + 1000;
            activity.outputcodestring = String.valueOf(activity.outputcode);
            if (activity_register.isMobileNumber(activity.phone)) {
                Toast.makeText(activity.getApplication(), "验证码已发送，60秒后可重新发送", Toast.LENGTH_LONG).show();
                activity.SendCode(activity.phone, activity.outputcodestring);

                // 60000 ms in 1000 ms ticks gives 60 one-second steps, matching the 60-second wait
                // stated in the toast.
                activity.time = activity.new VerifyCodeTimer(60000, 1000);
                activity.time.start();

                // The soft keyboard is requested only if the code field actually took focus.
                if (codeInput.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
                }

            } else {
                Toast.makeText(activity.getApplication(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.getApplication(), "您还未同意条款", Toast.LENGTH_LONG).show();
        }
    }
}
