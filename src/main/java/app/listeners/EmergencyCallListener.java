/*
 * Click listener that dials 110 from the student contact screen. It also holds the static dial
 * helper that the dad, mom, police and teacher listeners call.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evlevel.tongwei.fragment_contact_student;

/**
 * 学生端拨打110；dial() 也供其它学生端拨号监听使用
 */
public class EmergencyCallListener implements View.OnClickListener {
    public final fragment_contact_student fragment;

    public EmergencyCallListener(fragment_contact_student fragment) {
        this.fragment = fragment;
    }

    // 有拨号权限时拨打，否则申请权限
    public static void dial(fragment_contact_student fragment, String number) {
        // Without CALL_PHONE the fragment requests the permission and returns, so that tap asks
        // for permission and places no call.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
            return;
        }
        // ACTION_CALL starts the call without a dialer confirmation, which is why the permission
        // check must come first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        fragment.getContext().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        dial(fragment, "110");
    }
}
