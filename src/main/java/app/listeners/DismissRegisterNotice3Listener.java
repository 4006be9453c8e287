package app.listeners;

import android.content.DialogInterface;

public class DismissRegisterNotice3Listener implements DialogInterface.OnClickListener {
    public final ShowRegisterNotice3Listener owner;

    public DismissRegisterNotice3Listener(ShowRegisterNotice3Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
