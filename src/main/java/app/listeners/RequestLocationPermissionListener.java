/*
 * Click handler in activity_permission that asks for coarse and fine location together in one
 * runtime permission request.
 */
package app.listeners;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.evlevel.tongwei.activity_permission;

public class RequestLocationPermissionListener implements View.OnClickListener {
    public final activity_permission activity;

    public RequestLocationPermissionListener(activity_permission activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The user's answer returns to the activity's onRequestPermissionsResult together with
        // request code 101.
        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},101);
    }
}
