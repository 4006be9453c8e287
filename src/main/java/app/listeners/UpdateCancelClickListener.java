/*
 * Cancel button handler for the update dialog. A non-null receiver marks a download as started:
 * the download is removed from the download manager, progress polling stops, and the install
 * receiver is unregistered so no install begins. Then the host activity, which must implement
 * CancelUpdateCallback, is told "updateLater" and the dialog closes.
 */
package app.listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.evlevel.tongwei.dialogfragment_update;

public class UpdateCancelClickListener implements View.OnClickListener {
    public final dialogfragment_update dialogFragment;

    public UpdateCancelClickListener(dialogfragment_update fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 已开始下载时：移除下载任务，停止查询进度，注销安装广播
        if (dialogFragment.receiver != null) {
            ((DownloadManager) dialogFragment.getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).remove(dialogFragment.downloadID);
            dialogFragment.handler.removeCallbacksAndMessages(null);
            dialogFragment.getActivity().unregisterReceiver(dialogFragment.receiver);
        }
        ((dialogfragment_update.CancelUpdateCallback) dialogFragment.getActivity()).onCancelUpdate("updateLater");
        dialogFragment.dismiss();
    }
}
