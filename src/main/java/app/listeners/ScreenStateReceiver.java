/*
 * Broadcast receiver that reports the device's screen state to the server. Screen off starts a
 * SetInvalidTask and screen on starts a SetValidTask, each posting AppState.phone. Both tasks use
 * this receiver's params map, HTTP client and result field, and write the reply into result.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

// 监听锁屏和解锁
public class ScreenStateReceiver extends BroadcastReceiver {

    // 参数初始化
    public HashMap<String, String> params = new HashMap<>();
    public String result;
    public String urlSetInvalid = "http://203.0.113.10/tongwei/setInvalid.php",
            urlSetValid = "http://203.0.113.10/tongwei/setValid.php";
    public HttpFormClient httpFormClient = new HttpFormClient();

    // 将后台定位置为无效
    public void setInvalid(String phone) {
        new SetInvalidTask(this, phone).execute(phone);
    }

    // 将后台定位置为有效
    public void setValid(String phone) {
        new SetValidTask(this, phone).execute(phone);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // 屏幕关闭，将后台定位置为无效
            Log.e("screen", "turned off");
            // AppState.phone is read when the broadcast arrives, so whatever phone is current at
            // that moment is the one sent.
            setInvalid(AppState.phone);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            // 屏幕开启，将后台定位置为有效
            Log.e("screen", "turned on");
            setValid(AppState.phone);
        }
    }


}
