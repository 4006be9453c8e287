/*
 * Sends the phone number and its two new bindings to the server in the background and reports the
 * outcome on the modify-binding fragment. On success it restarts the whole app process, so that
 * the new bindings are loaded on the next launch. The request goes through the fragment's shared
 * form map, HTTP client and result field.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_modify_binding;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.Objects;

public class SetBindingTask extends AsyncTask<String, Void, String> {
    public final fragment_modify_binding fragment;
    public final String phone;
    public final String binding1;
    public final String binding2;

    public SetBindingTask(fragment_modify_binding fragment, String phone, String binding1, String binding2) {
        this.fragment = fragment;
        this.phone = phone;
        this.binding1 = binding1;
        this.binding2 = binding2;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        fragment.hashMap.put("phone", phone);
        fragment.hashMap.put("binding1", binding1);
        fragment.hashMap.put("binding2", binding2);
        // The reply is stored on the fragment as well as returned to onPostExecute.
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_setbinding);
        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("ModifyBindingResult", result);
        // "404" and "405" tell which of the two numbers is not yet registered; any other reply is
        // only logged.
        if (result.equals("200")) {
            Toast.makeText(fragment.getContext(), "修改绑定成功，童位将退出，下次启动时生效", Toast.LENGTH_LONG).show();
            // This throws if the fragment has already left its context; otherwise ProcessPhoenix
            // restarts the process right after the toast.
            ProcessPhoenix.triggerRebirth(Objects.requireNonNull(fragment.getContext()));
        } else if (result.equals("404")) {
            Toast.makeText(fragment.getContext(), "要绑定的手机号1还没有注册本APP，请先让他/她注册以后再绑定", Toast.LENGTH_LONG).show();
        } else if (result.equals("405")) {
            Toast.makeText(fragment.getContext(), "要绑定的手机号2还没有注册本APP，请先让他/她注册以后再绑定", Toast.LENGTH_LONG).show();
        }
    }
}
