/*
 * Reports the student app's version for a phone to the server off the main thread. doInBackground
 * puts the phone and version into the student main activity's shared request map and posts it to
 * url_uploadmyversion. The reply is kept in finalResult, and onPostExecute only logs it.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;

import com.evlevel.tongwei.activity_main_student;

public class StudentUploadVersionTask extends AsyncTask<String, Void, String> {
    public final activity_main_student activity;
    public final String phone;
    public final String version;

    public StudentUploadVersionTask(activity_main_student activity, String phone, String version) {
        this.activity = activity;
        this.phone = phone;
        this.version = version;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... params) {
        activity.hashMap.put("phone",phone);
        activity.hashMap.put("version",version);

        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_uploadmyversion);

        return activity.finalResult;

    }

    @Override
    public void onPostExecute(String string) {
        super.onPostExecute(string);

        Log.e("uploadVersion",string);
    }
}
