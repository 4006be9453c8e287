/*
 * Launches the splash activity four times and checks where it sends the user each time: to the
 * permission screen without the location permission, to code login with the permission but no
 * stored login, then to the student or parent main screen by the role stored with the phone. The
 * steps build on each other, since the granted permission and the stored phone stay in place for
 * the later launches, so their order matters.
 */
package com.evlevel.tongwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.listeners.AppState;

/** The launcher routes by the location permission and the stored phone and role. */
public class StartTest extends AppRun {

    @Test
    public void splashRoutesByPermissionAndStoredLogin() throws Exception {
        Robolectric.buildActivity(activity_splash.class).setup();
        assertEquals("activity_permission", nextName());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(activity_splash.class).setup();
        assertEquals("activity_login_vcode", nextName());

        app.getSharedPreferences("tongwei", Context.MODE_PRIVATE).edit().putString("phone", "13900000001").putString("role", "student").commit();
        Robolectric.buildActivity(activity_splash.class).setup();
        assertEquals("activity_main_student", nextName());
        assertEquals("13900000001", AppState.phone);

        app.getSharedPreferences("tongwei", Context.MODE_PRIVATE).edit().putString("role", "parent").commit();
        activity_splash splash = Robolectric.buildActivity(activity_splash.class).setup().get();
        assertEquals("activity_main_parent", nextName());
        assertEquals("parent", AppState.role);
        assertTrue(splash.isFinishing());
    }
}
