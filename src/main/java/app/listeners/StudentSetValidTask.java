/*
 * Background request from the student activity that posts its phone to the activity's set-valid
 * URL and only logs the reply. It shares the activity's map, client and finalResult field with
 * StudentSetOnlineTask.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;

import com.evlevel.tongwei.activity_main_student;

/**
 * 将自己的后台定位情况设为有效
 */
public class StudentSetValidTask extends AsyncTask<String, Void, String> {

    public final activity_main_student activity;
    public final String phone;

    // 带参构造函数：传递 phone 参数
    public StudentSetValidTask(activity_main_student activity, String phone) {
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
        // Because the map is shared, this overwrites the phone key that any earlier task wrote.
        activity.hashMap.put("phone", phone);

        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_setValid);

        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String httpResponse) {
        super.onPostExecute(httpResponse);

        Log.e("setValid", httpResponse);
    }
}
