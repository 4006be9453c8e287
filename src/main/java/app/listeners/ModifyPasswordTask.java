/*
 * Sends the old and new hashed passwords for a phone number to the server in the background, then
 * reports the outcome on the modify-password fragment. On success it clears the three password
 * fields and replaces the page with the role-specific "mine" fragment, chosen by AppState.role.
 * The request goes through the fragment's shared form map, HTTP client and result field.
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

public class ModifyPasswordTask extends AsyncTask<String, Void, String> {
    public final fragment_modify_password fragment;
    public final String phone;
    public final String hashedOldPassword;
    public final String hashedNewPassword;

    public ModifyPasswordTask(fragment_modify_password fragment, String phone, String hashedOldPassword, String hashedNewPassword) {
        this.fragment = fragment;
        this.phone = phone;
        this.hashedOldPassword = hashedOldPassword;
        this.hashedNewPassword = hashedNewPassword;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        // These three keys are added to the fragment's shared form map, so they overwrite any
        // earlier values stored under the same keys.
        fragment.hashMap.put("phone", phone);
        fragment.hashMap.put("hashedOldPassword", hashedOldPassword);
        fragment.hashMap.put("hashedNewPassword", hashedNewPassword);
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_modifypassword);
        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("ModifyPasswordResult", result);
        if (fragment.getActivity() == null) return; // 已离开修改密码页面
        Fragment fragment_mine;
        // "200" means the change was accepted, "404" means the old password did not match, and
        // "500" is a server error; any other reply is only logged.
        if (result.equals("200")) {
            Toast.makeText(fragment.getContext(), "密码修改成功", Toast.LENGTH_LONG).show();
            fragment.editText_oldPassword.setText("");
            fragment.editText_newPassword.setText("");
            fragment.editText_confirmPassword.setText("");
            // The role decides which "mine" page to show. For any role other than "parent" or
            // "student", the role is shown in a toast and the user stays on this page.
            if(AppState.role.equals("parent"))
                fragment_mine = new fragment_mine_parent();
            else if(AppState.role.equals("student"))
                fragment_mine = new fragment_mine_student();
            else {
                Toast.makeText(fragment.getContext(), "AppState.role = " + AppState.role, Toast.LENGTH_LONG).show();
                return;
            }
            // Replacing the fragment in frameLayout_container removes the password page from view.
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_mine).commit();
        } else if (result.equals("404")) {
            Toast.makeText(fragment.getContext(), "您的原密码输入有误，请检查，如果忘记了原密码，请点击忘记密码", Toast.LENGTH_LONG).show();
        } else if (result.equals("500")) {
            Toast.makeText(fragment.getContext(), "发生错误", Toast.LENGTH_LONG).show();
        }
    }
}
