/*
 * Closes the notice dialog when its positive button is pressed; the owner is the listener that
 * opened that dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissVcodeNoticeListener implements DialogInterface.OnClickListener {
    public final ShowVcodeNoticeListener owner;

    public DismissVcodeNoticeListener(ShowVcodeNoticeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
