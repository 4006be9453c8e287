package app.listeners;

import android.view.View;

import com.evlevel.tongwei.dialogfragment_update;

public class UpdateCancelClickListener implements View.OnClickListener {
    public final dialogfragment_update dialogFragment;

    public UpdateCancelClickListener(dialogfragment_update fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((com.evlevel.tongwei.dialogfragment_update.CancelUpdateCallback) dialogFragment.getActivity()).onCancelUpdate("updateLater");
        dialogFragment.dismiss();
    }
}
