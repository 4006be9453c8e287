/*
 * Lets a user who forgot the password get an SMS code and set a new password. onCreate wires the
 * code, submit and back buttons to listener objects, each given this activity and the input fields
 * it needs. SendCode hands the phone and code to ResetPasswordSendCodeTask, and ResetPassword runs
 * the inner ResetPasswordTask, which posts the phone and password as a form and closes the screen
 * when the server answers "200". Phone and code checks and hashing reuse static helpers of
 * activity_register and fragment_reset_password.
 */
package com.evlevel.tongwei;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CodeButtonTimer;
import app.listeners.HttpFormClient;
import app.listeners.ResetPasswordBackListener;
import app.listeners.ResetPasswordSubmitListener;
import app.listeners.ResetPasswordSendCodeClickListener;
import app.listeners.ResetPasswordSendCodeTask;

import java.util.HashMap;

//忘记密码：验证码验证后重置密码
public class activity_reset_password extends AppCompatActivity {
    public String finalResult;
    public String phone;
    public String password;
    public String confirmPassword;
    public String hashedPassword;
    public String inputcode;
    public int outputcode;
    public String outputcodestring;
    public TextView getcode;
    public CodeCountdownTimer time;
    public String url_sendcode = "http://203.0.113.10/app/sendcode.php";
    public String url_resetpassword = "http://203.0.113.10/app/resetPassword.php";
    /**
     * One map is reused by every ResetPasswordTask; each run overwrites the "phone" and "password"
     * keys rather than building a new form.
     */
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar() returns null when the theme has no action bar, so the catch makes
        // hiding it optional instead of crashing onCreate.
        try {
            this.getSupportActionBar().hide();   //for hiding title bar
        } catch (NullPointerException e){}

        setContentView(R.layout.activity_reset_password);

        EditText phoneinput = findViewById(R.id.input_phone);
        EditText inputvericode = findViewById(R.id.input_verification_code);
        EditText passwordinput = findViewById(R.id.input_password);
        EditText confirminput = findViewById(R.id.input_confirm_password);
        TextView submit = findViewById(R.id.button_reset_password);
        TextView back = findViewById(R.id.button_back);
        // Kept in a field because CodeCountdownTimer hands this view to CodeButtonTimer.
        getcode = findViewById(R.id.button_get_verification_code);

        getcode.setOnClickListener(new ResetPasswordSendCodeClickListener(this, phoneinput, inputvericode));
        submit.setOnClickListener(new ResetPasswordSubmitListener(this, passwordinput, confirminput, inputvericode));
        back.setOnClickListener(new ResetPasswordBackListener(this));
    }

    /**
     * Inner, non-static class so its constructor can read the activity's getcode field; create it
     * only after onCreate has assigned getcode, or the timer receives null.
     */
    public class CodeCountdownTimer extends CodeButtonTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(getcode, millisInFuture, countDownInterval);
        }
    }

    //重置密码请求：200为成功
    public class ResetPasswordTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            hashMap.put("phone", params[0]);
            hashMap.put("password", params[1]);
            finalResult = httpFormClient.post(hashMap, url_resetpassword);
            return finalResult;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("ResetPasswordResult", s);
            // Only the exact body "200" counts as success; any other answer, such as an error text
            // from the post, shows the failure toast.
            if (s.equals("200")) {
                Toast.makeText(getApplicationContext(), "密码重置成功", Toast.LENGTH_LONG).show();
                // The screen closes only on success, so after a failure the user can correct the
                // input and submit again.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "密码重置失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isMobileNumber(String phone){
        return activity_register.isMobileNumber(phone);
    }

    public static boolean isVeriCode(String code){
        return activity_register.isVeriCode(code);
    }

    //SHA-256加密算法
    public static String getHash(String password){
        return fragment_reset_password.getHash(password);
    }

    public void SendCode(String phone, String code){
        new ResetPasswordSendCodeTask(this, phone, code).execute(phone, code);
    }
    public void ResetPassword(String phone, String password){
        // A new task is built on every call because an AsyncTask instance may be executed only
        // once.
        new ResetPasswordTask().execute(phone, password);
    }
}
