/*
 * Posts the parent phone to the version-matching endpoint in the background. Back on the main
 * thread it opens one of the activity's dialogs depending on the reply. Replies 200 and 404, and
 * any other value, do nothing.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;

import com.evlevel.tongwei.activity_main_parent;

/**
 * 检查家长与孩子的app版本是否一致：404 未绑定，200 一致，
 * 501 孩子的版本较旧（提示，可设置不再显示），502 家长的版本较旧（提示更新）
 */
public class CheckVersionTask extends AsyncTask<String, Void, String> {

    public final activity_main_parent activity;
    public final String phone;

    public CheckVersionTask(activity_main_parent activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public String doInBackground(String... strings) {
        activity.hashMap.put("phone", phone);
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_checkversionmatching);
        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("checkVersionMatching", result);
        if (result.equals("501")) {
            // The mismatch dialog is suppressed only when isDontShowWarning is exactly the string
            // "true"; a missing key reads as "" and the dialog shows.
            if (!activity.sharedPreferences.getString("isDontShowWarning", "").equals("true")) {
                activity.showMismatchDialog();
            }
        } else if (result.equals("502")) {
            activity.showUpdatePromptDialog();
        }
    }
}
