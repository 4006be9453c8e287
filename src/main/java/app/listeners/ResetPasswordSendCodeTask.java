/*
 * Sends the phone and code to the reset screen's send-code endpoint in the background, writing
 * into the activity's shared map and finalResult. Back on the main thread, the raw server reply is
 * both toasted and logged. Whatever body the server returns is therefore shown to the user as is.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.activity_reset_password;

public class ResetPasswordSendCodeTask extends AsyncTask<String, Void, String> {
    public final activity_reset_password activity;
    public final String phone;
    public final String code;

    public ResetPasswordSendCodeTask(activity_reset_password activity, String phone, String code) {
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
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Toast.makeText(activity.getApplicationContext(),result, Toast.LENGTH_LONG).show();
        Log.e("SendCodeResult", result);
    }
}
