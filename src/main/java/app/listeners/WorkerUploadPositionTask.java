/*
 * Uploads one position fix for a phone from worker_location. doInBackground writes the phone,
 * latitude and longitude into the worker's shared hashMap, posts to url_uploadchildposition and
 * keeps the reply in finalResult. onPostExecute shows an error toast and sends "Fail" through
 * worker.sendMessage for "404" or "500". It shows a short success toast for "200" and only logs
 * any other reply.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.worker_location;

/**
 * 上传自己的位置的任务
 */
public class WorkerUploadPositionTask extends AsyncTask<String, Void, String> {

    public final worker_location worker;
    public final String phone, latitude, longitude;

    // 带参构造函数：传递 phone、latitude、longitude 参数
    public WorkerUploadPositionTask(worker_location worker, String phone, String latitude, String longitude) {
        super();
        this.worker = worker;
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
        worker.hashMap.put("phone", phone);
        worker.hashMap.put("latitude", latitude);
        worker.hashMap.put("longitude", longitude);

        worker.finalResult = worker.httpFormClient.post(worker.hashMap, worker.url_uploadchildposition);

        return worker.finalResult;
    }

    @Override
    public void onPostExecute(String httpResponse) {
        super.onPostExecute(httpResponse);

        Log.e("UploadPositionResult", httpResponse);

        if (httpResponse.equals("404")) {
            Toast.makeText(worker.getApplicationContext(), "您还没有注册", Toast.LENGTH_LONG).show();
            worker.sendMessage("Fail");
        } else if (httpResponse.equals("500")) {
            Toast.makeText(worker.getApplicationContext(), "上传位置失败", Toast.LENGTH_LONG).show();
            worker.sendMessage("Fail");
        } else if (httpResponse.equals("200")) {
            Toast.makeText(worker.getApplicationContext(), "上传位置成功", Toast.LENGTH_SHORT).show();
        }
    }
}
