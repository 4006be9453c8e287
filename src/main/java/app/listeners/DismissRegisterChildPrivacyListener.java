/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the stored owner is not
 * read by this class.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissRegisterChildPrivacyListener implements DialogInterface.OnClickListener {
    public final ShowRegisterChildPrivacyListener owner;

    public DismissRegisterChildPrivacyListener(ShowRegisterChildPrivacyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
