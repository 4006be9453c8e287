package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evlevel.tongwei.activity_main_student;
import com.evlevel.tongwei.application_tongwei;

import java.util.HashMap;
import java.util.LinkedList;

//继承BDAbstractLocationListener为定位结果监听器
public class LocationTracker extends BDAbstractLocationListener {
    public Double latitude;
    public Double longitude;
    public int distance;
    public LatLng lastLatLng;
    public Marker marker = null;
    //定义一个List来保存LocationSample对象,每个LocationSample对象代表一次位置数据采集。
    public LinkedList<LocationSample> samples = new LinkedList<LocationSample>();
    public String key = AppState.phone;
    public HashMap<String, String> params = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();
    public String result;
    public String uploadUrl = "http://203.0.113.10/tongwei/uploadChildPosition.php";
    public LocalBroadcastManager broadcastManager;

    /**

     * 计算两经纬度间的距离/米

     *

     * @param lat1 第一个点的纬度/°

     * @param lng1 第一个点的经度/°

     * @param lat2 第二个点的纬度/°

     * @param lng2 第二个点的经度/°

     * @return 距离/米（四舍五入，保留整数）

     */

    public int distanceMeters(double lat1, double lng1, double lat2, double lng2) {

        double dLat = Math.toRadians(lat1 - lat2);

        double dLng = Math.toRadians(lng1 - lng2);

        double d = Math.sin(dLat / 2);

        double e = Math.sin(dLng / 2);

        double c = d * d + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * e * e;

        double b = 2 * Math.atan2(Math.sqrt(c), Math.sqrt(1 - c));

        double a = activity_main_student.AVERAGE_RADIUS_OF_EARTH_M * b;

        return (int) Math.round(a);

    }




    //将是否经过平滑计算(iscalculate)封装在bundle对象中返回。
    //filterLocation()方法,把经BDLocation对象和当前时间封装成LocationSample对象并添加到samples列表结尾。
    public final Bundle filterLocation(BDLocation location) {      //LocationSample是一个辅助类
        Bundle bd = new Bundle();
        LocationSample sample=new LocationSample();
        if (samples.isEmpty() || samples.size() < 2) {

            sample.location = location;
            sample.timestamp = System.currentTimeMillis();


            bd.putInt("iscalculate", 0);
        } else {
            if (samples.size() > 5) { //保证samples集合里面最多只有5个LocationSample对象
                samples.removeFirst();//把samples集合中最早添加进来的LocationSample对象删除
            }
            double distance = 0.0;
            //计算当前位置与前几个位置数据之间的加权速度
            for (int i = 0; i < samples.size(); i++) {
                double dis = DistanceUtil.getDistance(new LatLng(samples.get(i).location.getLatitude(), samples.get(i).location.getLongitude()), new LatLng(location.getLatitude(), location.getLongitude()));
                distance += dis / (System.currentTimeMillis() - samples.get(i).timestamp) / 1000 * LocationWeights.weights[i];

            }


            //将distance值与预设区间进行比较，若处于区间内，则令定位数据取与前一次数据的平均值。
            if (distance < 5.0E-5 && distance > 9.99E-6) {
                location.setLongitude((samples.get(samples.size() - 1).location.getLongitude() + location.getLongitude()) / 2);
                location.setLatitude((samples.get(samples.size() - 1).location.getLatitude() + location.getLatitude()) / 2);
                bd.putInt("iscalculate", 1);
            } else {
                bd.putInt("iscalculate", 0);
            }
            sample.location = location;
            sample.timestamp = System.currentTimeMillis();


        }
        samples.add(sample);//filterLocation方法，将新采集的位置数据添加到samples列表
        return bd;
    }

    class LocationSample {
        public BDLocation location;//地图中的，百度坐标
        public long timestamp;

        public LocationSample() {}
    }


    //上传孩子位置给服务器
    public void uploadPosition(String key, String latitude, String longitude) {
        new TrackerUploadPositionTask(this, key, latitude, longitude).execute(key, latitude, longitude);

    }

    //将结果广播出去
    public void broadcastResult(String msg) {
        Intent broadcast = new Intent("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        if (msg != null) {
            broadcast.putExtra("com.controlj.copame.backend.COPAService.COPA_MSG", msg);
        }
        broadcastManager.sendBroadcast(broadcast);

    }




    /***
     *
     * 根据回调方法，得到定位结果
     *
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        //检查位置合法性
        if (location != null) {
            int errorCode = location.getLocType();
            if (errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeOffLineLocation) {
                key = AppState.phone;
                broadcastManager=LocalBroadcastManager.getInstance(application_tongwei.getAppContext());

                Bundle bundle = filterLocation(location);
                int iscalculate = bundle.getInt("iscalculate");

                latitude = location.getLatitude();
                longitude = location.getLongitude();
                if (AppState.previousLatitude != null && AppState.previousLongitude != null) {
                    Log.e("previousLatitude", AppState.previousLatitude.toString());
                    Log.e("previousLongitude", AppState.previousLongitude.toString());
                    distance = distanceMeters(latitude, longitude, AppState.previousLatitude, AppState.previousLongitude);

                    if (distance < 15) { //根据与上一次位置的距离判断设备处于“静止还是移动”这两种状态
                        if (AppState.mediumInterval == true) {
                            AppState.movingCount++;//设备静止状态的次数
                        } else {
                            AppState.stillCount++;
                        }
                    } else { //当移动距离不小于15米时，就会将计数器置为零
                        AppState.stillCount = 0;
                        AppState.movingCount = 0;
                        if (AppState.mediumInterval == true || AppState.longInterval == true) {
                            AppState.interval = 5 * 1000;
                            AppState.mediumInterval = false;
                            AppState.longInterval = false;
                        }
                    }
                }
                if (AppState.stillCount > 20) {
                    AppState.stillCount = 0;
                    AppState.mediumInterval = true;
                    AppState.longInterval = false;
                    AppState.interval = 15 * 1000;
                    AppState.movingCount++;
                }
                if (AppState.movingCount > 10) {
                    AppState.stillCount = 0;
                    AppState.movingCount = 0;
                    AppState.longInterval = true;
                    AppState.mediumInterval = false;
                    AppState.interval = 30 * 1000;
                }
                lastLatLng = new LatLng(latitude, longitude);
                uploadPosition(AppState.phone, String.valueOf(latitude), String.valueOf(longitude));
                //将新的位置信息和iscalculate广播出去
                broadcastResult(latitude+","+longitude+","+String.valueOf(iscalculate));


                AppState.previousLatitude = latitude;
                AppState.previousLongitude = longitude;
            }
        }
    }

}
