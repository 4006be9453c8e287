/*
 * Posts the phone and the client-generated code to the send-code endpoint in the background and
 * stores the reply on the fragment. Back on the main thread it shows the raw reply as a toast and
 * logs it.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_reset_password;

public class FragmentResetPasswordSendCodeTask extends AsyncTask<String, Void, String> {

    public final fragment_reset_password fragment;
    public final String phone;
    public final String code;

    public FragmentResetPasswordSendCodeTask(fragment_reset_password fragment, String phone, String code) {
        this.fragment = fragment;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        fragment.hashMap.put("phone", phone);
        // The code chosen on the device is sent in the same request as the phone.
        fragment.hashMap.put("code", code);
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_sendcode);
        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // No reply codes are interpreted here; the reply string is shown to the user verbatim.
        Toast.makeText(fragment.getContext(),result,Toast.LENGTH_LONG).show();
        Log.e("SendCodeResult", result);
    }
}
