/*
 * WorkManager job that uploads the child's last known position. It asks for a retry while AppState
 * has no latitude or longitude. Otherwise it turns both into strings, starts
 * WorkerUploadPositionTask with the phone, and reports success without waiting for the upload.
 * sendMessage wraps a text in a local broadcast with a fixed action and extra key.
 */
package com.evlevel.tongwei;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.listeners.AppState;
import app.listeners.HttpFormClient;
import app.listeners.WorkerUploadPositionTask;

import java.util.HashMap;

//后台任务：上传最近一次定位到的位置
public class worker_location extends Worker {
    public String url_uploadchildposition = "http://203.0.113.10/tongwei/uploadChildPosition.php";
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();
    public String finalResult;

    public worker_location(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Result.retry() makes WorkManager run the job again later with its backoff policy.
        if (AppState.childLatitude == null || AppState.childLongitude == null) {
            return Result.retry(); //还没有定位结果
        }
        String latitude = String.valueOf(AppState.childLatitude);
        String longitude = String.valueOf(AppState.childLongitude);
        new WorkerUploadPositionTask(this, AppState.phone, latitude, longitude).execute(AppState.phone, latitude, longitude);
        // Returned as soon as the upload task starts, so the outcome of the upload does not change
        // this Result.
        return Result.success();
    }

    //将结果广播出去
    public void sendMessage(String msg) {
        Intent broadcast = new Intent("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        broadcast.putExtra("com.controlj.copame.backend.COPAService.COPA_MSG", msg);
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // this exact action string.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcast);
    }
}
