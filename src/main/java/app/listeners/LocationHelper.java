/*
 * Wraps a single Baidu LocationClient held in a static field, so every helper instance drives the
 * same client. The first construction creates the client with the option built by
 * getDefaultOption, which is also cached statically, and later constructions reuse it. Callers
 * register a BDAbstractLocationListener, can enable foreground mode with a notification, and then
 * call start. setOption stops a running client before swapping options, so start has to be called
 * again after it.
 */
package app.listeners;

import android.app.Notification;
import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 后台定位封装
 */
public class LocationHelper {
    //用于控制后台manager的初始化
    public Object lock = new Object();
    //百度定位sdk的默认option与当前option
    public static LocationClientOption defaultOption, currentOption;
    //百度定位核心工具类
    public static LocationClient locationClient;

    public LocationHelper(Context context) {
        synchronized (lock) {
            // Only the first construction creates the client; the context given to any later
            // construction is not used.
            if (locationClient == null) {
                //初始化
                locationClient = new LocationClient(context);
                //设置option
                locationClient.setLocOption(getDefaultOption());
            }
        }
    }

    //设置option，始终返回 false
    public static boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;

        // A null option leaves both the client and currentOption untouched.
        if (option != null) {
            // A running client is stopped so the new option applies on the next start; nothing
            // here restarts it.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            currentOption = option;
            locationClient.setLocOption(option);
        }
        return isSuccess;
    }

    //获取默认option
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            //设置定位精度：高精度
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //设置返回定位结果的坐标系：百度09ll坐标
            defaultOption.setCoorType("bd09ll");
            //设置发起定位请求的间隔时长（ms）
            defaultOption.setScanSpan(3000);
            //需要地址信息
            defaultOption.setIsNeedAddress(true);
            //需要位置语义化结果
            defaultOption.setIsNeedLocationDescribe(true);
            //不需要设备方向结果
            defaultOption.setNeedDeviceDirect(false);
            //GPS有效时不按照1S/1次频率输出GPS结果
            defaultOption.setLocationNotify(false);
            //设置在stop的时候不杀死进程
            defaultOption.setIgnoreKillProcess(true);

            defaultOption.setIsNeedLocationDescribe(true);

            // Also request a list of nearby points of interest with each result.
            defaultOption.setIsNeedLocationPoiList(true);

            defaultOption.SetIgnoreCacheException(false);

            // Allow GPS to be used for positioning.
            defaultOption.setOpenGps(true);
            // 不获取海拔高度
            defaultOption.setIsNeedAltitude(false);

        }
        return defaultOption;
    }

    //设置前台定位
    public void enableForeground(Notification notification) {
        // The 1 is the notification id the SDK uses for its foreground notification.
        locationClient.enableLocInForeground(1, notification);
    }

    //注册定位监听
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        // A null listener is skipped and reported as false; a non-null one is registered and
        // yields true.
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    //取消注册定位监听
    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    //定位是否启动
    public boolean isStarted() {
        return locationClient.isStarted();
    }

    //重新启动
    public void restart() {
        locationClient.restart();
    }

    //开始定位
    public void start() {
        synchronized (lock) {
            // These guards make start and stop idempotent: starting a running client or stopping a
            // stopped one does nothing.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    //停止定位
    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }
}
