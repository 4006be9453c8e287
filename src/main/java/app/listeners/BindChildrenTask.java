/*
 * Sends the parent phone and up to two child numbers to the binding endpoint on a background
 * thread. Back on the main thread it turns the server's reply code into a toast and, on success, a
 * screen change. Request data and the reply are kept on the activity's hashMap and finalResult
 * rather than on this task.
 */
package app.listeners;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.activity_binding;
import com.evlevel.tongwei.activity_main_parent;
import com.evlevel.tongwei.activity_permission;

public class BindChildrenTask extends AsyncTask<String, Void, String> {
    public final activity_binding activity;
    public final String phone;
    public final String binding1;
    public final String binding2;

    public BindChildrenTask(activity_binding activity, String phone, String binding1, String binding2) {
        this.activity = activity;
        this.phone = phone;
        this.binding1 = binding1;
        this.binding2 = binding2;



    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... params) {
        // These values go into the activity's own map, not a local one, so this task shares
        // request state with any other task that uses the same activity.
        activity.hashMap.put("phone",phone);
        activity.hashMap.put("binding1",binding1);
        activity.hashMap.put("binding2",binding2);

        // The reply is stored on the activity as well as returned, so the activity also holds the
        // last server answer.
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_setbinding);

        return activity.finalResult;

    }

    @Override
    public void onPostExecute(String string) {
        super.onPostExecute(string);
        Log.e("BindingResult",string);
        // Only 200, 404 and 500 are handled here; any other reply is logged and then ignored.
        if (string.equals("200")) {//若成功绑定，则进入相应的界面（家长端）
            Toast.makeText(activity.getApplication(), "绑定成功", Toast.LENGTH_LONG).show();
            Intent intent;
            // The phone extra is passed only to the parent map screen; the permission screen is
            // started without it.
            if(activity.checkIfAlreadyhavePermission()){
                //如果已经有过相关权限，则进入定位界面
                intent = new Intent(activity.getApplicationContext(), activity_main_parent.class);
                intent.putExtra("phone", phone);
            }  else{
                intent = new Intent(activity.getApplicationContext(), activity_permission.class);

            }

            activity.startActivity(intent);

        } else if (string.equals("404")) {
            Toast.makeText(activity.getApplication(), "请检查您输入的手机号，如果无误的话，您孩子还没有注册本APP，请先让您孩子注册", Toast.LENGTH_LONG).show();

        } else if (string.equals("500")) {
            Toast.makeText(activity.getApplication(), "绑定失败", Toast.LENGTH_LONG).show();
        }


    }
}
