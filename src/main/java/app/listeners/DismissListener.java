/*
 * Closes the dialog whose button was tapped; the button index in which does not change the
 * outcome.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public final ShowRegisterNoticeListener owner;

    public DismissListener(ShowRegisterNoticeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
