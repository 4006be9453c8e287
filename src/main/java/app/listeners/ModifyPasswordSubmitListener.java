/*
 * Handles the submit tap on the password form by copying the three text fields into the fragment's
 * own fields and checking the new password and its confirmation. It then hashes with the
 * fragment's getHash and calls either SetNewPassword or ModifyPassword. An empty old password
 * picks the set-new path, which hashes only the new password; otherwise both passwords are hashed
 * and sent. Each failing check builds a long toast that is shown once at the end, while both
 * success paths return before reaching it.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_modify_password;

public class ModifyPasswordSubmitListener implements View.OnClickListener {
    public final fragment_modify_password fragment;

    public ModifyPasswordSubmitListener(fragment_modify_password fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.oldPassword = fragment.editText_oldPassword.getText().toString();
        fragment.newPassword = fragment.editText_newPassword.getText().toString();
        fragment.confirmPassword = fragment.editText_confirmPassword.getText().toString();
        Toast toast;

        // An empty old password sets a new password; otherwise the old one is changed
        if (fragment.oldPassword.isEmpty()) {
            // At least 8 characters, only letters and digits, with both present
            if (!fragment.newPassword.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$")) {
                toast = Toast.makeText(fragment.getContext(), "密码需要至少8个字符长，并包括字母和数字", Toast.LENGTH_LONG);
            } else if (fragment.confirmPassword.equals(fragment.newPassword)) {
                fragment.hashedNewPassword = fragment_modify_password.getHash(fragment.newPassword);
                fragment.SetNewPassword(fragment.phone,fragment.hashedNewPassword);
                return;
            } else {
                toast = Toast.makeText(fragment.getContext(), "新密码两次输入不同，请检查", Toast.LENGTH_LONG);
            }
        } else {
            // This is the same rule as the set-new branch: for example "abc12345" passes,
            // "abcdefgh" fails for lacking a digit, and "abc_1234" fails for the underscore.
            if (!fragment.newPassword.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$")) {
                toast = Toast.makeText(fragment.getContext(), "密码需要至少8个字符长，并包括字母和数字", Toast.LENGTH_LONG);
            } else if (fragment.confirmPassword.equals(fragment.newPassword)) {
                fragment.hashedOldPassword = fragment_modify_password.getHash(fragment.oldPassword);
                fragment.hashedNewPassword = fragment_modify_password.getHash(fragment.newPassword);
                fragment.ModifyPassword(fragment.phone,fragment.hashedNewPassword,fragment.hashedOldPassword);
                return;
            } else {
                toast = Toast.makeText(fragment.getContext(), "新密码两次输入不同，请检查", Toast.LENGTH_LONG);
            }
        }
        // This line is reached only after a failed check, and every such branch has assigned
        // toast.
        toast.show();
    }
}
