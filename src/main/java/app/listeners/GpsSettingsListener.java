/*
 * Positive-button listener for the GPS prompt that opens the system location-source settings
 * through the activity, without checking the GPS state afterwards.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.evlevel.tongwei.activity_main_student;

//GPS未打开对话框："Yes"打开系统定位设置
public class GpsSettingsListener implements DialogInterface.OnClickListener {
    public final activity_main_student activity;

    public GpsSettingsListener(activity_main_student activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
