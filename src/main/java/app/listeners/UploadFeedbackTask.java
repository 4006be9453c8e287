/*
 * Background task that posts a phone number and feedback text to the fragment's url_uploadFeedback
 * through its httpFormClient, then reports the outcome on the UI thread. On "200" it shows a
 * thanks toast and replaces the feedback screen with a new fragment_mine_parent. On "404" or "405"
 * it shows a failure toast, and it stays silent on any other reply. The request map and the result
 * are stored in the fragment's fields.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_feedback;
import com.evlevel.tongwei.fragment_mine_parent;

public class UploadFeedbackTask extends AsyncTask<String, Void, String> {
    public final fragment_feedback fragment;
    /**
     * Both values are captured at construction, so the varargs given to execute are ignored.
     */
    public final String phone;
    public final String feedback;

    public UploadFeedbackTask(fragment_feedback fragment, String phone, String feedback) {
        this.fragment = fragment;
        this.phone = phone;
        this.feedback = feedback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        fragment.hashMap.put("phone", phone);
        // This writes into the fragment's shared map and replaces any entries left from an earlier
        // upload.
        fragment.hashMap.put("feedback", feedback);
        // A blocking call on the worker thread. The reply is also kept in fragment.finalResult.
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_uploadFeedback);

        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // Logs the raw reply at error level before the reply is checked.
        Log.e("UploadFeedbackResult", s);
        // This runs on the UI thread, so the fragment transaction below is allowed here.
        // getActivity() requires the fragment to still be attached.
        if(s.equals("200")){
            Toast.makeText(fragment.getContext(),"上传成功，感谢您的支持!",Toast.LENGTH_LONG).show();
            //上传成功，跳转到我的页面
            fragment_mine_parent fragment_mine_parent = new fragment_mine_parent();
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Replace removes the feedback fragment without a back stack entry, so Back does not
            // return to the submitted form.
            fragmentTransaction.replace(R.id.frameLayout_container, fragment_mine_parent);
            fragmentTransaction.commit();
        }else if(s.equals("404") || s.equals("405")){
            Toast.makeText(fragment.getContext(),"上传失败",Toast.LENGTH_LONG).show();
        }
    }
}
