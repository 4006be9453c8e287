/*
 * Click handler in activity_login_password that shows an AlertDialog with the login_note text and
 * a single positive button that closes it.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_login_password;

//点击后弹出登录说明对话框的点击监听

public class LoginConfirmListener implements View.OnClickListener {
    public final activity_login_password activity;

    public LoginConfirmListener(activity_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The text is read from resources on each click, so it follows the current configuration's
        // strings.
        final String loginNote = activity.getResources().getString(R.string.login_note);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(loginNote);

        // Passing this gives the dismiss listener its owner reference. The button only closes the
        // dialog.
        alertDialog.setPositiveButton("确定",new DismissLoginConfirmListener(this));
        alertDialog.show();
    }
}
