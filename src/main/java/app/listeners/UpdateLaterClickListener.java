/*
 * Click handler that reports "updateLater" to the host activity and closes the prompt dialog. The
 * host must implement UpdatePromptListener, or the cast throws.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.dialogfragment_prompt_update;

public class UpdateLaterClickListener implements View.OnClickListener {
    public final dialogfragment_prompt_update dialogFragment;

    public UpdateLaterClickListener(dialogfragment_prompt_update fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((dialogfragment_prompt_update.UpdatePromptListener) dialogFragment.getActivity()).onFinishUpdatePrompt("updateLater");
        dialogFragment.dismiss();
    }
}
