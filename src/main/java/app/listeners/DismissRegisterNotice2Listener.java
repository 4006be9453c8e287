package app.listeners;

import android.content.DialogInterface;

public class DismissRegisterNotice2Listener implements DialogInterface.OnClickListener {
    public final ShowRegisterNotice2Listener owner;

    public DismissRegisterNotice2Listener(ShowRegisterNotice2Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
