/*
 * Background request that ScreenStateReceiver starts on screen on. It posts the phone to the
 * receiver's setValid URL through the receiver's shared client and params map, stores the reply in
 * receiver.result, and only logs it on the UI thread.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 屏幕开启时，请求 setValid 接口
 */
public class SetValidTask extends AsyncTask<String, Void, String> {

    public final ScreenStateReceiver receiver;
    public final String phone;

    // 带参构造函数：传递 phone 和 receiver 参数
    public SetValidTask(ScreenStateReceiver receiver, String phone) {
        super();
        this.receiver = receiver;
        this.phone = phone;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... args) {
        // The params map is shared with SetInvalidTask, so this overwrites the phone key each
        // time.
        receiver.params.put("phone", phone);

        receiver.result = receiver.httpFormClient.post(receiver.params, receiver.urlSetValid);

        return receiver.result;
    }

    @Override
    public void onPostExecute(String httpResponse) {
        super.onPostExecute(httpResponse);

        Log.e("setValid", httpResponse);
    }
}
