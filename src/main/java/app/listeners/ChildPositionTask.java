/*
 * Fetches the single bound child's latest position for the parent screen and turns the reply into
 * status icon, text, toasts and map state. Parsed values are written into the activity's fields:
 * the online and valid flags, longitude, latitude, address and childPosition. The one marker is
 * redrawn and the map recentered, and a track is optionally extended. Finally the coordinates are
 * copied into AppState's latitude and longitude.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_parent;

/**
 * 获取唯一绑定的孩子的位置：404 未绑定，NULL 不在线，INVALID 锁屏，否则 经度,纬度,地址
 */
public class ChildPositionTask extends AsyncTask<String, Void, String> {

    public final activity_main_parent activity;
    public final String phone;

    public ChildPositionTask(activity_main_parent activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public String doInBackground(String... strings) {
        activity.hashMap.put("phone", phone);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_getchildposition);
        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("GetChildPosResult", result);
        // A 404 reply leaves binding1Online and binding1Valid as the previous reply set them.
        if (result.equals("404")) {
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("请绑定");
            Toast.makeText(activity.getApplication(), "您还没有绑定您孩子的手机，\n请先绑定", Toast.LENGTH_LONG).show();
        } else if (result.equals("NULL")) {
            activity.binding1Online = false;
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("不在线");
            activity.textView_binding1Status.setText(activity.binding1Identifier + " 不在线");
            // The offline and lock-screen toasts depend on activity.showToast; the 404 and success
            // branches ignore it.
            if (activity.showToast) {
                Toast.makeText(activity.getApplication(), "您的孩子目前没有在使用童位，因此无法定位", Toast.LENGTH_SHORT).show();
            }
        } else if (result.equals("INVALID")) {
            // A locked screen counts as online but not valid, and the marker and stored
            // coordinates are left as they were.
            activity.binding1Online = true;
            activity.binding1Valid = false;
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("锁屏");
            activity.textView_binding1Status.setText(activity.binding1Identifier + " 锁屏");
            if (activity.showToast) {
                Toast.makeText(activity.getApplication(), activity.binding1Identifier + "的手机已锁屏，\n锁屏状态下无法更新定位点", Toast.LENGTH_LONG).show();
            }
        } else {
            // A limit of 3 keeps any commas in the address inside strings[2]. For example,
            // "116.40,39.91,Street A, Gate 2" gives longitude 116.40, latitude 39.91 and address
            // "Street A, Gate 2".
            String[] strings = result.split(",", 3);
            // A reply with fewer than three fields is dropped without touching any flag or view.
            if (strings.length < 3) {
                return;
            }
            activity.binding1Online = true;
            activity.binding1Valid = true;
            activity.image_status.setImageResource(R.drawable.connected);
            activity.textView_status.setText("定位成功");
            activity.textView_binding1Status.setText(activity.binding1Identifier + " 在线");

            activity.longitude = Double.parseDouble(strings[0]);
            activity.latitude = Double.parseDouble(strings[1]);
            activity.address = strings[2];
            // LatLng takes latitude first, the reverse of the reply's field order.
            activity.childPosition = new LatLng(activity.latitude, activity.longitude);
            // The placeholder 正在获取 is shown as is, while a real address gets 附近 appended.
            if (activity.address.equals("正在获取")) {
                activity.textView_address.setText("当前位置：\n" + activity.address);
            } else {
                activity.textView_address.setText("当前位置：\n" + activity.address + "附近");
            }

            MarkerOptions markerOptions = new MarkerOptions().position(activity.childPosition)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.position_binding1));
            // Clearing first leaves only this marker on the map, and it also removes any overlay
            // added before it.
            activity.mBaiduMap.clear();
            activity.mBaiduMap.addOverlay(markerOptions);
            activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.childPosition));

            if (activity.doDrawLine) {
                activity.drawLine(activity.childPosition.latitude, activity.childPosition.longitude);
            }
            // Only a successfully parsed reply updates AppState, so it keeps the last known
            // position while the child is offline or locked.
            AppState.latitude = activity.latitude;
            AppState.longitude = activity.longitude;
        }
    }
}
