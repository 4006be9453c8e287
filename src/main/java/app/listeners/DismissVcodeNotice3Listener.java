package app.listeners;

import android.content.DialogInterface;

public class DismissVcodeNotice3Listener implements DialogInterface.OnClickListener {
    public final ShowVcodeNotice3Listener owner;

    public DismissVcodeNotice3Listener(ShowVcodeNotice3Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
