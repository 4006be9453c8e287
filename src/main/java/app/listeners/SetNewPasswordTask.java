/*
 * Uploads a hashed password for an account that has none yet. doInBackground posts the phone and
 * hash through the fragment's shared map and client and keeps the reply in finalResult.
 * onPostExecute logs the reply and stops if the fragment has lost its activity. On "200" it clears
 * the two new-password fields and swaps the container to the role's own mine page. Any other reply
 * shows a failure toast.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_parent;
import com.evlevel.tongwei.fragment_mine_student;
import com.evlevel.tongwei.fragment_modify_password;

/**
 * 未设置过密码时设置新密码（SHA-256 后上传）：200 成功，返回我的页面
 */
public class SetNewPasswordTask extends AsyncTask<String, Void, String> {
    public final fragment_modify_password fragment;
    public final String phone;
    public final String hashedNewPassword;

    public SetNewPasswordTask(fragment_modify_password fragment, String phone, String hashedNewPassword) {
        this.fragment = fragment;
        this.phone = phone;
        this.hashedNewPassword = hashedNewPassword;
    }

    @Override
    public String doInBackground(String... strings) {
        fragment.hashMap.put("phone", phone);
        fragment.hashMap.put("hashedNewPassword", hashedNewPassword);
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_setnewpassword);
        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("SetNewPasswordResult", result);
        if (fragment.getActivity() == null) return; // 已离开修改密码页面
        if (result.equals("200")) {
            Toast.makeText(fragment.getContext(), "密码设置成功", Toast.LENGTH_LONG).show();
            fragment.editText_newPassword.setText("");
            fragment.editText_confirmPassword.setText("");
            // A role equal to "student" selects the student page; any other value, including null,
            // gives the parent page.
            Fragment fragment_mine = "student".equals(AppState.role) ? new fragment_mine_student() : new fragment_mine_parent();
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_mine).commit();
        } else {
            Toast.makeText(fragment.getContext(), "密码设置失败", Toast.LENGTH_LONG).show();
        }
    }
}
