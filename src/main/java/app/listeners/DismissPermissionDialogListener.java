/*
 * Handles the positive button of the dialog that PermissionTipListener shows, and only dismisses
 * that dialog.
 */
package app.listeners;

import android.content.DialogInterface;

//权限说明对话框确定按钮的点击监听

public class DismissPermissionDialogListener implements DialogInterface.OnClickListener {

    /**
     * Points back to the listener that opened the dialog. onClick never reads it.
     */
    public final PermissionTipListener owner;

    public DismissPermissionDialogListener(PermissionTipListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
