package com.evlevel.tongwei;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.AsyncTask;
import android.os.Process;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.listeners.AppState;

/** The parent main screen (map), its contact and "mine" tabs, and the update dialogs. */
public class ParentTest extends AppRun {
    /**
     * P is the parent's number and C1, C2 are the children's; all three are 11 digits, the length
     * the binding and teacher-number checks below accept (10- and 12-digit inputs are rejected).
     */
    static final String P = "13800000000", C1 = "13900000001", C2 = "13900000002";
    /**
     * Set by parent() and, in one test, rebuilt directly; every view, dialog and overlay helper
     * looks things up through it.
     */
    activity_main_parent a;

    @Before
    public void noPermissionNote() {
        // Stored as the string "true", the same way the pref() checks below read it back;
        // mapNotesPermissionAndVersions removes it to see the permission dialog.
        prefs().edit().putString("isDontShowPermission", "true").commit();
    }

    @Test
    public void mapFollowsOneChildAndDrawsItsWay() throws Exception {
        // The nickname has to be in prefs before the activity is built, or the status line shows
        // the bare number, as it does for C1 in the two-children test.
        prefs().edit().putString("child1Nickname", "小明").commit();
        // The position is answered before parent() because the activity asks for it during setup.
        at(C1, 30.0, 120.0, "学校");
        parent(P, C1);
        assertEquals("小明", a.binding1Identifier);
        // With one bound child only the single-child runnable is queued; the two-children test
        // asserts the opposite pair.
        assertTrue(a.handler.hasCallbacks(a.runnableChild) && !a.handler.hasCallbacks(a.runnableChildren));
        see("小明 在线", R.id.textView_binding1Status);
        see("定位成功", R.id.textView_status);
        see("当前位置：\n学校附近", R.id.textView_address);
        marker(R.drawable.position_binding1, 30.0, 120.0);

        // The line holds only the positions after the first, 30.001 then 30.002, not the starting
        // 30.0, as the asserts on the polyline check.
        at(C1, 30.001, 120.0, "路口");
        poll();
        at(C1, 30.002, 120.0, "公园");
        poll();
        see("当前位置：\n公园附近", R.id.textView_address);
        marker(R.drawable.position_binding1, 30.002, 120.0);
        // Overlay 0 is the marker and overlay 1 the drawn line, so after clearing only the marker
        // is left and the size drops to 1.
        Polyline line = (Polyline) a.mBaiduMap.getOverlays().get(1);
        assertEquals(30.001, line.getPoints().get(0).latitude, 1e-9);
        assertEquals(30.002, line.getPoints().get(1).latitude, 1e-9);

        click(R.id.imageButton_clearLine);
        poll();
        assertEquals(1, a.mBaiduMap.getOverlays().size());
        // With the line switched off, two more moves still leave only the marker, and the icon
        // shows the off state until it is switched back.
        click(R.id.imageButton_swithLine);
        assertEquals(R.mipmap.line_off, icon(R.id.imageButton_swithLine));
        for (double lat : new double[]{30.003, 30.004}) {
            at(C1, lat, 120.0, "公园");
            poll();
        }
        assertEquals(1, a.mBaiduMap.getOverlays().size());
        click(R.id.imageButton_swithLine);
        assertEquals(R.mipmap.line_on, icon(R.id.imageButton_swithLine));
    }

    @Test
    public void oneChildScreenOffOfflineAndParentWithoutBinding() throws Exception {
        at(C1, 30.0, 120.0, "学校");
        parent(P, C1);
        // The server now marks the child's screen as locked; the next poll shows it on both status
        // lines and in a toast.
        server.answer("setInvalid", form("phone", C1));
        poll();
        see("锁屏", R.id.textView_status);
        see(C1 + " 锁屏", R.id.textView_binding1Status);
        toast(C1 + "的手机已锁屏，\n锁屏状态下无法更新定位点");
        // Flipping the server's user record directly makes the next poll answer offline.
        server.users.get(C1).online = false;
        poll();
        see("不在线", R.id.textView_status);
        see(C1 + " 不在线", R.id.textView_binding1Status);
        toast("您的孩子目前没有在使用童位，因此无法定位");

        // A parent with no children sends no setBinding, so neither position runnable is queued.
        parent("13800000009");
        see("请绑定", R.id.textView_status);
        toast("您还没有绑定您孩子的手机，\n请先绑定");
        assertFalse(a.handler.hasCallbacks(a.runnableChild) || a.handler.hasCallbacks(a.runnableChildren));
        // The mine tab's request fails for this unbound parent and the toast carries the error
        // code, yet the nickname screen still opens.
        open(R.id.imageButton_tab_contact);
        open(R.id.imageButton_tab_mine);
        toast("错误码404");
        open(R.id.setNickname);
        shows(fragment_set_nickname.class);
    }

