/*
 * Opens an alert dialog with the register_notice string on the code-login screen. The confirm
 * button runs a DismissVcodeChildPrivacyListener, which is constructed with this listener.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_login_vcode;

public class ShowVcodeChildPrivacyListener implements View.OnClickListener {
    public final activity_login_vcode activity;

    public ShowVcodeChildPrivacyListener(activity_login_vcode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String notice = activity.getResources().getString(R.string.register_notice);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(notice);
        builder.setPositiveButton("确定", new DismissVcodeChildPrivacyListener(this));
        builder.show();
    }
}
