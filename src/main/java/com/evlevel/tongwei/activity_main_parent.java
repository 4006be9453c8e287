/*
 * Runs the parent screen: a Baidu map that follows a bound child's position, a status HUD, and
 * three bottom tabs, two of which swap fragments into a container. onCreate reads the phone from
 * AppState and starts the position, binding, version-upload and version-check tasks, each given
 * this activity. The tasks, click listeners and pollers all receive the activity itself and work
 * through its public fields, such as the binding flags, the trail list and the showToast flag.
 * Lifecycle callbacks and dialog callbacks switch showToast on and off, so the last one to run
 * decides whether toasts may appear.
 */
package com.evlevel.tongwei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.BindingTask;
import app.listeners.CheckVersionTask;
import app.listeners.ChildPositionTask;
import app.listeners.ChildrenPositionPoller;
import app.listeners.ClearLineClickListener;
import app.listeners.AppState;
import app.listeners.ContactTabListener;
import app.listeners.DrawLineToggleClickListener;
import app.listeners.GetChildrenPositionTask;
import app.listeners.HttpFormClient;
import app.listeners.MainShowMapListener;
import app.listeners.MineTabListener;
import app.listeners.PositionPollTask;
import app.listeners.SwitchBindingClickListener;
import app.listeners.TabHeightMeasurer;
import app.listeners.UploadVersionTask;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//家长模式
public class activity_main_parent extends AppCompatActivity implements dialogfragment_warning_mismatch.ToastCallback, dialogfragment_permission.PermissionListener,
        dialogfragment_prompt_update.UpdatePromptListener, dialogfragment_update.CancelUpdateCallback {
    /**
     * Mean Earth radius in metres; the haversine result is scaled by it, so distances come out in
     * metres.
     */
    public static final double AVERAGE_RADIUS_OF_EARTH_M = 6371000;

    /**
     * onCreate reads this in its fragment branches, so there it holds false unless something has
     * already set it.
     */
    public Boolean binding2Exists = false;
    /**
     * Server endpoints for the position, binding and version requests, kept as public fields with
     * the rest of the state the task objects receive.
     */
    public String url_getchildposition = "http://203.0.113.10/tongwei/getChildPosition.php";
    public String url_getchildrenposition = "http://203.0.113.10/tongwei/getChildrenPosition.php";
    public String url_checkbinding2 = "http://203.0.113.10/tongwei/checkBinding2.php";
    public String url_getbinding = "http://203.0.113.10/tongwei/getBinding.php";
    public String url_uploadmyversion = "http://203.0.113.10/tongwei/uploadMyVersion.php";
    public String url_checkversionmatching = "http://203.0.113.10/tongwei/checkVersionMatching.php";
    public ImageButton button_switch, button_switchLine, button_clearLine;
    public SharedPreferences sharedPreferences;
    public String phone;
    public String bindingToShow = "binding1";
    public String binding1, binding2, binding1Identifier, binding2Identifier;
    public String finalResult;
    public String address;
    public double latitude;
    public double longitude;
    public int tabHeight;
    public Boolean binding1Online = false;
    public Boolean binding2Online = false;
    /**
     * Gate for toast display: pause, stop, the fragment tabs and both dialogs clear it, and
     * resume, "turnOnToast" and "updateLater" can set it again.
     */
    public Boolean showToast = true;
    public Boolean binding1Valid = true;
    public Boolean binding2Valid = true;
    /**
     * drawLine appends this field, not its own arguments, so it must be set to the newest position
     * before drawLine is called.
     */
    public LatLng childPosition;
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();
    /**
     * Points of the dotted trail; drawLine empties it once it passes 30 entries.
     */
    public List<LatLng> line = new ArrayList<>();
    public Marker marker = null;
    public MapView mMapView = null;
    /**
     * Created with no Looper argument while the activity is built, so it binds to the thread
     * constructing the activity.
     */
    public final Handler handler = new Handler();
    public int navbarHeight;
    /**
     * Both pollers are built during field initialisation and keep a reference to this activity.
     */
    public Runnable runnableChild = new PositionPollTask(this), runnableChildren = new ChildrenPositionPoller(this);
    public final int delay = 3000;
    public boolean doDrawLine = true;
    public LinearLayout linearLayout_HUD, linearLayout_child1Status, linearLayout_child2Status, linearLayout_lineControls;
    public LinearLayout linearLayout_indicator, linearLayout_tab;
    public RelativeLayout relativeLayout_HUD, relativeLayout_container;
    public FragmentTransaction mFragmentTransaction;
    public ImageButton button_tab_tracking, button_tab_contact, button_tab_mine;
    public TextView textView_status, textView_binding1Status, textView_binding2Status;
    public TextView textView_address;
    public ImageView image_status, imageView_child1, imageView_child2;
    public BaiduMap mBaiduMap;

    // 返回两点之间的距离
    public int calculateDistanceInMeter(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        // Coordinate differences are converted to radians because Math.sin and Math.cos take
        // radians.
        double latDistance = Math.toRadians(fromLatitude - toLatitude);
        double lngDistance = Math.toRadians(fromLongitude - toLongitude);

        // Haversine term: squared half-chord between the two points on a unit sphere, always
        // between 0 and 1.
        double a = (Math.sin(latDistance / 2) * Math.sin(latDistance / 2))
                + (Math.cos(Math.toRadians(fromLatitude))
                * Math.cos(Math.toRadians(toLatitude))
                * Math.sin(lngDistance / 2)
                * Math.sin(lngDistance / 2));

        // Central angle in radians. For example, a latitude difference of 0.001 degrees gives
        // about 1.745e-5 radians, which times 6371000 is about 111.2, rounded to 111 metres.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Rounded to whole metres, so differences under half a metre return 0.
        return (int) Math.round(AVERAGE_RADIUS_OF_EARTH_M * c);
    }

    public void checkVersionMatching(String phone) {
        new CheckVersionTask(this, phone).execute(phone);
    }

    // 画移动轨迹
    public void drawLine(Double latitude, Double longitude) {
        // Once the list holds 31 or more points it is emptied completely, so the trail restarts
        // rather than sliding.
        if (line.size() > 30) {
            line.clear();
        }
        // 如果已设置家的经纬度 并且 距离大于15
        if (AppState.latitude != null && AppState.longitude != null) {
            int d = calculateDistanceInMeter(latitude, longitude, AppState.latitude, AppState.longitude);
            if (d > 15) {
                line.add(childPosition);
            }
        }
        // A polyline needs at least two points, so nothing is drawn until a second far-from-home
        // point arrives.
        if (line.size() < 2) return;

        // Each call adds a new overlay built from the whole list; this method removes none.
        PolylineOptions options = new PolylineOptions().width(5).dottedLine(true).color(0x7000A2E9).points(line);
        mBaiduMap.addOverlay(options);
    }

    // 获取绑定手机的相关信息
    public void getBinding(String phone) {
        // The phone is passed both to the task's constructor and as its execute argument.
        new BindingTask(this, phone).execute(phone);
    }

    // 得到孩子的位置
    public void getChildPosition(String phone) {
        new ChildPositionTask(this, phone).execute(phone);
    }

    // 得到孩子们的位置
    public void getChildrenPosition(String phone) {
        new GetChildrenPositionTask(this, phone).execute(phone);
    }

    public String getPhone() {
        return phone;
    }

    // 初始化ui界面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Under a NoActionBar theme getSupportActionBar returns null, and the resulting
        // NullPointerException is swallowed on purpose.
        try {
            this.getSupportActionBar().hide();//如果是依靠Theme.AppCompat.NoActionBar来隐藏ActionBar
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_main_parent);
        phone = AppState.phone;
        // The first position request starts before the map views are looked up below.
        getChildPosition(phone);

        //显示控制
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Starts at zoom level 17.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
        linearLayout_tab = findViewById(R.id.linearLayout_tab);
        linearLayout_indicator = findViewById(R.id.linearLayout_indicator);
        linearLayout_lineControls = findViewById(R.id.linearLayout_lineControls);
        relativeLayout_container = findViewById(R.id.relativeLayout_container);

        getBinding(phone);
        uploadMyVersion(AppState.phone, AppState.version); // 上传版本号

        // 读取存储的数据
        sharedPreferences = getSharedPreferences("tongwei", MODE_PRIVATE);
        // The dialog shows when the preference is missing (empty default) or "false". Toasts stay
        // off while it is up.
        String isDontShowPermission = sharedPreferences.getString("isDontShowPermission", "");
        if (isDontShowPermission.equals("") || isDontShowPermission.equals("false")) {
            showPermissionDialog();
            showToast = false;
        }

        //测量导航高度
        linearLayout_tab.getViewTreeObserver().addOnGlobalLayoutListener(new TabHeightMeasurer(this));

        // 得到导航参数
        Bundle extras = getIntent().getExtras();

        // 查找控件
        button_tab_tracking = findViewById(R.id.imageButton_tab_tracking);
        button_tab_contact = findViewById(R.id.imageButton_tab_contact);
        button_tab_mine = findViewById(R.id.imageButton_tab_mine);
        button_switch = findViewById(R.id.imageButton_switch);
        button_switchLine = findViewById(R.id.imageButton_swithLine);
        button_clearLine = findViewById(R.id.imageButton_clearLine);
        image_status = findViewById(R.id.image_status);
        imageView_child1 = findViewById(R.id.imageView_child1);
        imageView_child2 = findViewById(R.id.imageView_child2);
        textView_status = findViewById(R.id.textView_status);
        textView_binding1Status = findViewById(R.id.textView_binding1Status);
        textView_binding2Status = findViewById(R.id.textView_binding2Status);
        textView_address = findViewById(R.id.textView_address);
        linearLayout_HUD = findViewById(R.id.linearLayout_HUD);
        linearLayout_child1Status = findViewById(R.id.linearLayout_child1Status);
        linearLayout_child2Status = findViewById(R.id.linearLayout_child2Status);
        relativeLayout_HUD = findViewById(R.id.relativeLayout_HUD);
        // The switch button and both binding status lines start GONE and take no space until
        // shown.
        button_switch.setVisibility(View.GONE);//先隐藏
        textView_binding1Status.setVisibility(View.GONE);//先隐藏
        textView_binding2Status.setVisibility(View.GONE);//先隐藏

        // 切换至联系Fragment
        if (getIntent().getIntExtra("fragment", 0) == 1) {
            showToast = false;
            mMapView.setVisibility(View.INVISIBLE);
            textView_address.setVisibility(View.INVISIBLE);
            image_status.setVisibility(View.INVISIBLE);
            textView_status.setVisibility(View.INVISIBLE);
            textView_binding1Status.setVisibility(View.INVISIBLE);
            textView_binding2Status.setVisibility(View.INVISIBLE);
            button_switch.setVisibility(View.INVISIBLE);
            linearLayout_HUD.setVisibility(View.INVISIBLE);
            relativeLayout_HUD.setVisibility(View.INVISIBLE);
            // Row visibility depends on binding2Exists, not binding2Online.
            if (binding2Exists) {   // 这里这是用了binding2Exist，而未用到binding2Online
                linearLayout_child2Status.setVisibility(View.VISIBLE);
            } else {
                linearLayout_child2Status.setVisibility(View.GONE);
                // The collapsed row's margins are also zeroed.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout_child2Status.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                linearLayout_child2Status.setLayoutParams(layoutParams);
                textView_binding2Status.setVisibility(View.GONE);
                button_switch.setVisibility(View.GONE);
            }
            fragment_contact_parent fragment = new fragment_contact_parent();
            // The chosen fragment replaces whatever sits in frameLayout_container; the map is
            // hidden rather than removed.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment).commit();
            // The selected tab gets its "_clicked" icon and the other two get plain icons.
            button_tab_tracking.setImageResource(R.drawable.ic_tab_tracking);
            button_tab_contact.setImageResource(R.drawable.ic_tab_contact_clicked);
            button_tab_mine.setImageResource(R.drawable.ic_tab_mine);
        }

        // 切换至我的Fragment
        if (getIntent().getIntExtra("fragment", 0) == 2) {
            // Same hiding steps as the contact branch, for the mine tab.
            showToast = false;
            mMapView.setVisibility(View.INVISIBLE);
            textView_address.setVisibility(View.INVISIBLE);
            image_status.setVisibility(View.INVISIBLE);
            textView_status.setVisibility(View.INVISIBLE);
            textView_status.setVisibility(View.INVISIBLE);
            textView_binding1Status.setVisibility(View.INVISIBLE);
            textView_binding2Status.setVisibility(View.INVISIBLE);
            button_switch.setVisibility(View.INVISIBLE);
            linearLayout_HUD.setVisibility(View.INVISIBLE);
            relativeLayout_HUD.setVisibility(View.INVISIBLE);
            if (binding2Exists) {
                linearLayout_child2Status.setVisibility(View.VISIBLE);
            } else {
                linearLayout_child2Status.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout_child2Status.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                linearLayout_child2Status.setLayoutParams(layoutParams);
                textView_binding2Status.setVisibility(View.GONE);
                button_switch.setVisibility(View.GONE);
            }
            fragment_mine_parent fragment = new fragment_mine_parent();
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment).commit();
            button_tab_tracking.setImageResource(R.drawable.ic_tab_tracking);
            button_tab_contact.setImageResource(R.drawable.ic_tab_contact);
            button_tab_mine.setImageResource(R.drawable.ic_tab_mine_clicked);
        }

        // Each listener is given this activity and so can change the shared fields and views.
        button_switch.setOnClickListener(new SwitchBindingClickListener(this));
        button_switchLine.setOnClickListener(new DrawLineToggleClickListener(this));
        button_clearLine.setOnClickListener(new ClearLineClickListener(this));
        button_tab_tracking.setOnClickListener(new MainShowMapListener(this));
        button_tab_contact.setOnClickListener(new ContactTabListener(this));
        button_tab_mine.setOnClickListener(new MineTabListener(this));

        //检查版本是否匹配。
        checkVersionMatching(AppState.phone);
    }

    @Override
    public void onDestroy() {
        // The MapView must be forwarded each lifecycle event; destroying it here frees the map's
        // resources.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Toasts are turned off whenever the screen is paused.
        showToast = false;
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        Log.e("OnPause", "called");
    }

    @Override
    public void onResume() {
        super.onResume();
        //是否显示toast
        if (mMapView.getVisibility() == View.VISIBLE && !AppState.toastDisabled) {
            showToast = true;
        } else {
            showToast = false;
        }
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the default state is saved; the fields are rebuilt in onCreate.
        super.onSaveInstanceState(outState);
    }


    public void showPermissionDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The title string is passed to the dialog's factory method.
        dialogfragment_permission permissionDialog = dialogfragment_permission.newInstance("温馨提示");
        permissionDialog.show(fragmentManager, "dialogfragment_permission");
    }

    // 收到"turnOnToast"消息时重新打开toast显示
    @Override
    public void onShowToast(String message) {
        // Only "turnOnToast" re-enables toasts; any other message is ignored. message must be
        // non-null since equals is called on it.
        if (message.equals("turnOnToast")) {
            showToast = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        showToast = false;
        Log.e("OnStop", "called");
    }

    /**
     * Shown through the support FragmentManager with a fixed tag.
     */
    public void showMismatchDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialogfragment_warning_mismatch mismatchDialog = dialogfragment_warning_mismatch.newInstance("温馨提示");
        mismatchDialog.show(fragmentManager, "dialogfragment_warning_mismatch");
    }

    // 家长端版本低于孩子端时提示更新
    public void showUpdatePromptDialog() {
        // Toasts are turned off before the update prompt appears; onFinishUpdatePrompt or
        // onCancelUpdate can turn them on again.
        showToast = false;
        new dialogfragment_prompt_update().show(getSupportFragmentManager(), "dialogfragment_prompt_update");
    }

    // 选择"以后再说"或取消下载后重新打开toast显示
    @Override
    public void onFinishUpdatePrompt(String message) {
        // Delegates, so both the prompt and the download dialog share the same "updateLater" rule.
        onCancelUpdate(message);
    }

    @Override
    public void onCancelUpdate(String message) {
        // Only "updateLater" restores toasts; any other message leaves them off.
        if (message.equals("updateLater")) {
            showToast = true;
        }
    }

    public void uploadMyVersion(String phone, String version) {
        // Phone and version are passed both to the task's constructor and as execute arguments.
        new UploadVersionTask(this, phone, version).execute(phone, version);
    }

}
