/*
 * Fetches the current bindings for a phone number from the server on a background thread and fills
 * the modify-binding fragment's two binding fields with them. The request uses the fragment's own
 * form map, HTTP client, URL and result field, so the fragment must set these up before the task
 * is executed.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_modify_binding;

public class LoadBindingTask extends AsyncTask<String, Void, String> {
    public final fragment_modify_binding fragment;
    public final String phone;

    public LoadBindingTask(fragment_modify_binding fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        // The form map belongs to the fragment, so any keys put there earlier are sent along with
        // the phone number.
        fragment.hashMap.put("phone", phone);
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_getbinding);
        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("ModifyBindingResult", result);
        // The reply is either a status code or a comma-separated pair; any other reply is only
        // logged.
        if (result.equals("404")) {
            Toast.makeText(fragment.getContext(), "错误码404", Toast.LENGTH_LONG).show();
        } else if (result.equals("500")) {
            Toast.makeText(fragment.getContext(), "错误码500", Toast.LENGTH_LONG).show();
        } else if (result.contains(",")) {
            // A limit of -1 keeps trailing empty strings, so a reply such as "138,", which
            // contains a comma, still gives binding[1] as "".
            String[] binding = result.split(",", -1);
            fragment.oldBinding1 = binding[0];
            fragment.oldBinding2 = binding[1];
            fragment.editText_binding1.setText(fragment.oldBinding1);
            // "NULL" marks a missing second binding, and in that case the second field is left
            // unchanged.
            if (!fragment.oldBinding2.equals("NULL")) fragment.editText_binding2.setText(fragment.oldBinding2);
        }
    }
}
