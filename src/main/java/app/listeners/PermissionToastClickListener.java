/*
 * Click handler that sends "turnOnToast" to the host activity and closes the dialog. The host
 * activity must implement PermissionListener, or the cast throws.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.dialogfragment_permission;

public class PermissionToastClickListener implements View.OnClickListener {

    public final dialogfragment_permission dialogFragment;

    public PermissionToastClickListener(dialogfragment_permission fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((dialogfragment_permission.PermissionListener) dialogFragment.getActivity()).onShowToast("turnOnToast");
        dialogFragment.dismiss();
    }
}
