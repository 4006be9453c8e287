/*
 * Opens an alert dialog with the verify_notice string on the registration screen. The confirm
 * button runs a DismissRegisterPrivacyListener, which is constructed with this listener.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_register;

public class ShowRegisterPrivacyListener implements View.OnClickListener {
    public final activity_register activity;

    public ShowRegisterPrivacyListener(activity_register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String notice = activity.getResources().getString(R.string.verify_notice);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(notice);
        builder.setPositiveButton("确定", new DismissRegisterPrivacyListener(this));
        builder.show();
    }
}
