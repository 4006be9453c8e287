/*
 * Connects the student activity to the bound location service. On connect it casts the binder to
 * service_location.LocalBinder, stores the service and sets mBound. On disconnect it clears mBound
 * but keeps the service reference.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evlevel.tongwei.activity_main_student;
import com.evlevel.tongwei.service_location;

/**
 * 学生端与后台定位服务 service_location 的连接
 */
public class LocationServiceConnection implements ServiceConnection {
    public final activity_main_student activity;

    public LocationServiceConnection(activity_main_student activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.mService = ((service_location.LocalBinder) service).getService();
        activity.mBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.mBound = false;
    }
}
