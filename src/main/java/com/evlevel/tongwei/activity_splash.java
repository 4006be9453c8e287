/*
 * Startup screen: it shows its layout, and two seconds later a Timer thread calls main(), which
 * picks the next screen. main() chooses the permission screen when fine location is not granted,
 * code login when no phone or role is stored, and otherwise the parent or student main screen,
 * after copying phone and role into AppState. Starting that screen is posted to the UI thread
 * because main runs on the timer's thread.
 */
package com.evlevel.tongwei;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.AppState;
import app.listeners.SplashTimerTask;

import java.util.Timer;

//启动页：停留2秒后按权限和已登录的账号进入相应界面
public class activity_splash extends AppCompatActivity {
    public SharedPreferences sharedPreferences;
    public String phone;
    public String role;
    public Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.getSupportActionBar().hide();   //for hiding title bar
        } catch (NullPointerException e){}

        setContentView(R.layout.activity_splash);

        // Delay is 2000 ms.
        timer.schedule(new SplashTimerTask(this), 2000);
    }

    //由SplashTimerTask在计时线程中调用
    public void main() {
        Class<?> next;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            next = activity_permission.class;
        } else {
            sharedPreferences = getSharedPreferences("tongwei", MODE_PRIVATE);
            phone = sharedPreferences.getString("phone", "");
            role = sharedPreferences.getString("role", "");
            // The "" defaults mean a missing key; if either phone or role is missing, the user
            // must log in again.
            if (phone.length() == 0 || role.length() == 0) {
                next = activity_login_vcode.class;
            } else {
                AppState.phone = phone;
                AppState.role = role;
                // Any stored role other than "parent" opens the student main screen.
                next = role.equals("parent") ? activity_main_parent.class : activity_main_student.class;
            }
        }
        final Intent intent = new Intent(getApplicationContext(), next);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        });
    }
}
