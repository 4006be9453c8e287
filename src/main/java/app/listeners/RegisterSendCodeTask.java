/*
 * Posts the phone and the locally drawn code to the registration screen's send-code endpoint off
 * the main thread. It reuses the activity's request map and HTTP client and stores the reply in
 * its finalResult. The reply is only logged and nothing here acts on it.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;

import com.evlevel.tongwei.activity_register;

public class RegisterSendCodeTask extends AsyncTask<String,Void,String> {
    public final activity_register activity;
    public final String phone;
    public final String code;

    public RegisterSendCodeTask(activity_register activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        activity.hashMap.put("phone", phone);
        activity.hashMap.put("code", code);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_sendcode);
        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e("SendCodeResult", s);
    }
}
