/*
 * Student-side home screen: on creation it reports the app version, sets up a Baidu map, and
 * configures the Application's shared location helper to take a battery-saving fix every 5 seconds
 * in bd09ll coordinates under a foreground notification. It also starts and binds the background
 * location service and enqueues a one-time location worker. Tab buttons, dialogs, location
 * callbacks and server calls are handled by listener and task classes that receive this activity,
 * which is why its state is kept in public fields. The location permission check runs last in
 * onCreate; main() runs only once permission is granted, either at once or through
 * onRequestPermissionsResult with code 101. onDestroy undoes the listener registration, location
 * helper, service binding and screen receiver set up in onCreate.
 */
package com.evlevel.tongwei;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.listeners.AppState;
import app.listeners.HttpFormClient;
import app.listeners.ScreenReceiverManager;
import app.listeners.StudentShowMapListener;
import app.listeners.StudentSetOnlineTask;
import app.listeners.LocationHelper;
import app.listeners.StudentSetValidTask;
import app.listeners.UploadAddressTask;
import app.listeners.StudentUploadVersionTask;
import app.listeners.ContactTabClickListener;
import app.listeners.MineTabClickListener;
import app.listeners.LocationForwardListener;
import app.listeners.LocationHandler;
import app.listeners.GpsDialogCancelListener;
import app.listeners.GpsSettingsListener;
import app.listeners.LocationServiceConnection;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.location.LocationRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public class activity_main_student extends AppCompatActivity {
    /**
     * Mean Earth radius in meters; calculateDistanceInMeter multiplies the central angle in
     * radians by it to get a surface distance.
     */
    public static final double AVERAGE_RADIUS_OF_EARTH_M = 6371000;
    /**
     * Server script endpoints are plain public instance fields, not constants, so they can be read
     * or replaced through the activity instance.
     */
    public String url_uploadchildposition = "http://203.0.113.10/app/uploadChildPosition.php";
    public String url_setonline = "http://203.0.113.10/app/setOnline.php";
    public String url_uploadmyversion = "http://203.0.113.10/app/uploadMyVersion.php";
    public String url_setValid = "http://203.0.113.10/app/setValid.php";

    public LocationManager locationManager;
    public LocationListener locationListener;
    public String bestProvider;
    public Location lastKnownLocation;
    public Location gaodeLocation;

    public Double currentLatitude;
    public Double currentLongitude;
    public double myLatitude;
    public double myLongitude;

    public String phone;

    public LinearLayout linearLayout_indicator;
    public LinearLayout linearLayout_tab;
    public ImageButton button_tab_contact;
    public ImageButton button_tab_mine;
    public ImageButton button_tab_tracking;

    public RelativeLayout relativeLayout_container;
    public FragmentTransaction mFragmentTransaction;

    public MapView mMapView = null;
    public BaiduMap mBaiduMap;

    public BitmapDescriptor childMarkerBitmap;
    public LatLng childPosition;
    public TextView textView_status;
    public TextView textView_address;
    public ImageView image_status;

    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();
    public String finalResult;
    public Marker marker = null;

    /**
     * Guards unbindService in onDestroy; it starts false and nothing in this class sets it to
     * true.
     */
    public boolean mBound = false;

    public LocationHelper locService;
    public LocationClientOption mOption;
    public LinkedList<Object> locationList = new LinkedList<>();
    public int distanceInMeter;
    /**
     * Registered with locService in onCreate and unregistered in onDestroy; it is built with a
     * reference to this activity.
     */
    public BDAbstractLocationListener listener = new LocationForwardListener(this);
    public Handler locHandler = new LocationHandler(this);
    public service_location mService;
    /**
     * The same connection object must be passed to both bindService and unbindService for the
     * unbind to match the bind.
     */
    public ServiceConnection connection = new LocationServiceConnection(this);
    public int navbarHeight;
    public int tabHeight;
    public String myAddress;

    public LocationRequest mLocationRequest;
    public NotificationManager notificationManager = null;
    /**
     * Makes sure the notification channel is created at most once per activity instance.
     */
    public boolean isCreateChannel = false;
    public WorkManager workManager;

    public static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must choose Yes or No;
     * both choices are handled by listener classes given this activity.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的GPS没有打开，童位需要打开GPS才能正常工作，您是否要打开GPS?")
                .setCancelable(false)
                .setPositiveButton("Yes", new GpsSettingsListener(this))
                .setNegativeButton("No", new GpsDialogCancelListener(this));
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * On API 26 and above a notification needs an existing channel, so the manager is fetched
     * lazily and a channel whose id is the package name is registered once before the builder is
     * created with that id. The result is handed to locService.enableForeground in onCreate.
     */
    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //Android O上对Notification进行了修改，如果设置的targetSdkVersion>=26建议使用此种方式创建通知栏
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = this.getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.logo_grey)
                .setContentTitle("童位")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // Below Jelly Bean, Notification.Builder has no build(), so the older getNotification() is
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }

    /**
     * Only fine location is checked, although onCreate requests both coarse and fine location when
     * this returns false.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

@SuppressLint("WrongViewCast")
@Override
public void onCreate(Bundle savedInstanceState) {
    // The action bar may be null, so the NullPointerException from hiding it is swallowed.
    // setContentView must run before any findViewById below.
    super.onCreate(savedInstanceState);

    try {
        this.getSupportActionBar().hide();   //for hiding title bar
    } catch (NullPointerException e){}

    setContentView(R.layout.activity_main_student);

    // AppState.phone has to be filled in before this screen starts; activity_permission sets it
    // before opening this screen.
    phone = AppState.phone;
    uploadMyVersion(phone,AppState.version);

    mMapView = findViewById(R.id.bmapView);
    mBaiduMap = mMapView.getMap();

    Log.e("main_student","onCreate called");
    // The manager receives the activity first and then registers its receiver; onDestroy
    // unregisters it with the same activity.
    ScreenReceiverManager.getInstance().setActivity(this);
    ScreenReceiverManager.getInstance().registerReceiver(this);
    linearLayout_indicator = findViewById(R.id.indicator);
    WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if(!wifiManager.isWifiEnabled()) {
        wifiManager.setWifiEnabled(true);
    }

    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));

    // The location helper belongs to the Application object rather than this activity, so a
    // recreated activity reconfigures the same instance.
    application_tongwei app_tongwei = (application_tongwei)getApplication();
    locService = app_tongwei.locationService;
    mOption = locService.getDefaultOption();
    mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
    mOption.setCoorType("bd09ll");
    mOption.setNeedNewVersionRgc(true);
    mOption.setIsNeedLocationPoiList(true);
    // Scan span is in milliseconds, so 5000 asks for a fix every 5 seconds.
    mOption.setScanSpan(5000);
    locService.setOption(mOption);
    locService.registerListener(listener);
    locService.enableForeground(buildNotification());
    // A helper left running by an earlier instance is restarted so that the new option and
    // listener take effect; otherwise it is started fresh.
    if(locService.isStarted()) {
        locService.restart();
    }else{
        locService.start();
    }
    // Logs the signing certificate fingerprint produced by sHA1.
    Log.e("SHA1",sHA1(this));

    //启动并绑定后台定位服务，提交后台上传位置任务
    Intent serviceIntent = new Intent(this, service_location.class);
    // The service is started only when it is not already running, then bound every time. Starting
    // it as well as binding it lets it keep running after unbindService; BIND_AUTO_CREATE would
    // otherwise create it just for the binding.
    if (!isMyServiceRunning(service_location.class)) {
        startService(serviceIntent);
    }
    bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    workManager = WorkManager.getInstance(this);
    // Each onCreate enqueues another one-time worker request; nothing here deduplicates them.
    workManager.enqueue(OneTimeWorkRequest.from(worker_location.class));

    button_tab_tracking = findViewById(R.id.button_tab_tracking);
    button_tab_contact = findViewById(R.id.button_tab_contact);
    button_tab_mine = findViewById(R.id.button_tab_mine);
    image_status = findViewById(R.id.image_status);
    textView_status = findViewById(R.id.text_status);
    textView_address = findViewById(R.id.text_address);

    // The "fragment" extra picks the starting tab: 0 (the default) keeps the map, 1 opens the
    // contact fragment and 2 opens the mine fragment. The map and status views are hidden so they
    // do not show under the fragment container, and the yellow icon marks the selected tab.
    if(getIntent().getIntExtra("fragment",0)==1){
        mMapView.setVisibility(View.INVISIBLE);
        image_status.setVisibility(View.INVISIBLE);
        textView_status.setVisibility(View.INVISIBLE);
        textView_address.setVisibility(View.INVISIBLE);

        fragment_contact_student fragment = new fragment_contact_student();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment).commit();
        button_tab_tracking.setImageResource(R.drawable.tab_tracking_grey);
        button_tab_contact.setImageResource(R.drawable.tab_contact_yellow);
        button_tab_mine.setImageResource(R.drawable.tab_mine_grey);
    }

   if(getIntent().getIntExtra("fragment",0)==2){
        mMapView.setVisibility(View.INVISIBLE);
        image_status.setVisibility(View.INVISIBLE);
        textView_status.setVisibility(View.INVISIBLE);
        textView_address.setVisibility(View.INVISIBLE);

        fragment_mine_parent fragment = new fragment_mine_parent();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment).commit();
        button_tab_tracking.setImageResource(R.drawable.tab_tracking_grey);
        button_tab_contact.setImageResource(R.drawable.tab_contact_grey);
        button_tab_mine.setImageResource(R.drawable.tab_mine_yellow);
   }

    button_tab_tracking.setOnClickListener(new StudentShowMapListener(this));
    button_tab_contact.setOnClickListener(new ContactTabClickListener(this));
    button_tab_mine.setOnClickListener(new MineTabClickListener(this));

    // A position stored in AppState is drawn only once: the flag is cleared afterward, so a later
    // onCreate will not redraw it. A ready flag with null coordinates shows the waiting status
    // instead.
    if(AppState.positionReady){
        if(AppState.childLatitude!=null&&AppState.childLongitude!=null) {
            image_status.setImageResource(R.drawable.status_gps_yellow);
            textView_status.setText("定位成功");
        childPosition = new LatLng(AppState.childLatitude, AppState.childLongitude);
        // Clearing the map first leaves the child marker as the only overlay before the map
        // recenters on it.
        mBaiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_child);
        MarkerOptions option1;
            image_status.setImageResource(R.drawable.status_gps_yellow);
            textView_status.setText("定位成功");
            option1 = new MarkerOptions().position(childPosition).icon(bitmap);
            mBaiduMap.addOverlay(option1);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(childPosition));
        }else{
            image_status.setImageResource(R.drawable.status_wait);
            textView_status.setText("正在定位\n请稍等");
        }
        AppState.positionReady = false;
    }

    // Request code 101 must match the case handled in onRequestPermissionsResult.
    if (!checkIfAlreadyhavePermission()) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},101);
    }else {
        main();
    }
}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode){
            case 101:
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    main();
                }else{
                    Toast.makeText(this,"您没有打开童位所需要的权限，"+"\n"+"所以童位无法正常定位",Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // setValid runs every time the screen returns to the foreground. The Baidu MapView must
        // receive the activity's resume, pause and destroy calls, so each lifecycle method
        // forwards them.
        super.onResume();
        setValid(AppState.phone);
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Reports to the server again, then releases everything onCreate acquired: the map, the
        // location listener and helper, the service binding if it is bound, and the screen
        // receiver.
        super.onDestroy();
        setValid(AppState.phone);
        mMapView.onDestroy();
        locService.unregisterListener(listener);
        locService.stop();
        if (mBound) unbindService(connection);
        ScreenReceiverManager.getInstance().unregisterReceiver(this);
    }

    /**
     * Walks down the ContextWrapper chain through getBaseContext until it reaches an Activity. The
     * Activity check sits inside the wrapper check because an Activity is itself a ContextWrapper.
     * Null input, or a base context that is not a wrapper, gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) return null;
        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Haversine distance between two latitude/longitude points given in degrees. Example: points
     * 0.001 degrees of latitude apart on the same meridian give dLat = 1.745e-5 rad and c of about
     * 1.745e-5. Multiplied by 6371000 this is about 111.2, which rounds to 111 meters.
     */
    public int calculateDistanceInMeter(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat1 - lat2);
        double dLng = Math.toRadians(lng1 - lng2);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (int) Math.round(AVERAGE_RADIUS_OF_EARTH_M * c);
    }

    /**
     * Integer.MAX_VALUE asks for the whole list, and matching uses the fully qualified class name.
     * On Android 8.0 and later getRunningServices reports only the caller's own services, which is
     * enough for this app's service.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the first signing certificate with SHA-1 and formats it as upper-case hex pairs
     * joined by colons. Each byte is masked with 0xFF to drop sign extension and padded to two
     * digits. For example, bytes 0x0A and 0xFF build "0A:FF:", and the trailing colon is cut to
     * give "0A:FF". Returns null if the package is not found or SHA-1 is unavailable.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs only after location permission is confirmed. It checks just the GPS provider and shows
     * the enable-GPS dialog when that provider is off.
     */
    public void main(){
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            buildAlertMessageNoGps();
        }
    }

    public String getPhone(){
        return phone;
    }
    /**
     * Each call builds a new task object and passes the same arguments to both its constructor and
     * execute; the three methods below follow the same pattern.
     */
    public void uploadChildPosition(String phone,String latitude,String longitude,String address){
        new UploadAddressTask(this,phone,latitude,longitude,address).execute(phone,latitude,longitude,address);
    }
    public void setOnline(String phone){
        new StudentSetOnlineTask(this,phone).execute(phone);
    }
    public void setValid(String phone){
        new StudentSetValidTask(this,phone).execute(phone);
    }
    public void uploadMyVersion(String phone,String version){
        new StudentUploadVersionTask(this,phone,version).execute(phone,version);
    }
}
