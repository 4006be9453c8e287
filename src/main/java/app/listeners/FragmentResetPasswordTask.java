/*
 * Posts the phone and password value to the reset endpoint in the background. On reply 200 it
 * shows a success toast and swaps the container to the student or parent mine screen. Any other
 * reply gives a failure toast and leaves the screen in place.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_mine_parent;
import com.evlevel.tongwei.fragment_mine_student;
import com.evlevel.tongwei.fragment_reset_password;

/**
 * 重置密码（password 为 SHA-256 后的密码）：200 成功，返回我的页面
 */
public class FragmentResetPasswordTask extends AsyncTask<String, Void, String> {
    public final fragment_reset_password fragment;
    public final String phone;
    public final String password;

    public FragmentResetPasswordTask(fragment_reset_password fragment, String phone, String password) {
        this.fragment = fragment;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public String doInBackground(String... strings) {
        fragment.hashMap.put("phone", phone);
        fragment.hashMap.put("password", password);
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_resetpassword);
        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("ResetPasswordResult", result);
        if (result.equals("200")) {
            Toast.makeText(fragment.getContext(), "密码重置成功", Toast.LENGTH_LONG).show();
            // The choice follows AppState.role: only the exact string student gives the student
            // screen, and null or any other role gives the parent screen. Calling equals on the
            // literal keeps a null role from throwing.
            Fragment fragment_mine = "student".equals(AppState.role) ? new fragment_mine_student() : new fragment_mine_parent();
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_mine).commit();
        } else {
            Toast.makeText(fragment.getContext(), "密码重置失败", Toast.LENGTH_LONG).show();
        }
    }
}