    @Test
    public void mapFollowsTwoChildrenAndSwitches() throws Exception {
        prefs().edit().putString("child2Nickname", "小红").commit();
        at(C1, 30.0, 120.0, "学校");
        at(C2, 31.0, 121.0, "家");
        parent(P, C1, C2);
        // Two bound children queue the two-children runnable instead of the single one.
        assertTrue(a.handler.hasCallbacks(a.runnableChildren) && !a.handler.hasCallbacks(a.runnableChild));
        // C1 has no nickname, so its number is shown, while C2 shows its stored nickname.
        see(C1 + " 在线", R.id.textView_binding1Status);
        see("小红 在线", R.id.textView_binding2Status);
        marker(R.drawable.position_binding1, 30.0, 120.0);
        // The switch button is visible here with two bound children.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageButton_switch).getVisibility());

        // Switching toasts first; the marker and address move to child 2 only after the next poll.
        click(R.id.imageButton_switch);
        toast("切换成功，\n即将显示 小红 的位置");
        poll();
        marker(R.drawable.position_binding2, 31.0, 121.0);
        see("当前位置：\n家附近", R.id.textView_address);

        server.answer("setInvalid", form("phone", C2));
        poll();
        see("小红 锁屏", R.id.textView_binding2Status);
        toast("小红的手机已锁屏，\n锁屏状态下无法更新定位点");
        // Two turns pass after child 2 goes offline; by then the marker is back on child 1's
        // position.
        server.users.get(C2).online = false;
        poll();
        poll();
        see("小红 不在线", R.id.textView_binding2Status);
        marker(R.drawable.position_binding1, 30.0, 120.0);

        // With child 2 already offline, locking child 1 leaves the main status at "locating" until
        // child 1 also goes offline, which gives the both-children toast.
        server.answer("setInvalid", form("phone", C1));
        poll();
        see("正在定位", R.id.textView_status);
        see(C1 + " 锁屏", R.id.textView_binding1Status);
        server.users.get(C1).online = false;
        poll();
        see("不在线", R.id.textView_status);
        toast("您的两个孩子目前都没有在使用童位，因此无法定位");
    }

    @Test
    public void mapNotesPermissionAndVersions() throws Exception {
        // Without this pref the permission dialog appears on start.
        prefs().edit().remove("isDontShowPermission").commit();
        // Child 1 reports 0.9 while the parent runs 1.0 (set in parent()), which brings up the
        // mismatch warning; the parent's own version is uploaded too.
        version("0.9");
        parent(P, C1);
        assertEquals("1.0", server.users.get(P).version);
        press("dialogfragment_permission", R.id.button_permission_ok);
        press("dialogfragment_warning_mismatch", R.id.checkbox_dontisplay);
        // settle lets the dismissals run before the tags are looked up.
        settle();
        assertNull(dialog("dialogfragment_permission"));
        assertNull(dialog("dialogfragment_warning_mismatch"));
        pref("true", "isDontShowWarning");

        // On the second start the warning stays away because of its pref, but the permission
        // dialog returns, since only OK was pressed before.
        parent(P, C1);
        assertNull(dialog("dialogfragment_warning_mismatch"));
        press("dialogfragment_permission", R.id.checkbox_permission_dontshow);
        settle();
        pref("true", "isDontShowPermission");
        assertNull(dialog("dialogfragment_permission"));

        // A child version of 1.2 brings the update prompt, and the permission dialog stays hidden
        // by the pref stored above.
        version("1.2");
        parent(P, C1);
        assertNull(dialog("dialogfragment_permission"));
        assertTrue(dialog("dialogfragment_prompt_update").isVisible());
    }

