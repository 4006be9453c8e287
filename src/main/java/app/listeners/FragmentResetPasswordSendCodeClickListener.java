/*
 * Handles the send-code tap on the reset-password screen. It reads the phone and generates a code
 * on the fragment. If isMobileNumber accepts the phone, it sends the code through the fragment,
 * starts a 60-second countdown with one-second ticks, and moves focus to the code input with the
 * soft keyboard.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_reset_password;

import java.security.SecureRandom;

public class FragmentResetPasswordSendCodeClickListener implements View.OnClickListener {
    public final fragment_reset_password fragment;
    public final EditText phoneInput;
    public final EditText codeInput;

    public FragmentResetPasswordSendCodeClickListener(fragment_reset_password fragment, EditText phoneInput, EditText codeInput) {
        this.fragment = fragment;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        fragment.phone = phoneInput.getText().toString();
        // 4位验证码
        fragment.outputcode = new SecureRandom().nextInt(8999) + 1000;
        fragment.outputcodestring = String.valueOf(fragment.outputcode);
        if (fragment_reset_password.isMobileNumber(fragment.phone)) {
            Toast.makeText(fragment.getContext(), "验证码已发送，60秒后可重新发送", Toast.LENGTH_LONG).show();
            fragment.SendCode(fragment.phone, fragment.outputcodestring);
            // A new GetCodeTimer is created on each accepted tap and stored in fragment.time.
            fragment.time = fragment.new GetCodeTimer(60000L, 1000L);
            fragment.time.start();
            // The keyboard is requested only if the code field actually took focus.
            if (codeInput.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            Toast.makeText(fragment.getContext(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
        }
    }
}
