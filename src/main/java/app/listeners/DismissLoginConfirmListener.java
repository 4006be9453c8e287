/*
 * Handles the positive button of the dialog that LoginConfirmListener shows, and only dismisses
 * that dialog.
 */
package app.listeners;

import android.content.DialogInterface;

//登录说明对话框确定按钮的点击监听

public class DismissLoginConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Points back to the listener that created this one. onClick never reads it.
     */
    public final LoginConfirmListener owner;

    public DismissLoginConfirmListener(LoginConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
