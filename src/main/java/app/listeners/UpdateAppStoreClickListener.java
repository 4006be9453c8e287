/*
 * Click handler that opens the app's detail page in the first installed market, checking the
 * dialog's three market packages in a fixed order. If none is installed, it opens a fixed download
 * link with a view intent and returns early. context, tongwei and marketPackage are set only in
 * the matching branch, and launchAppDetail receives them once.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evlevel.tongwei.dialogfragment_prompt_update;

public class UpdateAppStoreClickListener implements View.OnClickListener {
    public final dialogfragment_prompt_update dialogFragment;

    public UpdateAppStoreClickListener(dialogfragment_prompt_update fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Context context;
        String tongwei;
        String marketPackage;
        // Order matters: when several markets are installed, the earliest match in this chain
        // wins.
        if (dialogfragment_prompt_update.isAvailable(dialogFragment.getContext(), dialogFragment.Huawei)) {
            context = dialogFragment.getContext();
            tongwei = dialogFragment.tongwei;
            marketPackage = dialogFragment.Huawei;
        } else if (dialogfragment_prompt_update.isAvailable(dialogFragment.getContext(), dialogFragment.Oppo)) {
            context = dialogFragment.getContext();
            tongwei = dialogFragment.tongwei;
            marketPackage = dialogFragment.Oppo;
        } else if (dialogfragment_prompt_update.isAvailable(dialogFragment.getContext(), dialogFragment.YingYongBao)) {
            context = dialogFragment.getContext();
            tongwei = dialogFragment.tongwei;
            marketPackage = dialogFragment.YingYongBao;
        } else {
            // An ACTION_VIEW intent for the link lets the system choose which app opens it.
            Uri tongweiUri = Uri.parse("https://download.sj.qq.com/upload/connAssitantDownload/upload/MobileAssistant_1.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW, tongweiUri);
            dialogFragment.startActivity(intent);
            return;
        }
        dialogfragment_prompt_update.launchAppDetail(context, tongwei, marketPackage);
    }
}
