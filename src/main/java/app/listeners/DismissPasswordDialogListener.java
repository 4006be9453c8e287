/*
 * Handles the positive button of the dialog that PasswordTipListener shows, and only dismisses
 * that dialog.
 */
package app.listeners;

import android.content.DialogInterface;

//密码说明对话框确定按钮的点击监听

public class DismissPasswordDialogListener implements DialogInterface.OnClickListener {

    /**
     * Points back to the listener that built the dialog. onClick does not read it.
     */
    public final PasswordTipListener owner;

    public DismissPasswordDialogListener(PasswordTipListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
