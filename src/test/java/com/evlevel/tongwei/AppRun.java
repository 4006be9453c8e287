package com.evlevel.tongwei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Shared by the tests and the start runner: the back-end stand-in on loopback, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    public BackendServer server;
    public Application app;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty("tongwei.server", server.getUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper while timers and requests finish, until an activity with a component is started (or 5 s). */
    public Intent next() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) return started;
            Thread.sleep(100);
        }
        return null;
    }

    public String nextName() throws InterruptedException {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    /** waits until every AsyncTask started so far, and those their results start, has finished and shown its result */
    public void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            FutureTask<Void> done = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(done);
            done.get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void waitToast(String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (text.equals(ShadowToast.getTextOfLatestToast())) return;
            Thread.sleep(100);
        }
        fail("no toast " + text + ", latest " + ShadowToast.getTextOfLatestToast());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public void register(String phone, String role) {
        Map<String, String> form = new HashMap<>();
        form.put("phone", phone);
        form.put("role", role);
        server.answer("register", form);
    }
}
