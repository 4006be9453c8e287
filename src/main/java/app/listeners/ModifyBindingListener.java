/*
 * Validates the one or two phone numbers typed on the modify-binding screen. When they pass, it
 * calls the fragment's ModifyBinding with the fragment's own phone; otherwise it shows a toast
 * naming the first problem found.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_modify_binding;

public class ModifyBindingListener implements View.OnClickListener {
    public final fragment_modify_binding fragment;

    public ModifyBindingListener(fragment_modify_binding fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.binding1 = fragment.editText_binding1.getText().toString();
        fragment.binding2 = fragment.editText_binding2.getText().toString();
        if (fragment_modify_binding.isMobileNumber(fragment.binding1)) {
            // Number 1 is required and number 2 is optional: an empty second box is sent as the
            // literal string "NULL". For example, numbers A and empty give ModifyBinding(phone, A,
            // "NULL").
            if (fragment.binding2.equals("")) {
                fragment.ModifyBinding(fragment.phone, fragment.binding1, "NULL");
            } else if (fragment_modify_binding.isMobileNumber(fragment.binding2)) {
                // Two equal numbers are rejected with a toast rather than sent.
                if (!fragment.binding1.equals(fragment.binding2)) {
                    fragment.ModifyBinding(fragment.phone, fragment.binding1, fragment.binding2);
                } else {
                    Toast.makeText(fragment.getContext(), "两个手机号不能一样，请检查", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.getContext(), "您输入的手机号2不是正确的手机号格式，请检查", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.getContext(), "您输入的手机号1不是正确的手机号格式，请检查（手机号1是必填项）", Toast.LENGTH_SHORT).show();
        }
    }
}
