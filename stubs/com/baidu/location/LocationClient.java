// Stand-in for the Baidu location SDK's LocationClient: while started, every scan span (once if < 1000 ms) it
// takes the newest last-known fix of the GPS/network/fused providers of android.location.LocationManager and
// hands it, as a BDLocation of type 161, to each registered listener on the main looper.
// No fix, location switched off or no permission: nothing is delivered.
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start posts the scan runnable on the main looper, and each run re-posts itself while started, so
 * stop must both clear started and remove pending posts; the option is read anew on every run.
 */
public class LocationClient {
    private static final String[] PROVIDERS =
            {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    public int foregroundId;
    public Notification foregroundNotification;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            Location fix = lastKnown();
            if (fix != null) {
                for (BDAbstractLocationListener l : listeners) l.onReceiveLocation(new BDLocation(fix, option.coorType));
            }
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isLocationEnabled()) return null;
        Location best = null;
        try {
            for (String p : PROVIDERS) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException noPermission) {
            return null;
        }
        return best;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * This only stores the id and notification. The SDK instead runs location in a foreground
     * service that shows this notification; here nothing is started.
     */
    public void enableLocInForeground(int id, Notification notification) {
        foregroundId = id;
        foregroundNotification = notification;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public void restart() {
        stop();
        start();
    }
}
