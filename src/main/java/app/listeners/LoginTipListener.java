/*
 * Click handler in activity_login_password that shows an AlertDialog holding the permission_note
 * string, with one positive button that dismisses it.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_login_password;

//点击后弹出权限说明对话框的点击监听

public class LoginTipListener implements View.OnClickListener {

    public final activity_login_password activity;

    public LoginTipListener(activity_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The string is looked up on each click from the activity's resources, so it matches the
        // current locale.
        final String permissionNote = activity.getResources().getString(R.string.permission_note);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(permissionNote);

        // The dismiss listener receives this as its owner. Pressing the button just closes the
        // dialog.
        alertDialog.setPositiveButton("确定",new DismissLoginTipListener(this));
        alertDialog.show();
    }
}
