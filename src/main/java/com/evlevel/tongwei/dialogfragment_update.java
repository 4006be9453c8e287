/*
 * Shows a dialog that downloads an update APK through the system DownloadManager and displays its
 * progress. Once the view exists, it checks the storage write permission. If the permission is
 * granted, main() runs at once. Otherwise the permission result decides whether main() runs, or
 * whether the hosting activity is told through CancelUpdateCallback and the dialog closes. main()
 * registers an InstallReceiver for download-complete broadcasts, deletes any file left at the
 * target path, enqueues the download, keeps its id in downloadID and schedules
 * DownloadProgressRunnable one second later. The state fields are public, and the helper classes
 * are constructed with this fragment.
 */
package com.evlevel.tongwei;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.listeners.DownloadProgressRunnable;
import app.listeners.InstallReceiver;
import app.listeners.UpdateCancelClickListener;

import java.io.File;
import java.util.Objects;

public class dialogfragment_update extends DialogFragment {
    public ProgressBar downloadProgress;
    /**
     * Id returned by DownloadManager.enqueue in main(); it stays 0 until main() has run.
     */
    public long downloadID;
    /**
     * Bound to the looper of the thread that creates the fragment; main() posts the first progress
     * check through it with a one-second delay.
     */
    public final Handler handler = new Handler();
    public DownloadManager.Query query = new DownloadManager.Query();
    public int fileSize = 0;
    public Button button_cancelUpdate;
    /**
     * Created and registered with the activity each time main() runs.
     */
    public InstallReceiver receiver;
    public TextView textView_permission;

    /**
     * Must be implemented by the hosting activity: onRequestPermissionsResult casts getActivity()
     * to it, so any other activity makes that cast throw ClassCastException.
     */
    public interface CancelUpdateCallback {
        void onCancelUpdate(String str);
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted; the other two permissions in the
     * request are not checked.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Stores the title under the "title" key; nothing in this class reads it back.
     */
    public static dialogfragment_update newInstance(String title) {
        dialogfragment_update frag = new dialogfragment_update();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogfragment_update_download, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        button_cancelUpdate = view.findViewById(R.id.button_dialogupdate_cancel);
        textView_permission = view.findViewById(R.id.textView_dialogUpdate_writeFilePermission);
        downloadProgress = view.findViewById(R.id.prgProgressbar);
        button_cancelUpdate.setOnClickListener(new UpdateCancelClickListener(this));
        // Without write permission the notice stays visible, and main() waits for the answer to
        // request code 101.
        if(!checkIfAlreadyhavePermission()){
            textView_permission.setVisibility(View.VISIBLE);
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES},101);
        } else {
            textView_permission.setVisibility(View.GONE);
            main();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only the first result, WRITE_EXTERNAL_STORAGE, is checked; a denial or an empty
                // array from a cancelled request cancels the update with "updateLater".
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    textView_permission.setVisibility(View.GONE);
                    main();
                } else {
                    Toast.makeText(getContext(), "您没有打开童位所需要的权限，所以童位无法下载更新", Toast.LENGTH_LONG).show();
                    ((CancelUpdateCallback)getActivity()).onCancelUpdate("updateLater");
                    dismiss();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets a fixed size of 1000 by 1000 pixels on every resume, regardless of screen density.
        getDialog().getWindow().setLayout(1000, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero keeps FLAG_DIM_BEHIND from darkening the background.
        params.dimAmount = 0.0f;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    public void checkAndDeleteApk() {
        // This is the same path main() uses as the download destination, so a leftover file is
        // removed first; the outcome is only logged.
        File file = new File("/sdcard/tongwei/tongwei.apk");
        if (file.exists()) {
            boolean deleted = file.delete();
            Log.e("tongwei.apk", (deleted ? "deleted" : "not deleted"));
        }
        else {
            Log.e("tongwei.apk", "doesn't exist");
        }
    }

    public void main() {
        //注册广播,获得下载完成状态
        receiver = new InstallReceiver(this);
        // Registered before enqueue so the receiver already exists when the completion broadcast
        // fires.
        getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        checkAndDeleteApk();
        //获取DownloadManager系统服务来进行下载文件的管理，返回一个long类型的下载ID，保存ID便于后面查询进度
        DownloadManager manager = (DownloadManager) Objects.requireNonNull(getActivity()).getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse("http://203.0.113.10/tongwei/apk/1.01.apk");//下载的URL
        DownloadManager.Request request = new DownloadManager.Request(uri);//以URI形式构造访问网络链接的DownloadManager.Request对象，供System service request
        request.setTitle("童位更新下载");//通知的标题
        request.setDescription("下载中");//通知的内容
        // Only Wi-Fi is allowed, so without Wi-Fi the download waits in the queue.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);//指定DownloadManager下载时使用的是Wi-Fi网络
        request.setAllowedOverRoaming(true);//指定DownloadManager是否允许用户在漫游时连接网络
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//设置通知栏的显示范围
        request.setDestinationUri(Uri.parse("file://localhost" + "/sdcard/tongwei/tongwei.apk"));//指定Uri的文件路径
        downloadID = manager.enqueue(request);//下载任务添加进DownloadManager的队列当中,下载ID便于在后面查询进度

        // Progress is tracked as a percentage from 0 to 100; the runnable receives the manager so
        // it can query the download by downloadID.
        downloadProgress.setMax(100);
        handler.postDelayed(new DownloadProgressRunnable(this, manager), 1000);
    }
}
