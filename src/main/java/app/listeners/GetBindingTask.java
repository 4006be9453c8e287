/*
 * Background request that fetches the children bound to a parent and lays them out on the contact
 * fragment. doInBackground posts the parent's phone through the fragment's shared map, client and
 * URL, and keeps the reply in finalResult. On the UI thread, onPostExecute splits the
 * comma-separated reply into phoneChild1 and phoneChild2, which the call listeners later dial. It
 * labels the child and teacher rows from saved nicknames or fallback text, and hides the second
 * child's row when only one number comes back.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evlevel.tongwei.fragment_contact_parent;

/**
 * 获得绑定的孩子的电话号码
 */
public class GetBindingTask extends AsyncTask<String, Void, String> {

    public final fragment_contact_parent fragment;
    public final String phone;

    // 带参构造函数：传递 phone 参数
    public GetBindingTask(fragment_contact_parent fragment, String phone) {
        super();
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... args) {
        // The map belongs to the fragment and is reused across requests, so this overwrites the
        // phone key rather than adding a new entry.
        fragment.hashMap.put("phone", phone);

        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_getbinding);

        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String httpResult) {
        super.onPostExecute(httpResult);
        Log.e("GetBindingResult", httpResult);
        if (!httpResult.contains(",")) return; // 404：还没有绑定

        // 保留末尾的空字段，使第二个号码为空时也能取到
        String[] newResult = httpResult.split(",", -1);
        // For a reply "111,", the limit -1 split gives ["111", ""], so index 1 exists and is
        // empty; a plain split would drop it and this index would throw.
        fragment.phoneChild1 = newResult[0];
        fragment.phoneChild2 = newResult[1];

        // With one child, the teacher button gets a generic label and the child button shows the
        // nickname or a generic word, without the number.
        if (fragment.phoneChild2.equals("NULL") || fragment.phoneChild2.equals("")) {
            fragment.linearLayout_child2.setVisibility(View.GONE);
            fragment.textView_callTeacher.setText("班主任");
            if (fragment.sharedPreferences.getString("child1Nickname", "") != null && !fragment.sharedPreferences.getString("child1Nickname", "").equals("")) {
                fragment.textView_callChild1.setText(fragment.sharedPreferences.getString("child1Nickname", ""));
            } else fragment.textView_callChild1.setText("孩子");
        } else {
            fragment.linearLayout_child2.setVisibility(View.VISIBLE);

            if (fragment.sharedPreferences.getString("child1Nickname", "") != null && !fragment.sharedPreferences.getString("child1Nickname", "").equals("")) {
                fragment.textView_callChild1.setText(fragment.sharedPreferences.getString("child1Nickname", ""));
                fragment.textView_callTeacher.setText(fragment.sharedPreferences.getString("child1Nickname", "") + "的\n班主任");
            } else {
                // Without a nickname the number is shown under the generic label, for example
                // "孩子1" followed by a newline and phoneChild1.
                fragment.textView_callChild1.setText("孩子1\n" + fragment.phoneChild1);
                fragment.textView_callTeacher.setText("孩子1的\n班主任");
            }

            if (fragment.sharedPreferences.getString("child2Nickname", "") != null && !fragment.sharedPreferences.getString("child2Nickname", "").equals("")) {
                fragment.textView_callChild2.setText(fragment.sharedPreferences.getString("child2Nickname", ""));
                fragment.textView_callTeacher2.setText(fragment.sharedPreferences.getString("child2Nickname", "") + "的\n班主任");
            } else {
                fragment.textView_callChild2.setText("孩子2\n" + fragment.phoneChild2);
                fragment.textView_callTeacher2.setText("孩子2的\n班主任");
            }
        }
    }

}
