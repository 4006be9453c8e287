/*
 * Background request from the student activity that posts the student's phone to the activity's
 * set-online URL. It uses the activity's shared map and HTTP client and saves the reply in
 * finalResult. On the UI thread the reply is logged, and two specific replies are turned into
 * toasts.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.activity_main_student;

/**
 * 将自己设为在线
 */
public class StudentSetOnlineTask extends AsyncTask<String, Void, String> {

    public final activity_main_student activity;
    public final String phone;

    // 带参构造函数：传递 phone 参数
    public StudentSetOnlineTask(activity_main_student activity, String phone) {
        super();
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... args) {
        activity.hashMap.put("phone", phone);

        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_setonline);

        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String httpResponse) {
        super.onPostExecute(httpResponse);

        Log.e("SetOnlineResult", httpResponse);

        // Only the exact replies "404" (not registered) and "500" (error) produce a toast; any
        // other reply is only logged.
        if (httpResponse.equals("404")) {
            Toast.makeText(activity.getApplication(), "您还没有注册", Toast.LENGTH_LONG).show();
        } else if (httpResponse.equals("500")) {
            Toast.makeText(activity.getApplication(), "发生错误", Toast.LENGTH_LONG).show();
        }
    }
}
