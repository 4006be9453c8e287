/*
 * Uploads one latitude and longitude fix for a phone, using the LocationTracker's shared params
 * map and client and storing the reply in tracker.result. Back on the main thread, the reply
 * decides the outcome. "404" and "500" each show an error toast and broadcast "Fail" through the
 * tracker. "200" shows a short success toast, and any other reply is only logged.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.application_tongwei;

//上传孩子位置给服务器
public class TrackerUploadPositionTask extends AsyncTask<String, Void, String> {
    public final LocationTracker tracker;
    public final String phone;
    public final String latitude;
    public final String longitude;

    public TrackerUploadPositionTask(LocationTracker tracker, String phone, String latitude, String longitude) {
        this.tracker = tracker;
        this.phone = phone;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... params) {
        tracker.params.put("phone",phone);
        tracker.params.put("latitude",latitude);
        tracker.params.put("longitude",longitude);

        tracker.result = tracker.httpFormClient.post(tracker.params, tracker.uploadUrl);
        return tracker.result;

    }

    @Override
    public void onPostExecute(String string) {
        super.onPostExecute(string);
        Log.e("UploadOnPostExecute","called");
        Log.e("UploadPositionResult", string);
        if (string.equals("404")) {
            // The application context is used because this task holds no activity.
            Toast.makeText(application_tongwei.getAppContext(), "您还没有注册", Toast.LENGTH_LONG).show();
            tracker.broadcastResult("Fail");

        } else if (string.equals("500")) {
            Toast.makeText(application_tongwei.getAppContext(), "上传位置失败", Toast.LENGTH_LONG).show();
            tracker.broadcastResult("Fail");
        } else if (string.equals("200")) {
            Toast.makeText(application_tongwei.getAppContext(), "上传位置成功", Toast.LENGTH_SHORT).show();

        }



    }
}
