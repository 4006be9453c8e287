/*
 * Shows the read_notice string in an alert dialog on the permission activity. The confirm button
 * has a null listener, so tapping it only closes the dialog.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_permission;

//权限页面：点击后弹出儿童隐私说明对话框
public class ShowMessageDialogListener implements View.OnClickListener {
    public final activity_permission activity;

    public ShowMessageDialogListener(activity_permission activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(activity.getResources().getString(R.string.read_notice));
        alertDialog.setPositiveButton("确定", null);
        alertDialog.show();
    }
}
