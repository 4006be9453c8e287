/*
 * Click handler in activity_login_password that shows an AlertDialog with the password_note text
 * and one positive button that closes it.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_login_password;

//点击后弹出密码说明对话框的点击监听

public class PasswordTipListener implements View.OnClickListener {


    public final activity_login_password activity;

    public PasswordTipListener(activity_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The note is read from resources on each click, so it reflects the current configuration.
        final String passwordNote = activity.getResources().getString(R.string.password_note);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(passwordNote);

        // this is passed as the dismiss listener's owner. The button only dismisses the dialog.
        alertDialog.setPositiveButton("确定",new DismissPasswordDialogListener(this));
        alertDialog.show();
    }
}
