/*
 * Checks a password-reset form hosted by a fragment_reset_password when its button is clicked. It
 * copies the three inputs into the fragment's public fields and calls the fragment's ResetPassword
 * only if every check passes. The checks run in a fixed order: code format, code match, password
 * pattern, then confirmation. The first check that fails shows one long toast and stops.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_reset_password;

public class FragmentResetPasswordSubmitListener implements View.OnClickListener {
    public final fragment_reset_password fragment;
    public final EditText passwordInput;
    public final EditText confirmPasswordInput;
    public final EditText codeInput;

    public FragmentResetPasswordSubmitListener(fragment_reset_password fragment, EditText passwordInput,
                                               EditText confirmPasswordInput, EditText codeInput) {
        this.fragment = fragment;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        // The inputs are copied into the fragment before any check, so the fragment holds the
        // latest typed values even when validation fails.
        fragment.password = passwordInput.getText().toString();
        fragment.confirmPassword = confirmPasswordInput.getText().toString();
        fragment.inputcode = codeInput.getText().toString();

        if (fragment_reset_password.isVeriCode(fragment.inputcode)){
            // check the input veriCode is right
            if (fragment.inputcode.equals(fragment.outputcodestring)){
                // check validity of password
                if (fragment.password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$")){
                    // check if password and confirmed password are same
                    if (fragment.password.equals(fragment.confirmPassword)){
                        // hash the password
                        fragment.hashedPassword = fragment_reset_password.getHash(fragment.password);
                        // ResetPassword receives only the hash and the phone already stored on the
                        // fragment, while the plain text stays in the fragment's password field.
                        fragment.ResetPassword(fragment.phone, fragment.hashedPassword);
                    }else{
                        Toast.makeText(fragment.getContext(),"新密码两次输入不同，请检查",Toast.LENGTH_LONG).show();
                    }
                }else{
                    // Reached when the regex fails, which needs 8 or more ASCII letters and digits
                    // with at least one of each: "abc12345" passes, but "abcdefgh" (no digit) and
                    // "ab12" (too short) both land here.
                    Toast.makeText(fragment.getContext(),"密码需要至少8个字符长，并包括字母和数字",Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(fragment.getContext(),"请输入正确的验证码",Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(fragment.getContext(),"请输入4位验证码",Toast.LENGTH_LONG).show();
        }
    }
}
