/*
 * Checkbox handler for the permission dialog: when the box becomes checked, it stores "true" under
 * isDontShowPermission in the "tongwei" preferences and dismisses the dialog. Unchecking does
 * nothing, so a value stored earlier stays.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.evlevel.tongwei.dialogfragment_permission;

public class PermissionDontShowClickListener implements View.OnClickListener {

    public final dialogfragment_permission dialogFragment;

    public PermissionDontShowClickListener(dialogfragment_permission fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox_dontShow = (CheckBox) view;
        if (checkBox_dontShow.isChecked()) {

            // The preferences are loaded into the dialog's field before editing, so the field is
            // set even if the dialog had not loaded it yet.
            dialogFragment.sharedPreferences = dialogFragment.getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = dialogFragment.sharedPreferences.edit();
            editor.putString("isDontShowPermission","true");
            editor.commit();
            Log.e("checkbox","clicked");
            dialogFragment.dismiss();
        }
    }
}
