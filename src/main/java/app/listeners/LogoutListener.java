/*
 * Positive-button handler for logging out. It reloads the stored phone from the "tongwei"
 * preferences into the owner's fragment fields. If a phone is stored, it removes it, shows a toast
 * and ends the app. Otherwise it only shows a toast saying there is no login.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

public class LogoutListener implements DialogInterface.OnClickListener {
    public final ParentLogoutDialogListener owner;

    public LogoutListener(ParentLogoutDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The fragment's fields are refreshed on each click, so the check below uses the latest
        // stored value.
        owner.fragment.sharedPreferences = owner.fragment.getContext().getSharedPreferences("tongwei", Context.MODE_PRIVATE);
        owner.fragment.sharedPreferencesPhone = owner.fragment.sharedPreferences.getString("phone", "");
        // A missing key yields the default empty string, which is treated as not logged in.
        if (!owner.fragment.sharedPreferencesPhone.equals("")) {
            //将缓存的登录信息删除
            SharedPreferences.Editor editor = owner.fragment.sharedPreferences.edit();
            editor.remove("phone");
            // commit writes synchronously, so the removal reaches storage before the process is
            // killed below.
            editor.commit();
            Toast.makeText(owner.fragment.getContext(), "退出登录成功", Toast.LENGTH_LONG).show();
            //退出当前app
            owner.fragment.getActivity().finishAffinity();
            // After the task's activities finish, the process itself is ended. This drops
            // in-memory state such as static fields.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(owner.fragment.getContext(), "您目前没有登录，所以无法退出登录", Toast.LENGTH_LONG).show();
        }
    }
}
