/*
 * Robolectric tests that drive the account screens through their real views against the AppRun
 * test server. Each test registers users on the server, builds an activity, and types and clicks.
 * It then checks the latest toast, the name of the next started activity, the "tongwei"
 * preferences and the users stored on the server. click idles the main looper after each click,
 * getCode reads the SMS code the server recorded, and login, submitReset and resetWithChecks build
 * on these.
 */
package com.evlevel.tongwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import app.listeners.AppState;

/** Permission, register, code login, password-login screen, binding, reset password. */
public class AccountTest extends AppRun {
    /**
     * P and Q are registered as parents and S and S2 as students in the tests that use them.
     */
    static final String P = "13900000001", S = "13900000002", S2 = "13900000003", Q = "13900000004";

    SharedPreferences prefs() {
        return app.getSharedPreferences("tongwei", Context.MODE_PRIVATE);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so toasts, dialogs and started
        // activities exist before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** clicks a note and returns the text of the dialog it opens */
    String note(Activity a, int id) {
        click(a, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reads android.R.id.message, the message view of a standard alert dialog, so the note
        // must open such a dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** types the phone, asks for a code and returns the code the server was asked to send by SMS */
    String getCode(View root, int phoneId, int buttonId, String phone) throws Exception {
        ((TextView) root.findViewById(phoneId)).setText(phone);
        // Any earlier code for this phone is removed first, so a code from a previous request
        // cannot pass as this one; reads and writes of sentCodes lock on server.
        synchronized (server) { server.sentCodes.remove(phone); }
        click(root, buttonId);
        settle();   // the code request has its answer, and it has been shown
        String code;
        synchronized (server) { code = server.sentCodes.get(phone); }
        // A valid code is exactly four digits, the format the screens check with "请输入4位验证码".
        assertTrue("code sent: " + code, code != null && code.matches("\\d{4}"));
        return code;
    }

    /** code login as a user: phone, get code, the code from the SMS, login */
    void login(activity_login_vcode v, String phone) throws Exception {
        type(v, R.id.input_verification_code, getCode(v.getWindow().getDecorView(), R.id.input_phone, R.id.button_get_verification_code, phone));
        click(v, R.id.button_login);
    }

    void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void permissionScreenNotesAgreeRoutesAndDisagreeCloses() throws Exception {
        register(P, "parent");
        register(Q, "parent");
        register(S, "student");
        // Binding S to Q directly on the server makes Q a parent with a child, who routes to the
        // parent main screen, while P, with no binding, routes to the binding screen.
        server.users.get(Q).binding1 = S;
        activity_permission p = Robolectric.buildActivity(activity_permission.class).setup().get();
        assertEquals(app.getString(R.string.permission_note), note(p, R.id.title_privacy));
        assertEquals(app.getString(R.string.read_notice), note(p, R.id.title_privacy_child));

        click(p, R.id.button_agree);
        ShadowActivity.PermissionsRequest request = shadowOf(p).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        grantLocation();
        // Each row holds the stored phone, the stored role and the expected next activity; the
        // empty pair stands for no saved login.
        String[][] routes = {{"", "", "activity_login_vcode"}, {P, "parent", "activity_binding"},
                {Q, "parent", "activity_main_parent"}, {S, "student", "activity_main_student"}};
        for (String[] route : routes) {
            prefs().edit().putString("phone", route[0]).putString("role", route[1]).commit();
            // Calls the permission result callback directly with both permissions granted, once
            // per row, on the same activity.
            p.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertEquals(route[0], route[2], nextName());
        }
        // The last row is the student, so AppState.phone ends as S.
        assertEquals(S, AppState.phone);
        activity_permission cancelled = Robolectric.buildActivity(activity_permission.class).setup().get();
        // An empty grant array is what a cancelled permission request delivers.
        cancelled.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        assertEquals("您没有打开童位所需要的定位权限，所以童位无法为您提供服务，抱歉", toast());
        assertTrue(cancelled.isFinishing());

        click(p, R.id.button_dontagree);
        assertEquals("再见", toast());
        assertTrue(p.isFinishing());
    }

    @Test
    public void registerSendsCodeChecksInputAndOpensTheRoleScreen() throws Exception {
        activity_register r = Robolectric.buildActivity(activity_register.class).setup().get();
        View root = r.getWindow().getDecorView();
        assertEquals(app.getString(R.string.read_notice), note(r, R.id.title_privacy_notice));
        assertEquals(app.getString(R.string.verify_notice), note(r, R.id.title_privacy));
        assertEquals(app.getString(R.string.register_notice), note(r, R.id.title_privacy_child));
        click(r, R.id.button_agree);
        // The second click turns agreement off again, so the next two actions are refused.
        click(r, R.id.button_agree);   // toggled off again
        click(r, R.id.button_get_verification_code);
        assertEquals("您还未同意条款", toast());
        click(r, R.id.button_register);
        assertEquals("您还未同意条款", toast());
        click(r, R.id.button_agree);
        // Seven digits, too short to be a mobile number.
        type(r, R.id.input_phone, "1390000");
        click(r, R.id.button_get_verification_code);
        assertEquals("请输入正确的手机号", toast());

        String code = getCode(root, R.id.input_phone, R.id.button_get_verification_code, P);
        assertTrue(((TextView) r.findViewById(R.id.button_get_verification_code)).getText().toString().startsWith("验证码 ("));
        // The wrong code is "1000", or "1001" if the real code is "1000", so it always differs;
        // the rows run the length check, the code check, then the missing role.
        String[][] wrong = {{"12", "请输入4位验证码"}, {code.equals("1000") ? "1001" : "1000", "请输入正确的验证码"}, {code, "请选择您是家长还是学生"}};
        for (String[] c : wrong) {
            type(r, R.id.input_verification_code, c[0]);
            click(r, R.id.button_register);
            assertEquals(c[1], toast());
        }
        ((RadioButton) r.findViewById(R.id.radio_account_parent)).setChecked(true);
        click(r, R.id.button_register);
        assertEquals("activity_binding", nextName());
        assertEquals("parent", server.users.get(P).role);
        assertEquals(P, prefs().getString("phone", ""));
        assertEquals("parent", prefs().getString("role", ""));
        // The repeat is refused by the server, and its answer arrives asynchronously, so waitToast
        // is used instead of toast().
        click(r, R.id.button_register);
        waitToast("您已经注册过，请直接登录");

        // With location granted, a newly registered student goes straight to the student main
        // screen.
        grantLocation();
        activity_register r2 = Robolectric.buildActivity(activity_register.class).setup().get();
        click(r2, R.id.button_agree);
        type(r2, R.id.input_verification_code, getCode(r2.getWindow().getDecorView(), R.id.input_phone, R.id.button_get_verification_code, S));
        ((RadioButton) r2.findViewById(R.id.radio_account_child)).setChecked(true);
        click(r2, R.id.button_register);
        assertEquals("activity_main_student", nextName());
        assertEquals("student", server.users.get(S).role);
        assertEquals("student", prefs().getString("role", ""));
    }

    @Test
    public void codeLoginRoutesByRoleAndBindingWithNoticesAndLinks() throws Exception {
        register(P, "parent");
        register(Q, "parent");
        register(S, "student");
        server.users.get(Q).binding1 = S;
        activity_login_vcode v = Robolectric.buildActivity(activity_login_vcode.class).setup().get();
        assertEquals(app.getString(R.string.read_notice), note(v, R.id.title_privacy_notice));
        assertEquals(app.getString(R.string.verify_notice), note(v, R.id.title_privacy));
        assertEquals(app.getString(R.string.register_notice), note(v, R.id.title_privacy_child));
        click(v, R.id.button_login);
        assertEquals("您还未同意条款", toast());
        click(v, R.id.button_agree);
        String code = getCode(v.getWindow().getDecorView(), R.id.input_phone, R.id.button_get_verification_code, P);
        String[][] wrong = {{"123", "请输入4位验证码"}, {code.equals("1000") ? "1001" : "1000", "请输入正确的验证码"}};
        for (String[] c : wrong) {
            type(v, R.id.input_verification_code, c[0]);
            click(v, R.id.button_login);
            assertEquals(c[1], toast());
        }
        type(v, R.id.input_verification_code, code);
        click(v, R.id.button_login);
        assertEquals("activity_binding", nextName());
        assertEquals(P, prefs().getString("phone", ""));
        assertEquals("parent", prefs().getString("role", ""));

        grantLocation();
        login(v, Q);
        assertEquals("activity_main_parent", nextName());
        login(v, S);
        assertEquals("activity_main_student", nextName());
        assertEquals("student", prefs().getString("role", ""));
        assertEquals(S, AppState.phone);
        // This number was never registered.
        login(v, "13900000099");
        waitToast("您还没有注册，请先注册");

        click(v, R.id.button_password_login);
        assertEquals("activity_login_password", nextName());
        click(v, R.id.button_account_register);
        assertEquals("activity_register", nextName());
    }

    @Test
    public void passwordLoginScreenShowsItsNotesAndLinks() throws Exception {
        activity_login_password p = Robolectric.buildActivity(activity_login_password.class).setup().get();
        assertEquals(app.getString(R.string.login_note), note(p, R.id.title_login_note));
        assertEquals(app.getString(R.string.permission_note), note(p, R.id.title_permission_note));
        assertEquals(app.getString(R.string.password_note), note(p, R.id.title_password_note));
        click(p, R.id.button_vcode_login);
        assertEquals("activity_login_vcode", nextName());
        click(p, R.id.button_account_register);
        assertEquals("activity_register", nextName());
    }

    @Test
    public void bindingStoresOneOrTwoRegisteredStudents() throws Exception {
        register(P, "parent");
        register(Q, "parent");
        register(S, "student");
        register(S2, "student");
        AppState.phone = P;
        activity_binding b = Robolectric.buildActivity(activity_binding.class).setup().get();
        assertEquals(app.getString(R.string.activity_binding_button_notice_content), note(b, R.id.button_notice));

        type(b, R.id.input_binding1, S);
        // Q is a parent, so this pair stores nothing; the next attempt uses an unknown number and
        // an empty second field.
        type(b, R.id.input_binding2, Q);   // a parent, not a student: nothing stored
        click(b, R.id.button_binding);
        type(b, R.id.input_binding1, "13900000099");
        type(b, R.id.input_binding2, "");
        click(b, R.id.button_binding);
        waitToast("请检查您输入的手机号，如果无误的话，您孩子还没有注册本APP，请先让您孩子注册");
        // Neither failed attempt stored a binding or started a screen.
        assertNull(server.users.get(P).binding1);
        assertNull(shadowOf(app).getNextStartedActivity());

        type(b, R.id.input_binding1, S);
        click(b, R.id.button_binding);
        // Location is not granted yet, so a successful binding goes to the permission screen;
        // after grantLocation below, the next binding goes to the parent main screen.
        assertEquals("activity_permission", nextName());
        assertEquals(S, server.users.get(P).binding1);
        assertNull(server.users.get(P).binding2);

        grantLocation();
        type(b, R.id.input_binding2, S2);
        click(b, R.id.button_binding);
        assertEquals("activity_main_parent", nextName());
        assertEquals("绑定成功", toast());
        assertEquals(S2, server.users.get(P).binding2);
    }

    /** sets code, password and confirmation, submits, and returns the toast the checks show */
    static String submitReset(View root, int[] ids, String... values) {
        // values fill ids[0..2] and ids[3] is the submit button; there is no looper idle, so the
        // toast returned is the one the checks show synchronously.
        for (int i = 0; i < values.length; i++) ((TextView) root.findViewById(ids[i])).setText(values[i]);
        root.findViewById(ids[3]).performClick();
        return toast();
    }

    /** the checks before a reset, then the reset itself: the server stores the SHA-256 of the new password */
    void resetWithChecks(View root, int[] ids, String code, String phone) throws Exception {
        String wrongCode = code.equals("1000") ? "1001" : "1000";
        assertEquals("请输入4位验证码", submitReset(root, ids, "12", "abcd1234", "abcd1234"));
        assertEquals("请输入正确的验证码", submitReset(root, ids, wrongCode, "abcd1234", "abcd1234"));
        // "abcdefgh" has no digit, so it fails the letters-and-digits rule.
        assertEquals("密码需要至少8个字符长，并包括字母和数字", submitReset(root, ids, code, "abcdefgh", "abcdefgh"));
        // The confirmation differs by one extra character.
        assertEquals("新密码两次输入不同，请检查", submitReset(root, ids, code, "abcd1234", "abcd12345"));
        submitReset(root, ids, code, "abcd1234", "abcd1234");
        waitToast("密码重置成功");
        shadowOf(Looper.getMainLooper()).idle();
        // The expected value is the SHA-256 of the UTF-8 bytes as 64 lowercase hex digits; %064x
        // restores the leading zeros that BigInteger drops.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("abcd1234".getBytes("UTF-8"));
        assertEquals(String.format("%064x", new BigInteger(1, hash)), server.users.get(phone).passwordHash);
    }

    @Test
    public void resetPasswordFromForgotPasswordAndFromItsScreen() throws Exception {
        register(P, "parent");
        register(S, "student");
        server.users.get(P).binding1 = S;
        AppState.phone = P;
        AppState.role = "parent";
        activity_main_parent main = Robolectric.buildActivity(activity_main_parent.class,
                new Intent(app, activity_main_parent.class).putExtra("fragment", 2)).setup().get();
        click(main, R.id.modifyPassword);
        click(main, R.id.forgotPassword);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container) instanceof fragment_reset_password);
        View root = main.getWindow().getDecorView();
        String code = getCode(root, R.id.accountEditText_reset, R.id.getcode, P);
        resetWithChecks(root, new int[]{R.id.schoolcodeEditText_reset, R.id.password1_reset, R.id.modifyPasswordConfirmEditText, R.id.reset_password_submit}, code, P);
        // A successful reset from the forgot-password fragment replaces it with
        // fragment_mine_parent in the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container) instanceof fragment_mine_parent);
        click(main, R.id.modifyPassword);
        click(main, R.id.forgotPassword);
        click(main, R.id.back);
        // Back from the reset fragment returns to fragment_modify_password.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container) instanceof fragment_modify_password);

        activity_reset_password r = Robolectric.buildActivity(activity_reset_password.class).setup().get();
        code = getCode(r.getWindow().getDecorView(), R.id.input_phone, R.id.button_get_verification_code, S);
        resetWithChecks(r.getWindow().getDecorView(), new int[]{R.id.input_verification_code, R.id.input_password, R.id.input_confirm_password, R.id.button_reset_password}, code, S);
        // The standalone reset screen closes itself after success.
        assertTrue(r.isFinishing());
        activity_reset_password back = Robolectric.buildActivity(activity_reset_password.class).setup().get();
        code = getCode(back.getWindow().getDecorView(), R.id.input_phone, R.id.button_get_verification_code, S);
        server.stop();   // the reset request fails: the code request's answer is no success
        submitReset(back.getWindow().getDecorView(), new int[]{R.id.input_verification_code, R.id.input_password, R.id.input_confirm_password, R.id.button_reset_password}, code, "abcd5678", "abcd5678");
        waitToast("密码重置失败");
        // After a failed reset the screen stays open, and only the back button closes it.
        assertFalse(back.isFinishing());
        click(back, R.id.button_back);
        assertTrue(back.isFinishing());
    }
}
