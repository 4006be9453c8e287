/*
 * Exercises the student side against the in-memory BackendServer in server: the map screen, the
 * GPS dialog, uploads from the screen, the started location service and its worker, the tracker's
 * smoothing and interval, and the contact and "mine" tabs. Each test first calls student() to
 * reset the static AppState, grant permissions, give this test's app its own LocationHelper and
 * WorkManager, and prepare a service controller that answers bindService, then starts the screen
 * with startStudent(). Positions come from fix(), and checks on the server go through waitFor()
 * because uploads arrive there asynchronously.
 */
package com.evlevel.tongwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.listeners.AppState;
import app.listeners.LocationHelper;
import backend.BackendServer;

/** The student's map, background location, contacts and "mine". */
public class StudentTest extends AppRun {
    static final String PHONE = "13900000002";
    /**
     * Built in student() but created only where a test calls svc.create(); until then the activity
     * still binds to it through the binder set in student().
     */
    ServiceController<service_location> svc;
    /**
     * The controller of the latest startStudent(); a second call replaces it, so ctl.pause() and
     * the like act on the newest screen.
     */
    ActivityController<activity_main_student> ctl;
    SharedPreferences prefs;

    /** a logged-in student (registered or not), location permission, one LocationClient per app; the service not yet created */
    void student(boolean registered) {
        // Only a registered phone has an account on the server; for an unregistered one me() is
        // null and the server answers 404 to uploads.
        if (registered) register(PHONE, "student");
        AppState.phone = PHONE;
        // AppState fields are static and outlive each test's app, so the last position and the
        // ready flag are cleared here.
        AppState.childLatitude = AppState.childLongitude = null;
        AppState.positionReady = false;
        prefs = app.getSharedPreferences("tongwei", Context.MODE_PRIVATE);
        // CALL_PHONE is granted here so the contact buttons can start calls in
        // contactsCallAndSettingsSave.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("3082")};
        // The client lives in a static field, so it is cleared before the new LocationHelper is
        // made for this test's app and cannot carry over from an earlier test.
        LocationHelper.locationClient = null;
        ((application_tongwei) app).locationService = new LocationHelper(app);
        // WorkManager keeps one instance a process; each test has an app of its own, so it gets a WorkManager of its own
        Configuration config = ((application_tongwei) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        svc = Robolectric.buildService(service_location.class);
        // bindService for service_location is answered with this service's binder, so the activity
        // binds to svc.get() even before the service is created.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service_location.class), svc.get().binder);
    }

    activity_main_student startStudent() {
        // setup() runs create, start, postCreate, resume and visible, so each check sees a resumed
        // screen.
        ctl = Robolectric.buildActivity(activity_main_student.class).setup();
        return ctl.get();
    }

    void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // Nothing is delivered here: the fix only becomes what the shadow LocationManager returns
        // as the GPS provider's last known location, for whatever asks next.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** what LocationTracker broadcasts locally */
    List<String> broadcasts() {
        // Each entry is the message extra, latitude, longitude and a flag, e.g. "31.0,121.0,0" for
        // a fix at latitude 31 and longitude 121; the receiver stays registered for the rest of
        // the test.
        List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.add(i.getStringExtra("com.controlj.copame.backend.COPAService.COPA_MSG"));
            }
        }, new IntentFilter("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED"));
        return got;
    }

    BackendServer.Account me() {
        return server.users.get(PHONE);
    }

    /**
     * Checks up to 100 times, idling the main looper and sleeping 50 ms between checks, so a
     * condition gets about 5 s of real time; the last call turns a timeout into a failed
     * assertion.
     */
    void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    Fragment shown(activity_main_student a) {
        // Idles first so pending fragment transactions have run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(0x7f070096);
    }

    void click(activity_main_student a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets posted work, such as fragment changes and dialog clicks, run
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog dialog() {
        // The latest dialog in the whole app, so press() needs the dialog it means to be the
        // newest one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void studentMapShowsUploadsPositionAndScreenState() throws Exception {
        student(true);
        fix(30.25, 120.125);
        activity_main_student a = startStudent();
        // childState lists longitude first, and the address is the server's placeholder since
        // BDLocation's getAddrStr gives null; the match means the upload of this fix has reached
        // the server and marked the student online.
        waitFor(() -> "120.125,30.25,正在获取".equals(server.childState(PHONE)));
        assertEquals("定位成功", a.textView_status.getText().toString());
        assertEquals("当前位置：\n正在获取", a.textView_address.getText().toString());
        assertEquals(1, a.mBaiduMap.getOverlays().size());
        assertEquals(30.25, ((Marker) a.mBaiduMap.getOverlays().get(0)).getPosition().latitude, 1e-9);
        assertEquals(AppState.version, me().version);
        assertTrue(AppState.positionReady);
        assertNull(ShadowDialog.getLatestDialog()); // GPS on: no dialog

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // With the screen off the server answers INVALID for this child, whatever position it
        // holds.
        waitFor(() -> "INVALID".equals(server.childState(PHONE)));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> me().screenOn);

        me().screenOn = false; // setValid on resume
        // The flag was reset by hand first, so only the resume itself can set it back.
        ctl.pause().resume();
        waitFor(() -> me().screenOn);

        a.onRequestPermissionsResult(101, new String[0], new int[0]); // request cancelled
        assertEquals("您没有打开童位所需要的权限，\n所以童位无法正常定位", ShadowToast.getTextOfLatestToast());
        ctl.pause().stop().destroy();
        assertFalse(LocationHelper.locationClient.isStarted());
        fix(31.0, 121.0);
        startStudent();
        waitFor(() -> "31.0".equals(me().latitude));
        assertTrue(a.mBaiduMap.getOverlays().isEmpty()); // the closed screen got no fix
    }

    @Test
    public void gpsOffDialogButtonsAndUnregisteredStudent() throws Exception {
        student(false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        fix(30.25, 120.125);
        startStudent();
        assertTrue(dialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The server answers 404 to uploadChildPosition for a phone with no account, and this
        // toast is what the screen shows for it.
        waitToast("您还没有注册"); // upload of an unregistered phone

        startStudent();
        // Cleared after the start so that only what the negative button starts would be seen; it
        // should start nothing.
        shadowOf(app).clearNextStartedActivities();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backgroundServiceAndWorkerUploadPosition() throws Exception {
        student(true);
        AppState.childLatitude = 30.5; // the last position the student main got
        AppState.childLongitude = 120.5;
        activity_main_student a = startStudent(); // no platform fix yet: only the worker uploads
        assertEquals(service_location.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(a.mBound);
        assertEquals(svc.get(), a.mService);
        waitFor(() -> "30.5".equals(me().latitude)); // only worker_location can have sent it

        List<String> got = broadcasts();
        fix(31.0, 121.0);
        svc.create(); // the system creates the started service: its LocationClient feeds LocationTracker
        waitFor(() -> "31.0".equals(me().latitude) && "121.0".equals(me().longitude));
        // One broadcast for this first fix, with flag 0; trackerSmoothsAndAdaptsInterval shows 1
        // for a smoothed fix and 0 for a jump taken as it is.
        assertEquals("[31.0,121.0,0]", got.toString());
    }

    @Test
    @Config(instrumentedPackages = "app.listeners") // LocationTracker's System.currentTimeMillis() follows the looper clock
    public void trackerSmoothsAndAdaptsInterval() throws Exception {
        student(true);
        // The tracker's state is static too, so it is set to a known start: 5 s interval, no still
        // or moving streaks, no previous position.
        AppState.interval = 5000;
        AppState.stillCount = AppState.movingCount = 0;
        AppState.mediumInterval = AppState.longInterval = false;
        AppState.previousLatitude = AppState.previousLongitude = null;
        List<String> got = broadcasts();
        fix(30.0, 120.0);
        svc.create();
        // This idle delivers the fix made on creation, the first of the 34 broadcasts counted
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 1; i <= 31; i++) { // a fix every 5 s at the same place
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            if (i == 21) assertEquals(15000, AppState.interval); // still 21 times
        }
        assertEquals(30000, AppState.interval); // 10 more still fixes
        fix(30.0009, 120.0); // 100 m: smoothed to the middle, moving again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5000, AppState.interval);
        String[] smoothed = got.get(got.size() - 1).split(",");
        // The middle of the two fixes: (30.0 + 30.0009) / 2 = 30.00045.
        assertEquals(30.00045, Double.parseDouble(smoothed[0]), 1e-7);
        assertEquals("1", smoothed[2]);
        fix(30.01, 120.0); // 1 km jump: taken as it is
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("30.01,120.0,0", got.get(got.size() - 1));
        // 34 = 1 fix on creation + 31 still ones + the smoothed one + the jump.
        assertEquals(34, got.size());
        waitFor(() -> "30.01".equals(me().latitude));
    }

    @Test
    public void contactsCallAndSettingsSave() throws Exception {
        student(true);
        activity_main_student a = startStudent();
        click(a, R.id.button_tab_contact);
        click(a, R.id.linearlayout_contact_settings);
        assertTrue(shown(a) instanceof fragment_set_contact_student);
        String[] numbers = {"13800000001", "13800000002", "87654321", "12345678"};
        int[] edits = {R.id.phoneMomEditText, R.id.phoneDadEditText, R.id.phoneTeacherEditText, R.id.phonePoliceEditText};
        for (int i = 0; i < 4; i++) type(a, edits[i], numbers[i]);
        click(a, R.id.saveButton);
        waitToast("保存成功");
        assertEquals("87654321", prefs.getString("phoneTeacher", null));
        assertTrue(shown(a) instanceof fragment_contact_student);
        int[] calls = {R.id.linearlayout_callMom, R.id.linearlayout_callDad, R.id.linearlayout_callTeacher, R.id.linearlayout_callPoliceStation, R.id.linearlayout_call110};
        String[] dialed = {numbers[0], numbers[1], numbers[2], numbers[3], "110"};
        shadowOf(app).clearNextStartedActivities();
        // Each call button dials its saved number with ACTION_CALL, the fifth one 110 with nothing
        // saved; CALL_PHONE was granted in student().
        for (int i = 0; i < 5; i++) {
            click(a, calls[i]);
            Intent call = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:" + dialed[i], call.getDataString());
        }
    }

    @Test
    public void contactsUnsetNumberAndInvalidSettings() throws Exception {
        student(true);
        activity_main_student a = startStudent();
        click(a, R.id.button_tab_contact);
        shadowOf(app).clearNextStartedActivities();
        click(a, R.id.linearlayout_callDad);
        waitToast("您还没有设置号码，请先设置号码（屏幕上方）");
        assertNull(shadowOf(app).getNextStartedActivity());
        shown(a).onRequestPermissionsResult(101, new String[0], new int[0]); // request cancelled
        assertEquals("您没有打开童位所需要的权限，所以童位无法拨打电话", ShadowToast.getTextOfLatestToast());

        click(a, R.id.linearlayout_contact_settings);
        type(a, R.id.phoneMomEditText, "1380000000"); // 10 digits
        click(a, R.id.saveButton);
        waitToast("您输入的电话号码格式有误，请检查");
        assertTrue(shown(a) instanceof fragment_set_contact_student);
        click(a, R.id.back);
        assertTrue(shown(a) instanceof fragment_contact_student);
        // The rejected save wrote nothing, and going back does not save either.
        assertFalse(prefs.contains("phoneMom"));
    }

    @Test
    public void mineShowsPhoneOpensPasswordAndLogsOut() throws Exception {
        student(true);
        activity_main_student a = startStudent();
        click(a, R.id.button_tab_mine);
        assertEquals(PHONE, ((TextView) a.findViewById(R.id.Phone)).getText().toString());
        click(a, R.id.modifyPassword);
        assertTrue(shown(a) instanceof fragment_modify_password);

        click(a, R.id.button_tab_mine);
        click(a, R.id.cancelLogin); // nothing stored: not logged in
        press(DialogInterface.BUTTON_POSITIVE);
        waitToast("您目前没有登录，所以无法退出登录");
        // Without a stored login nothing is logged out, so the location service is not stopped.
        assertNull(shadowOf(app).getNextStoppedService());

        prefs.edit().putString("phone", PHONE).putString("role", "student").commit();
        click(a, R.id.cancelLogin);
        press(DialogInterface.BUTTON_POSITIVE);
        waitToast("退出登录成功");
        assertFalse(prefs.contains("phone"));
        assertEquals(service_location.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
