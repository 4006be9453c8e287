package app.listeners;

import android.content.DialogInterface;

public class DismissVcodeNotice2Listener implements DialogInterface.OnClickListener {
    public final ShowVcodeNotice2Listener owner;

    public DismissVcodeNotice2Listener(ShowVcodeNotice2Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
