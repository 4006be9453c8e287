/*
 * Posts the phone and app version as a form to the activity's upload URL on a background thread
 * and only logs the reply.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;

import com.evlevel.tongwei.activity_main_parent;

/**
 * Uploads the current app version to the server.
 */
public class UploadVersionTask extends AsyncTask<String, Void, String> {

    public final activity_main_parent activity;
    public final String phone;
    public final String version;

    public UploadVersionTask(activity_main_parent activity, String phone, String version) {
        this.activity = activity;
        this.phone = phone;
        this.version = version;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        // Both entries go into the activity's shared hashMap, the same map GetChildrenPositionTask
        // fills with the phone, and this task does not remove them afterwards.
        activity.hashMap.put("phone", phone);
        activity.hashMap.put("version", version);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_uploadmyversion);
        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // result must be non-null for this log call. The reply also stays in activity.finalResult,
        // the same field the position task writes.
        Log.e("uploadVersion", result);
    }
}
