/*
 * Broadcast receiver registered by the update dialog. When it fires, it stops the dialog's
 * progress polling, opens the system package installer on a fixed APK path, then unregisters
 * itself and finishes the host activity. It acts on any broadcast it receives without checking the
 * download id.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evlevel.tongwei.dialogfragment_update;

/*下载完成后启动APK安装*/
public class InstallReceiver extends BroadcastReceiver {
    public final dialogfragment_update dialogFragment;

    public InstallReceiver(dialogfragment_update fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Clearing all handler callbacks ends the DownloadProgressRunnable loop.
        dialogFragment.handler.removeCallbacksAndMessages(null);
        Log.e("onReceive", "called");

        Intent intent_install = new Intent(Intent.ACTION_INSTALL_PACKAGE); //应用安装Intent
        intent_install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent_install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_install.setDataAndType(Uri.parse("file://localhost/sdcard/tongwei/tongwei.apk"), "application/vnd.android.package-archive");
        dialogFragment.startActivity(intent_install);
        // Unregistering here means a later broadcast cannot start a second install.
        dialogFragment.getActivity().unregisterReceiver(this); //反注册
        dialogFragment.getActivity().finish(); //finish the activity
    }

}
