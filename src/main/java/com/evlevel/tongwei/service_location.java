/*
 * Background location service. onCreate sets up a Baidu LocationClient with high accuracy, bd09ll
 * coordinates, GPS on and a scan period of AppState.interval, registers LocationTracker for the
 * results, and schedules a LocationPollRunnable on a Handler after pollInterval. Bound clients get
 * the service object itself through LocalBinder. onDestroy undoes onCreate: pending polls are
 * dropped, the listener is unregistered and the client is stopped.
 */
package com.evlevel.tongwei;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.listeners.AppState;
import app.listeners.LocationPollRunnable;
import app.listeners.LocationTracker;

//后台定位服务：定位结果交给LocationTracker平滑、上传并广播
public class service_location extends Service {
    public LocationClient locationClient;
    public LocationTracker locationListener = new LocationTracker();
    /**
     * A Handler built without a Looper uses the creating thread's looper; the service object is
     * created on the main thread, so polls run there.
     */
    public Handler pollHandler = new Handler();
    /**
     * Read once when the service is constructed; later changes to AppState.interval do not change
     * the poll delay.
     */
    public long pollInterval = AppState.interval;
    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public service_location getService() {
            return service_location.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(AppState.interval);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
        pollHandler.postDelayed(new LocationPollRunnable(this), pollInterval);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to re-create the service after it is killed; the intent may
        // then be null, and it is not used here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, including any poll that
        // rescheduled itself.
        pollHandler.removeCallbacksAndMessages(null);
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        locationClient = null;
        super.onDestroy();
    }
}
