/*
 * Checkbox handler in the mismatch warning dialog that saves the don't-show-again choice once the
 * box is ticked, then closes the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.evlevel.tongwei.dialogfragment_warning_mismatch;

/**
 * 设置：下次都不显示
 */
public class WarningCheckListener implements View.OnClickListener {

    public final dialogfragment_warning_mismatch dialog;

    public WarningCheckListener(dialogfragment_warning_mismatch dialogFragment) {
        this.dialog = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        // Unticking does nothing, so this handler can only set the flag and never clears it.
        if (checkBox.isChecked()) {
            dialog.sharedPreferences = dialog.getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = this.dialog.sharedPreferences.edit();//获取编辑器
            // The flag is stored as the string "true" under isDontShowWarning in the "tongwei"
            // file, so readers have to compare strings.
            editor.putString("isDontShowWarning", "true");
            editor.commit();//提交修改
            Log.e("checkbox", "clicked");
            dialog.dismiss();
        }
    }
}
