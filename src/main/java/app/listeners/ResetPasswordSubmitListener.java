/*
 * Runs the reset-password checks for activity_reset_password when clicked. It copies the three
 * fields into the activity's public fields, then checks the code format, the code match, the
 * password pattern and the confirmation in that order. Only when all four pass does it hash the
 * password and call the activity's ResetPassword. Otherwise the first failing check shows one long
 * toast.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evlevel.tongwei.activity_reset_password;

public class ResetPasswordSubmitListener implements View.OnClickListener {
    public final activity_reset_password activity;
    public final EditText passwordInput;
    public final EditText confirmPasswordInput;
    public final EditText codeInput;

    public ResetPasswordSubmitListener(activity_reset_password activity, EditText passwordInput,
                                       EditText confirmPasswordInput, EditText codeInput) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        // The values are stored on the activity before validation, so they stay there even when a
        // check below rejects them.
        activity.password = passwordInput.getText().toString();
        activity.confirmPassword = confirmPasswordInput.getText().toString();
        activity.inputcode = codeInput.getText().toString();

        // check the input veriCode
        if (activity_reset_password.isVeriCode(activity.inputcode)){
            // check the input veriCode is right
            if (activity.inputcode.equals(activity.outputcodestring)){
                // check validity of password
                if (activity.password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$")) {
                    // check if password and confirmed password are same
                    if (activity.password.equals(activity.confirmPassword)){
                        // hash the password
                        activity.hashedPassword = activity_reset_password.getHash(activity.password);
                        // Only the hashed password and the activity's stored phone are sent. For
                        // example, "abc12345" typed twice with a matching code reaches this call.
                        activity.ResetPassword(activity.phone,activity.hashedPassword);
                    }else{
                        Toast.makeText(activity.getApplicationContext(),"新密码两次输入不同，请检查",Toast.LENGTH_LONG).show();
                    }
                }else{
                    // The regex needs at least 8 characters made only of ASCII letters and digits,
                    // with at least one of each, so "abcdefgh" and "1234567890" are both rejected
                    // here.
                    Toast.makeText(activity.getApplicationContext(),"密码需要至少8个字符长，并包括字母和数字",Toast.LENGTH_LONG).show();
                }
            }else{
                // The code was in a valid format but differs from outputcodestring, the code held
                // on the activity.
                Toast.makeText(activity.getApplication(),"请输入正确的验证码",Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(activity.getApplication(),"请输入4位验证码",Toast.LENGTH_LONG).show();
        }
    }
}
