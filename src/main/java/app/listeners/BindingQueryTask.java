/*
 * Fetches, off the UI thread, the phone numbers of the children bound to a given phone, then fills
 * the nickname fragment's labels and inputs with them. doInBackground puts the phone into the
 * fragment's shared hashMap, posts it through the fragment's HttpFormClient and keeps the raw
 * reply in finalResult. onPostExecute runs on the UI thread and lays out one or two child rows,
 * depending on the reply. All state lives in the fragment, so its views must exist before the task
 * finishes.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evlevel.tongwei.fragment_set_nickname;

/*联网获取绑定用户手机号*/
public class BindingQueryTask extends AsyncTask<String, Void, String> {
    public final fragment_set_nickname nicknameFragment;
    public final String phone;

    public BindingQueryTask(fragment_set_nickname fragment, String phone) {
        this.nicknameFragment = fragment;
        this.phone = phone;
    }

    @Override
    public String doInBackground(String... strings) {
        // Writing into the fragment's map means any keys already in it are sent as well.
        nicknameFragment.hashMap.put("phone", phone);
        nicknameFragment.finalResult = nicknameFragment.httpFormClient.post(nicknameFragment.hashMap, nicknameFragment.url_getbinding);
        return nicknameFragment.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("GetBindingResult", result);
        // Any reply without a comma counts as no binding and leaves the views untouched, and that
        // includes the client's failure string.
        if (!result.contains(",")) return; // 404：还没有绑定
        // The -1 limit keeps trailing empty fields, so "111," yields ["111", ""] and takes the
        // single-child branch below. Fields after the second are ignored.
        String[] strArray = result.split(",", -1);
        nicknameFragment.phoneChild1 = strArray[0];
        nicknameFragment.phoneChild2 = strArray[1];
        // When the second slot is "NULL" or empty, the second row is hidden and the first is
        // labelled without an index.
        if (nicknameFragment.phoneChild2.equals("NULL") || nicknameFragment.phoneChild2.equals("")) {
            nicknameFragment.textView_child2Nickname.setVisibility(View.GONE);
            nicknameFragment.editText_child2Nickname.setVisibility(View.GONE);
            nicknameFragment.textView_child1Nickname.setText("孩子(" + nicknameFragment.phoneChild1 + ")昵称");
            if (nicknameFragment.sharedPreferences.getString("child1Nickname", "") != null) {
                nicknameFragment.editText_child1Nickname.setText(nicknameFragment.sharedPreferences.getString("child1Nickname", ""));
            }
        } else {
            Log.e("phoneChild1", nicknameFragment.phoneChild1);
            Log.e("phoneChild2", nicknameFragment.phoneChild2);
            // Example: the reply "111,222" shows labels numbered 1 and 2 and restores both stored
            // nicknames.
            nicknameFragment.textView_child1Nickname.setText("孩子1(" + nicknameFragment.phoneChild1 + ")昵称");
            nicknameFragment.textView_child2Nickname.setText("孩子2(" + nicknameFragment.phoneChild2 + ")昵称");
            if (nicknameFragment.sharedPreferences.getString("child1Nickname", "") != null) {
                nicknameFragment.editText_child1Nickname.setText(nicknameFragment.sharedPreferences.getString("child1Nickname", ""));
            }
            if (nicknameFragment.sharedPreferences.getString("child2Nickname", "") != null) {
                nicknameFragment.editText_child2Nickname.setText(nicknameFragment.sharedPreferences.getString("child2Nickname", ""));
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
