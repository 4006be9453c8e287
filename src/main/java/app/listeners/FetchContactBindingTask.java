/*
 * Reads the parent's bindings from the server and relabels the emergency-contact form accordingly.
 * Request map, reply and parsed binding fields all live on the fragment. Only a reply containing a
 * comma changes the form.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evlevel.tongwei.fragment_set_contact_parent;

/**
 * 设置紧急联系人页面：获取绑定的孩子，只有一个孩子时隐藏第二个班主任
 */
public class FetchContactBindingTask extends AsyncTask<String, Void, String> {
    public final fragment_set_contact_parent fragment;
    public final String phone;

    public FetchContactBindingTask(fragment_set_contact_parent fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public String doInBackground(String... strings) {
        fragment.hashMap.put("phone", phone);
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_getbinding);
        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("getBindingResult", result);
        // Replies without a comma, such as 404, leave the form exactly as it was laid out.
        if (!result.contains(",")) {
            return;
        }
        // The -1 limit keeps a trailing empty field, so results[1] exists for a reply like "111,".
        String[] results = result.split(",", -1);
        fragment.binding1 = results[0];
        fragment.binding2 = results[1];
        // The rule is the same as in BindingTask: NULL or an empty field means no second child.
        fragment.binding2Exists = !fragment.binding2.equals("NULL") && !fragment.binding2.equals("");

        if (fragment.binding2Exists) {
            String nickname1 = fragment.sharedPreferences.getString("child1Nickname", "");
            String nickname2 = fragment.sharedPreferences.getString("child2Nickname", "");
            // An empty stored nickname falls back to a generic label, so child1Nickname "" gives
            // 孩子1的班主任.
            fragment.textView_teacher.setText((nickname1.equals("") ? "孩子1" : nickname1) + "的班主任");
            fragment.textView_teacher2.setText((nickname2.equals("") ? "孩子2" : nickname2) + "的班主任");
            fragment.textView_teacher2.setVisibility(View.VISIBLE);
            fragment.editText_phoneTeacher2.setVisibility(View.VISIBLE);
        } else {
            // The first label is reset to the plain title when only one child is bound.
            fragment.textView_teacher.setText("班主任");
            fragment.textView_teacher2.setVisibility(View.GONE);
            fragment.editText_phoneTeacher2.setVisibility(View.GONE);
        }
    }
}
