/*
 * Negative-button listener for the GPS prompt that cancels the dialog, which also fires any cancel
 * listener set on it; the activity is not read by this class.
 */
package app.listeners;

import android.content.DialogInterface;

import com.evlevel.tongwei.activity_main_student;

//GPS未打开对话框："No"关闭对话框
public class GpsDialogCancelListener implements DialogInterface.OnClickListener {
    public final activity_main_student activity;

    public GpsDialogCancelListener(activity_main_student activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
