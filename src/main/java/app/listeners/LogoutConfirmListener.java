/*
 * Handles the Yes button of the student logout dialog by first reloading the stored phone from the
 * "tongwei" preferences. If a phone is stored, it removes it, stops the location service, finishes
 * the activities in the affinity and kills the app's process. Otherwise it only tells the user
 * they are not logged in.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_mine_student;
import com.evlevel.tongwei.service_location;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final StudentLogoutDialogListener owner;

    public LogoutConfirmListener(StudentLogoutDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        fragment_mine_student f = owner.fragment;
        f.sharedPreferences = f.getContext().getSharedPreferences("tongwei", Context.MODE_PRIVATE);
        f.sharedPreferencesPhone = f.sharedPreferences.getString("phone", "");
        if (!owner.fragment.sharedPreferencesPhone.equals("")) {
            SharedPreferences.Editor editor = owner.fragment.sharedPreferences.edit();
            // Only the phone key is removed, and the saved role stays. commit() completes the
            // write before the process is killed below.
            editor.remove("phone");
            editor.commit();
            Toast.makeText(owner.fragment.getContext(), "退出登录成功", Toast.LENGTH_LONG).show();
            // A failure to stop the service is printed and ignored, so the logout still reaches
            // finishAffinity and the process kill.
            try {
                Intent locationintent = new Intent(owner.fragment.getActivity(), service_location.class);
                owner.fragment.getActivity().stopService(locationintent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.fragment.getActivity().finishAffinity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(owner.fragment.getContext(), "您目前没有登录，所以无法退出登录", Toast.LENGTH_LONG).show();
        }
    }
}
