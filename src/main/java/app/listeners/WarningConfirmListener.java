/*
 * Confirm handler in the mismatch warning dialog. It casts the hosting activity to ToastCallback,
 * so that activity must implement it, sends the "turnOnToast" command, and then dismisses the
 * dialog.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.dialogfragment_warning_mismatch;

/**
 * 设置：好的，继续
 */
public class WarningConfirmListener implements View.OnClickListener {

    public final dialogfragment_warning_mismatch dialog;

    public WarningConfirmListener(dialogfragment_warning_mismatch dialogFragment) {
        this.dialog = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        ((dialogfragment_warning_mismatch.ToastCallback) dialog.getActivity()).onShowToast("turnOnToast");

        dialog.dismiss();
    }
}
