package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.activity_main_student;
import com.evlevel.tongwei.application_tongwei;

//上传孩子位置给服务器
public class UploadAddressTask extends AsyncTask<String, Void, String> {
    public final activity_main_student activity;
    public final String phone;
    public final String latitude;
    public final String longitude;
    public final String address;

    public UploadAddressTask(activity_main_student activity, String phone, String latitude, String longitude, String address) {
        this.activity = activity;
        this.phone = phone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... params) {
        activity.hashMap.put("phone",phone);
        activity.hashMap.put("latitude",latitude);
        activity.hashMap.put("longitude",longitude);
        activity.hashMap.put("address",address);

        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_uploadchildposition);
        return activity.finalResult;

    }

    @Override
    public void onPostExecute(String string) {
        super.onPostExecute(string);
        Log.e("UploadOnPostExecute","called");
        Log.e("UploadPositionResult", string);
        if (string.equals("404")) {
            Toast.makeText(application_tongwei.getAppContext(), "您还没有注册", Toast.LENGTH_LONG).show();


        } else if (string.equals("500")) {
            Toast.makeText(application_tongwei.getAppContext(), "上传位置失败", Toast.LENGTH_LONG).show();
        } else if (string.equals("200")) {

        }



    }
}
