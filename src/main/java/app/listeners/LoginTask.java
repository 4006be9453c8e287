/*
 * Posts the phone to the login URL in the background and acts on the role string the server
 * returns. For "parent" or "student" it records the phone and role both in the static AppState and
 * in the "tongwei" preferences before moving on. A parent then goes through the activity's
 * checkBinding, while a student goes straight to the student home or the permission screen. Any
 * other reply only shows a not-registered toast and navigates nowhere.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.activity_login_vcode;
import com.evlevel.tongwei.activity_main_student;
import com.evlevel.tongwei.activity_permission;

public class LoginTask extends AsyncTask<String, Void, String> {
    public final activity_login_vcode activity;
    public final String phone;

    public LoginTask(activity_login_vcode activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public String doInBackground(String... params) {
        // Uses the same shared map and finalResult field as the binding check; only the URL
        // differs.
        activity.hashMap.put("phone", phone);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_loginvcode);
        return activity.finalResult;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e("LoginResult", s);
        if (s.equals("parent")) {
            AppState.phone = phone;
            AppState.role = "parent";
            activity.sharedPreferences = activity.getSharedPreferences("tongwei", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putString("phone", phone);
            editor.putString("role", "parent");
            // commit() writes the preferences synchronously, so phone and role are saved before
            // checkBinding runs on the next line.
            editor.commit();
            Toast.makeText(activity.getApplication(), "登录成功", Toast.LENGTH_SHORT).show();
            activity.checkBinding(AppState.phone);
        } else if (s.equals("student")) {
            AppState.phone = phone;
            AppState.role = "student";
            activity.sharedPreferences = activity.getSharedPreferences("tongwei", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putString("phone", phone);
            editor.putString("role", "student");
            editor.commit();
            Toast.makeText(activity.getApplication(), "登录成功", Toast.LENGTH_SHORT).show();
            Intent intent;
            // Without granted permissions the student is sent to the permission screen, and no
            // phone extra is added to that intent.
            if (activity.checkIfAlreadyhavePermission()) {
                intent = new Intent(activity.getApplicationContext(), activity_main_student.class);
                intent.putExtra("phone", phone);
            } else {
                intent = new Intent(activity.getApplicationContext(), activity_permission.class);
            }
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.getApplication(), "您还没有注册，请先注册", Toast.LENGTH_LONG).show();
        }
    }

}
