/*
 * Polls the system download manager once a second for the download whose id the update dialog
 * holds, and shows its percentage on the dialog's progress bar. It re-posts itself on the dialog's
 * handler after each successful read. Polling stops when the download row is gone or when the
 * handler's callbacks are cleared.
 */
package app.listeners;

import android.app.DownloadManager;
import android.database.Cursor;
import android.util.Log;

import com.evlevel.tongwei.dialogfragment_update;

public class DownloadProgressRunnable implements Runnable {
    public final DownloadManager downloadManager;
    public final dialogfragment_update dialogFragment;

    public DownloadProgressRunnable(dialogfragment_update fragment, DownloadManager downloadManager) {
        this.dialogFragment = fragment;
        this.downloadManager = downloadManager;
    }

    @Override
    public void run() {
        // The dialog's shared query object is re-filtered on every tick.
        dialogFragment.query.setFilterById(dialogFragment.downloadID);
        Cursor c = downloadManager.query(dialogFragment.query);
        if (!c.moveToFirst()) { // 下载已被移除：停止查询进度
            c.close();
            return;
        }
        dialogFragment.fileSize = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        int bytes_downloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        Log.e("bytes_downloaded", String.valueOf(bytes_downloaded));
        // Example: 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25.
        int dl_progress = Math.round(((float) bytes_downloaded / (float) dialogFragment.fileSize) * 100);
        Log.e("percentage", String.valueOf(dl_progress));
        dialogFragment.downloadProgress.setProgress(dl_progress);
        dialogFragment.downloadProgress.invalidate();
        // The cursor is closed before re-posting, so each tick holds at most one open cursor.
        c.close();
        dialogFragment.handler.postDelayed(this, 1000);
    }
}
