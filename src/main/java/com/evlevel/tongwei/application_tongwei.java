/*
 * Process-wide setup that runs before any activity. It stores the application context in a static
 * field for getAppContext, creates the LocationHelper, records the version name and screen width
 * in AppState, and supplies a default WorkManager configuration.
 */
package com.evlevel.tongwei;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.listeners.AppState;
import app.listeners.LocationHelper;

public class application_tongwei extends Application implements Configuration.Provider {
    public static Context context;
    public LocationHelper locationService;

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext() returns null until this line has run.
        context = getApplicationContext();
        //初始化定位
        locationService = new LocationHelper(getApplicationContext());
        //版本号与屏幕宽度
        try {
            AppState.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to "1.0" when the package lookup fails, so AppState.version is never left
            // unset.
            AppState.version = "1.0";
        }
        AppState.screenWidthPx = getResources().getDisplayMetrics().widthPixels;
    }

    //无清单合并：WorkManager.getInstance()第一次调用时用此配置初始化一次
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
