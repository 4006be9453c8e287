/*
 * Posts the phone number to the activity's binding-check URL on a background thread. Back on the
 * UI thread, it opens the next screen based on the returned status string. The request map, HTTP
 * client and result field all belong to the activity, so this task reads and writes the activity's
 * shared state.
 */
package app.listeners;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.evlevel.tongwei.activity_binding;
import com.evlevel.tongwei.activity_login_vcode;
import com.evlevel.tongwei.activity_main_parent;
import com.evlevel.tongwei.activity_permission;

public class CheckBindingTask extends AsyncTask<String, Void, String> {
    public final activity_login_vcode activity;
    public final String phone;

    public CheckBindingTask(activity_login_vcode activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public String doInBackground(String... params) {
        // The phone goes into the activity's own map, which the other tasks here also fill. The
        // reply is stored in finalResult on the activity as well as being returned to
        // onPostExecute.
        activity.hashMap.put("phone", phone);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_checkbinding);
        return activity.finalResult;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e("CheckBinding", s);
        Intent intent;
        // "200" leads to the parent home screen when permissions are already granted, otherwise to
        // the permission screen; "500" leads to the binding screen; any other reply starts
        // nothing.
        if (s.equals("200")) {
            if (activity.checkIfAlreadyhavePermission()) {
                intent = new Intent(activity.getApplicationContext(), activity_main_parent.class);
                intent.putExtra("phone", phone);
            } else {
                intent = new Intent(activity.getApplicationContext(), activity_permission.class);
            }
        } else if (s.equals("500")) {
            intent = new Intent(activity.getApplicationContext(), activity_binding.class);
        } else {
            return;
        }
        activity.startActivity(intent);
    }
}
