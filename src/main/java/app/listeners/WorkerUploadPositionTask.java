package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.worker_location;

/**
 * 上传自己的位置的任务
 */
public class WorkerUploadPositionTask extends AsyncTask<String, Void, String> {

    public final worker_location activity;
    public final String phone, latitude, longitude;

    // 带参构造函数：传递 phone、latitude、longitude 参数
    public WorkerUploadPositionTask(worker_location activity, String phone, String latitude, String longitude) {
        super();
        this.activity = activity;
        this.phone = phone;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... args) {
        activity.hashMap.put("phone", phone);
        activity.hashMap.put("latitude", latitude);
        activity.hashMap.put("longitude", longitude);

        activity.finalResult = activity.httpParse.post(activity.hashMap, activity.url_uploadchildposition);

        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String httpResponse) {
        super.onPostExecute(httpResponse);

        Log.e("UploadPositionResult", httpResponse);

        if (httpResponse.equals("404")) {
            Toast.makeText(activity.getApplicationContext(), "您还没有注册", Toast.LENGTH_LONG).show();
            activity.sendMessage("Fail");
        } else if (httpResponse.equals("500")) {
            Toast.makeText(activity.getApplicationContext(), "上传位置失败", Toast.LENGTH_LONG).show();
            activity.sendMessage("Fail");
        } else if (httpResponse.equals("200")) {
            Toast.makeText(activity.getApplicationContext(), "上传位置成功", Toast.LENGTH_SHORT).show();
        }
    }
}
