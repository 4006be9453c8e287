/*
 * Posts the phone and the generated code to the send-code URL in the background, then shows the
 * raw server reply as a long toast and logs it. Like the other tasks, it fills the activity's
 * shared map and stores the reply in the activity's finalResult.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.activity_login_vcode;

public class SendCodeTask extends AsyncTask<String, Void, String> {
    public final activity_login_vcode activity;
    public final String phone;
    public final String code;

    public SendCodeTask(activity_login_vcode activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public String doInBackground(String... params) {
        activity.hashMap.put("phone", phone);
        activity.hashMap.put("code", code);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_sendcode);
        return activity.finalResult;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        Toast.makeText(activity.getApplicationContext(), s, Toast.LENGTH_LONG).show();
        Log.e("SendCodeResult", s);
    }
}
