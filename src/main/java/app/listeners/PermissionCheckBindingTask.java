/*
 * Asks the server in the background whether a phone is already bound, then routes the user away
 * from the permission screen. doInBackground adds the phone to the activity's request map, posts
 * it and stores the reply in the activity's finalResult. onPostExecute runs on the main thread and
 * starts the parent main screen or the binding screen.
 */
package app.listeners;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.evlevel.tongwei.activity_binding;
import com.evlevel.tongwei.activity_main_parent;
import com.evlevel.tongwei.activity_permission;

public class PermissionCheckBindingTask extends AsyncTask<String, Void, String> {
    public final activity_permission activity;
    public final String phone;

    public PermissionCheckBindingTask(activity_permission activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        activity.hashMap.put("phone", phone);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_checkbinding);

        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);

        Log.e("CheckBindingResult",s);

        Intent intent;
        // The raw body is compared as a string, so only an exact "200" opens the main screen and
        // any other reply opens binding.
        if(s.equals("200")){
            intent = new Intent(activity.getApplicationContext(), activity_main_parent.class);
        }else{
            intent = new Intent(activity.getApplicationContext(),activity_binding.class);
        }
        activity.startActivity(intent);
    }
}