    @Test
    public void contactsCallEachNumberAndSaveSettings() throws Exception {
        // With CALL_PHONE granted, the call buttons start ACTION_CALL at once.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        prefs().edit().putString("child1Nickname", "小明").commit();
        parent(P, C1, C2);
        open(R.id.imageButton_tab_contact);
        see("小明", R.id.textView_callChild1);
        see("小明的\n班主任", R.id.textView_callTeacher);
        // Child 2 has no nickname, so its label is the generic one with the number on a new line.
        see("孩子2\n" + C2, R.id.textView_callChild2);
        see("孩子2的\n班主任", R.id.textView_callTeacher2);
        call(R.id.linearlayout_callChild1, C1);
        call(R.id.linearlayout_callChild2, C2);
        call(R.id.linearlayout_call110, "110");
        // Neither teacher number nor the police number is set yet, so each button only toasts and
        // starts nothing.
        for (int id : new int[]{R.id.linearlayout_callTeacher, R.id.linearlayout_callTeacher2, R.id.linearlayout_callPoliceStation}) {
            click(id);
            toast("您还没有设置号码，请先设置号码（屏幕上方）");
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        ((fragment_contact_parent) a.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container))
                .onRequestPermissionsResult(101, new String[0], new int[0]);
        // The empty permission result passed just above, as when the request is cancelled, gives
        // this toast.
        toast("您没有打开童位所需要的权限，所以童位无法拨打电话");

        open(R.id.linearlayout_contact_settings);
        see("小明的班主任", R.id.teacher1);
        see("孩子2的班主任", R.id.teacher2);
        // 10 digits, 12 digits, 7 digits and a letter are each rejected, and nothing is saved, as
        // the empty pref below shows.
        for (String bad : new String[]{"1370000000", "137000000012", "8765432", "1234567a"}) {
            type(a, R.id.phoneTeacherEditText, bad);
            click(R.id.saveButton);
            toast("您输入的电话号码格式有误，请检查");
        }
        pref("", "phoneTeacher");
        type(a, R.id.phoneTeacherEditText, "13700000001");
        // An 8-digit number is accepted for the police field.
        type(a, R.id.phonePoliceEditText, "87654321");
        // Saving returns to the contact fragment, where both stored numbers are dialled.
        open(R.id.saveButton);
        toast("保存成功");
        pref("13700000001", "phoneTeacher");
        pref("87654321", "phonePolice");
        shows(fragment_contact_parent.class);
        call(R.id.linearlayout_callTeacher, "13700000001");
        call(R.id.linearlayout_callPoliceStation, "87654321");

        open(R.id.linearlayout_contact_settings);
        see("87654321", R.id.phonePoliceEditText);
        open(R.id.back);
        shows(fragment_contact_parent.class);
    }

    @Test
    public void mineShowsAccountAndSendsFeedback() throws Exception {
        parent(P, C1, C2);
        // The held executor keeps the mine tab's requests pending while feedback is opened; once
        // released, their results must not pull the screen back, so feedback stays shown.
        CountDownLatch inFlight = holdRequests();
        click(R.id.imageButton_tab_mine);
        shadowOf(getMainLooper()).idle();
        click(R.id.feedback);   // left before the bindings come
        shadowOf(getMainLooper()).idle();
        inFlight.countDown();
        settle();
        shows(fragment_feedback.class);
        open(R.id.imageButton_tab_mine);
        see(P, R.id.Phone);
        see("孩子1手机号：" + C1, R.id.Binding1);
        see("孩子2手机号：" + C2, R.id.Binding2);
        open(R.id.feedback);
        // Uploading an empty text fails and leaves the feedback screen open.
        open(R.id.button_upload_feedback);
        toast("上传失败");
        shows(fragment_feedback.class);
        type(a, R.id.editText_feedback_Info, "很好用");
        open(R.id.button_upload_feedback);
        toast("上传成功，感谢您的支持!");
        // The server keeps a list of texts per phone; one upload prints as a one-element list.
        assertEquals("[很好用]", String.valueOf(server.feedback.get(P)));
        shows(fragment_mine_parent.class);
    }

