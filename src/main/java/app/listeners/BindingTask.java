/*
 * Asks the server which children the parent phone is bound to and stores the two numbers and their
 * display names on the parent activity. It then adjusts the status views and starts position
 * polling by posting one of two runnables to the activity's handler. Polling starts only from a
 * reply that contains a comma.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evlevel.tongwei.activity_main_parent;

/**
 * 获取绑定的孩子手机号，然后开始每3秒获取一个或两个孩子的位置
 */
public class BindingTask extends AsyncTask<String, Void, String> {

    public final activity_main_parent activity;
    public final String phone;

    public BindingTask(activity_main_parent activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public String doInBackground(String... strings) {
        activity.hashMap.put("phone", phone);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_getbinding);
        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("getBindingResult", result);
        // 404：还没有绑定（其它非"binding1,binding2"的回答同样不开始获取位置）
        if (!result.contains(",")) {
            return;
        }
        // The -1 limit keeps a trailing empty field, so a reply "111," splits into ["111", ""] and
        // results[1] exists instead of throwing ArrayIndexOutOfBoundsException.
        String[] results = result.split(",", -1);
        activity.binding1 = results[0];
        activity.binding2 = results[1];
        // A second child counts as bound unless the server sent the literal NULL or an empty
        // field.
        activity.binding2Exists = !activity.binding2.equals("NULL") && !activity.binding2.equals("");

        // 有昵称时显示昵称，否则显示手机号
        String nickname1 = activity.sharedPreferences.getString("child1Nickname", "");
        String nickname2 = activity.sharedPreferences.getString("child2Nickname", "");
        // An empty stored nickname falls back to the bound phone number as the label.
        activity.binding1Identifier = nickname1.equals("") ? activity.binding1 : nickname1;
        activity.binding2Identifier = nickname2.equals("") ? activity.binding2 : nickname2;

        // Per-child status labels are shown only while the map is visible; the child-2 row below
        // follows binding2Exists regardless.
        if (activity.mMapView.getVisibility() == View.VISIBLE) {
            activity.textView_binding1Status.setVisibility(View.VISIBLE);
            activity.textView_binding2Status.setVisibility(activity.binding2Exists ? View.VISIBLE : View.GONE);
        }
        activity.linearLayout_child2Status.setVisibility(activity.binding2Exists ? View.VISIBLE : View.GONE);

        // This is posted once here: runnableChildren when a second child is bound, otherwise
        // runnableChild.
        activity.handler.post(activity.binding2Exists ? activity.runnableChildren : activity.runnableChild);
    }
}
