/*
 * Main-looper handler for the student screen that takes a BDLocation from the message bundle under
 * key loc and passes it on. It updates the activity's fields, AppState, the status views and the
 * map. Last, it sends the fix to the server through uploadChildPosition and setOnline.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_student;

/**
 * 学生端：收到 LocationForwardListener 转来的定位后，更新状态、地址、标记，上传位置并设为在线
 */
public class LocationHandler extends Handler {
    public final activity_main_student activity;

    public LocationHandler(activity_main_student activity) {
        // Binding to the main looper lets handleMessage touch views even when messages are sent
        // from a background thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BDLocation location = msg.getData().getParcelable("loc");
        // A message without a loc parcelable is ignored and leaves positionReady and the views
        // untouched.
        if (location == null) {
            return;
        }
        activity.currentLatitude = location.getLatitude();
        activity.currentLongitude = location.getLongitude();
        // A null address becomes the 正在获取 placeholder, and that placeholder is also what gets
        // uploaded.
        activity.myAddress = location.getAddrStr() != null ? location.getAddrStr() : "正在获取";
        AppState.childLatitude = activity.currentLatitude;
        AppState.childLongitude = activity.currentLongitude;
        AppState.positionReady = true;

        activity.image_status.setImageResource(R.drawable.status_gps_yellow);
        activity.textView_status.setText("定位成功");
        activity.textView_address.setText("当前位置：\n" + activity.myAddress);

        activity.childPosition = new LatLng(activity.currentLatitude, activity.currentLongitude);
        // The marker icon is rebuilt from the resource on every fix.
        activity.childMarkerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_child);
        // Clearing removes the previous marker so that only the latest fix is drawn.
        activity.mBaiduMap.clear();
        activity.mBaiduMap.addOverlay(new MarkerOptions().position(activity.childPosition).icon(activity.childMarkerBitmap));
        activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.childPosition));

        // Coordinates are sent as strings in latitude, longitude order, and online status is
        // refreshed on every fix.
        activity.uploadChildPosition(activity.phone, String.valueOf(activity.currentLatitude), String.valueOf(activity.currentLongitude), activity.myAddress);
        activity.setOnline(activity.phone);
    }
}