    @Test
    public void nicknamesSavedAndShownOnMap() throws Exception {
        at(C1, 30.0, 120.0, "学校");
        parent(P, C1);
        open(R.id.imageButton_tab_mine);
        see("孩子手机号：" + C1, R.id.Binding1);
        open(R.id.setNickname);
        see("孩子(" + C1 + ")昵称", R.id.textView_child1Nickname);
        // With one bound child the second nickname field is hidden and the label carries C1's
        // number.
        assertEquals(View.GONE, a.findViewById(R.id.editText_child2Nickname).getVisibility());
        type(a, R.id.editText_child1Nickname, "小明");
        open(R.id.button_saveNickname);
        pref("小明", "child1Nickname");
        shows(fragment_mine_parent.class);
        open(R.id.setNickname);
        see("小明", R.id.editText_child1Nickname);
        type(a, R.id.editText_child1Nickname, "明明");
        // Cancelling leaves the earlier saved nickname in prefs.
        open(R.id.button_cancelNickname);
        pref("小明", "child1Nickname");

        click(R.id.imageButton_tab_tracking);
        poll();
        see("小明 在线", R.id.textView_binding1Status);
        // The flag is back to false after the map has shown the new nickname.
        assertFalse(AppState.nicknameUpdated);

        server.users.get(P).binding2 = "";   // getBinding answers with an empty second number
        // The activity is rebuilt without parent(), so AppState and prefs stay as they are and
        // only the server's binding answer differs.
        a = Robolectric.buildActivity(activity_main_parent.class).setup().get();
        settle();
        // The empty second number counts as no second child: the single-child runnable is queued
        // and Binding2 is hidden.
        assertTrue(a.handler.hasCallbacks(a.runnableChild) && !a.handler.hasCallbacks(a.runnableChildren));
        open(R.id.imageButton_tab_mine);
        see("孩子手机号：" + C1, R.id.Binding1);
        assertEquals(View.GONE, a.findViewById(R.id.Binding2).getVisibility());
        open(R.id.setNickname);
        see("孩子(" + C1 + ")昵称", R.id.textView_child1Nickname);
        open(R.id.button_cancelNickname);
        open(R.id.modifyBinding);
        see(C1, R.id.binding1EditText);
        see("", R.id.binding2EditText);
    }

    @Test
    public void modifyBindingChecksSavesAndRestarts() throws Exception {
        // C2 is registered but not bound, so the final save with it passes the registration check.
        register(C2, "student");
        parent(P, C1);
        open(R.id.imageButton_tab_mine);
        open(R.id.modifyBinding);
        see(C1, R.id.binding1EditText);
        see("", R.id.binding2EditText);
        // Each row holds number 1, number 2 and the toast expected; in order they cover a bad
        // format for number 1, a bad format for number 2, equal numbers, an unregistered number 1
        // and an unregistered number 2.
        String[][] cases = {{"1390000000", "", "您输入的手机号1不是正确的手机号格式，请检查（手机号1是必填项）"},
                {C1, "139", "您输入的手机号2不是正确的手机号格式，请检查"}, {C1, C1, "两个手机号不能一样，请检查"},
                {"13900000008", "", "要绑定的手机号1还没有注册本APP，请先让他/她注册以后再绑定"},
                {C1, "13900000009", "要绑定的手机号2还没有注册本APP，请先让他/她注册以后再绑定"}};
        for (String[] c : cases) {
            type(a, R.id.binding1EditText, c[0]);
            type(a, R.id.binding2EditText, c[1]);
            open(R.id.saveModifyBinding);
            toast(c[2]);
        }
        // After all five rejected saves the server's second binding is still null.
        assertNull(server.users.get(P).binding2);
        type(a, R.id.binding2EditText, C2);
        open(R.id.saveModifyBinding);
        assertEquals(C2, server.users.get(P).binding2);
        toast("修改绑定成功，童位将退出，下次启动时生效");
        // The restart goes through the restart library's activity, which carries the splash intent
        // as the first of its restart intents.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jakewharton.processphoenix.ProcessPhoenix", restart.getComponent().getClassName());
        assertEquals(activity_splash.class.getName(), ((Intent) restart.getParcelableArrayListExtra("phoenix_restart_intents").get(0)).getComponent().getClassName());
    }

    @Test
    public void passwordSetModifiedAndLogout() throws Exception {
        parent(P, C1);
        open(R.id.imageButton_tab_mine);
        open(R.id.modifyPassword);
        // An empty old password is used here for the first set; 7 characters are too short.
        password("", "abc1234", "abc1234");
        toast("密码需要至少8个字符长，并包括字母和数字");
        password("", "abc12345", "abc12346");
        toast("新密码两次输入不同，请检查");
        password("", "abc12345", "abc12345");
        toast("密码设置成功");
        // The server stores the same hash the app's getHash gives for the new password.
        assertEquals(fragment_modify_password.getHash("abc12345"), server.users.get(P).passwordHash);
        shows(fragment_mine_parent.class);
        open(R.id.modifyPassword);
        password("wrong123", "xyz67890", "xyz67890");
        toast("您的原密码输入有误，请检查，如果忘记了原密码，请点击忘记密码");
        password("abc12345", "xyz67890", "xyz67890");
        toast("密码修改成功");
        assertEquals(fragment_modify_password.getHash("xyz67890"), server.users.get(P).passwordHash);
        shows(fragment_mine_parent.class);
        open(R.id.modifyPassword);
        // The change is sent while requests are held and the screen is left before the answer;
        // after release the server still has the new hash and mine stays shown.
        CountDownLatch inFlight = holdRequests();
        type(a, R.id.modifyPasswordOldEditText, "xyz67890");
        type(a, R.id.modifyPasswordNewEditText, "abc67890");
        type(a, R.id.modifyPasswordConfirmEditText, "abc67890");
        click(R.id.saveModifyPassword);
        click(R.id.back);   // left before the answer comes
        shadowOf(getMainLooper()).idle();
        inFlight.countDown();
        settle();
        assertEquals(fragment_modify_password.getHash("abc67890"), server.users.get(P).passwordHash);
        shows(fragment_mine_parent.class);

        // Logging out confirms through the dialog's positive button, clears the phone pref,
        // finishes the activity and kills the process.
        click(R.id.cancelLogin);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        pref("", "phone");
        toast("退出登录成功");
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Robolectric's download cursor gives the sizes through getLong only (getInt answers 0); a device's through both */
    @Implements(DownloadManager.class)
    public static class DownloadSizes extends ShadowDownloadManager {
        @Override
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // Each getInt goes through getLong and is narrowed to int; a total of 200 bytes reads
            // as 200 instead of 0.
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    return (int) getLong(column);
                }
            };
        }
    }

    /**
     * The shadow above is registered only for this test.
     */
    @Test
    @Config(shadows = DownloadSizes.class)
    public void updatePromptStoreLaterDownloadAndInstall() throws Exception {
        // With storage permission granted, the download starts without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        version("1.2");
        parent(P, C1);
        press("dialogfragment_prompt_update", R.id.button_update_later);
        settle();
        assertNull(dialog("dialogfragment_prompt_update"));
        // Choosing "later" closes the prompt and sets showToast, which the next fresh start has
        // false again.
        assertTrue(a.showToast);

        parent(P, C1);
        assertFalse(a.showToast);
        // Installing a package under the market's name makes the store button target it, with a
        // details link for the app's own package.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        shadowOf(app.getPackageManager()).installPackage(market);
        press("dialogfragment_prompt_update", R.id.button_update_appstore);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.evlevel.tongwei", store.getDataString());
        assertEquals("com.huawei.appmarket", store.getPackage());

        press("dialogfragment_prompt_update", R.id.button_update_download);
        settle();
        assertNull(dialog("dialogfragment_prompt_update"));
        dialogfragment_update update = (dialogfragment_update) dialog("dialogfragment_update");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The request is looked up by the id the update dialog holds, and it points at the 1.01
        // package.
        DownloadManager.Request request = downloads.getRequest(update.downloadID);
        assertEquals("http://203.0.113.10/tongwei/apk/1.01.apk", shadowOf(request).getUri().toString());
        // 50 of 200 bytes gives 50 * 100 / 200 = 25 once the 1 s tick has read the cursor.
        shadowOf(request).setTotalSize(200);
        shadowOf(request).setBytesSoFar(50);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, ((ProgressBar) update.requireView().findViewById(R.id.prgProgressbar)).getProgress());
        // The completion broadcast starts the installer on the saved file and finishes the
        // activity.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("file://localhost/sdcard/tongwei/tongwei.apk", install.getDataString());
        assertTrue(a.isFinishing());

        parent(P, C1);
        press("dialogfragment_prompt_update", R.id.button_update_download);
        settle();
        // After the cancel button, the request is gone, the dialog is closed, showToast is set and
        // a later completion broadcast starts nothing.
        long cancelled = ((dialogfragment_update) dialog("dialogfragment_update")).downloadID;
        press("dialogfragment_update", R.id.button_dialogupdate_cancel);
        settle();
        assertNull(dialog("dialogfragment_update"));
        assertTrue(a.showToast);
        assertNull(downloads.getRequest(cancelled));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());

        parent(P, C1);
        press("dialogfragment_prompt_update", R.id.button_update_download);
        settle();
        update = (dialogfragment_update) dialog("dialogfragment_update");
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).remove(update.downloadID);   // from the notification
        // A download removed outside the dialog leaves no pending messages on its handler after
        // the next tick.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(update.handler.hasMessagesOrCallbacks());
        update.onRequestPermissionsResult(101, new String[0], new int[0]);   // a cancelled storage request
        toast("您没有打开童位所需要的权限，所以童位无法下载更新");
    }

    // ---- helpers ----

    /** starts the parent main of a parent bound to the given (registered) children and waits for its requests */
    void parent(String phone, String... children) throws Exception {
        // Registers every number on each call, so repeated calls within one test reuse the same
        // phones.
        register(phone, "parent");
        for (String c : children) register(c, "student");
        if (children.length > 0)
            server.answer("setBinding", form("phone", phone, "binding1", children[0], "binding2", children.length > 1 ? children[1] : "NULL"));
        // AppState's static fields outlive each built activity, so they are set anew for every
        // start; version 1.0 is what the child's version is compared with.
        AppState.phone = phone;
        AppState.role = "parent";
        AppState.version = "1.0";
        AppState.latitude = AppState.longitude = null;
        AppState.nicknameUpdated = AppState.toastDisabled = false;
        // The same phone and role go into prefs as into AppState.
        prefs().edit().putString("phone", phone).putString("role", "parent").commit();
        a = Robolectric.buildActivity(activity_main_parent.class).setup().get();
        // settle waits for the requests the activity started during setup and for their results.
        settle();
    }

    /** one turn of the 3 s position poll */
    void poll() throws Exception {
        // Advancing the clock 3 s runs the queued poll; settle then waits for its request and
        // result.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    void at(String child, double lat, double lon, String address) {
        register(child, "student");
        // Coordinates are sent as decimal strings, e.g. 30.001 as "30.001".
        server.answer("uploadChildPosition", form("phone", child, "latitude", "" + lat, "longitude", "" + lon, "address", address));
    }

    /** the version child 1's app uploads */
    void version(String version) {
        register(C1, "student");
        server.answer("uploadMyVersion", form("phone", C1, "version", version));
    }

    void marker(int icon, double lat, double lon) {
        // Assumes overlay 0 is the marker and compares its icon's resource id and position to
        // within 1e-9.
        Marker m = (Marker) a.mBaiduMap.getOverlays().get(0);
        assertEquals(icon, m.getIcon().resourceId);
        assertEquals(lat, m.getPosition().latitude, 1e-9);
        assertEquals(lon, m.getPosition().longitude, 1e-9);
    }

    void call(int button, String number) {
        click(button);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    void password(String old, String next, String confirm) throws Exception {
        type(a, R.id.modifyPasswordOldEditText, old);
        type(a, R.id.modifyPasswordNewEditText, next);
        type(a, R.id.modifyPasswordConfirmEditText, confirm);
        open(R.id.saveModifyPassword);
    }

    /** holds back every request started from now on until the latch is counted down */
    CountDownLatch holdRequests() {
        // A task that waits on the latch is queued first on the serial executor, so every task
        // queued after it waits behind it; settle would time out after 20 s if called before
        // countDown.
        CountDownLatch inFlight = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try { inFlight.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        });
        return inFlight;
    }

    void open(int id) throws Exception {
        // Used where a click starts requests or fragment changes that must finish before the next
        // check.
        click(id);
        settle();
    }

    void see(String expected, int id) {
        assertEquals(expected, ((TextView) a.findViewById(id)).getText().toString());
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    int icon(int id) {
        // Gives the resource id the button's drawable was built from.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void press(String dialog, int id) {
        // The dialog must be showing; dialog() returns null when no fragment has the tag.
        dialog(dialog).requireView().findViewById(id).performClick();
    }

    void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    void pref(String expected, String key) {
        // A missing key reads as "", so pref("", key) passes whether the value is absent or empty.
        assertEquals(expected, prefs().getString(key, ""));
    }

    void shows(Class<?> fragment) {
        // Compares the exact class of the fragment now in the container.
        assertEquals(fragment, a.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container).getClass());
    }

    DialogFragment dialog(String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    SharedPreferences prefs() {
        // The same "tongwei" prefs file the app reads and writes.
        return app.getSharedPreferences("tongwei", Context.MODE_PRIVATE);
    }

    static Map<String, String> form(String... keyValues) {
        Map<String, String> form = new HashMap<>();
        // Takes alternating key and value; e.g. form("phone", C1) gives {phone=C1}, an odd count
        // throws on the last key, and a repeated key keeps its later value.
        for (int i = 0; i < keyValues.length; i += 2) form.put(keyValues[i], keyValues[i + 1]);
        return form;
    }
}
