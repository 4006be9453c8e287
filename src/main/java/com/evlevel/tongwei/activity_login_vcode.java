/*
 * Runs the verification-code login screen and holds the state that its listeners and tasks reach
 * through public fields. That state covers the typed phone, the generated code, the agreement
 * flag, the countdown timer, the request map, the HTTP client and the last reply. onCreate wires
 * the get-code, login, agreement, navigation and three notice views to listeners built with this
 * activity. SendCode, Loginvcode and checkBinding each start their own background task with this
 * activity. The static format checks defer to activity_register.
 */
package com.evlevel.tongwei;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.CodeButtonTimer;
import app.listeners.VcodeAgreeToggleListener;
import app.listeners.CheckBindingTask;
import app.listeners.HttpFormClient;
import app.listeners.LoginTask;
import app.listeners.OpenLoginPasswordListener;
import app.listeners.OpenRegisterListener;
import app.listeners.SendCodeClickListener;
import app.listeners.SendCodeTask;
import app.listeners.ShowVcodePrivacyListener;
import app.listeners.ShowVcodeChildPrivacyListener;
import app.listeners.ShowVcodeNoticeListener;
import app.listeners.VcodeLoginClickListener;

import java.util.HashMap;

//验证码登录界面
public class activity_login_vcode extends AppCompatActivity {
    public String finalResult;
    public SharedPreferences sharedPreferences;
    public String phone;
    public String inputcode;
    /**
     * These three fields are the server endpoints for sending a code, logging in by code and
     * checking a binding.
     */
    public String url_sendcode = "http://203.0.113.10/app/sendcode.php";
    public String url_loginvcode = "http://203.0.113.10/app/loginVcode.php";
    public String url_checkbinding = "http://203.0.113.10/app/checkBinding.php";
    public TextView getcode;
    public int outputcode;
    public String outputcodestring;
    /**
     * The flag starts false, so the agreement button must be tapped once before it is true;
     * VcodeAgreeToggleListener flips it.
     */
    public boolean agreed = false;
    public CodeCountdownTimer time;
    /**
     * The map is created once per activity and never cleared in this class, so its entries persist
     * across requests that use it.
     */
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.getSupportActionBar().hide();   //for hiding title bar
        } catch (NullPointerException e){}

        setContentView(R.layout.activity_login_vcode);

        EditText phoneinput = findViewById(R.id.input_phone);
        EditText inputvericode = findViewById(R.id.input_verification_code);
        TextView login = findViewById(R.id.button_login);
        ImageButton agree = findViewById(R.id.button_agree);
        TextView passwordlogin = findViewById(R.id.button_password_login);
        TextView register = findViewById(R.id.button_account_register);
        TextView noticetext = findViewById(R.id.title_privacy_notice);
        TextView privacytext = findViewById(R.id.title_privacy);
        TextView privacytext_child = findViewById(R.id.title_privacy_child);

        // getcode is kept as a field so that CodeCountdownTimer can hand it to CodeButtonTimer.
        getcode = findViewById(R.id.button_get_verification_code);

        getcode.setOnClickListener(new SendCodeClickListener(this, phoneinput, inputvericode));
        login.setOnClickListener(new VcodeLoginClickListener(this, inputvericode));
        agree.setOnClickListener(new VcodeAgreeToggleListener(this, agree));
        passwordlogin.setOnClickListener(new OpenLoginPasswordListener(this));
        register.setOnClickListener(new OpenRegisterListener(this));
        noticetext.setOnClickListener(new ShowVcodeNoticeListener(this));
        privacytext.setOnClickListener(new ShowVcodePrivacyListener(this));
        privacytext_child.setOnClickListener(new ShowVcodeChildPrivacyListener(this));
    }

    /**
     * This is an inner class so its constructor can read getcode from the enclosing activity, and
     * it must be created through an activity instance.
     */
    public class CodeCountdownTimer extends CodeButtonTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(getcode, millisInFuture, countDownInterval);
        }
    }

    /**
     * Delegating to activity_register makes both screens accept the same phone format.
     */
    public static boolean isMobileNumber(String phone){
        return activity_register.isMobileNumber(phone);
    }

    public static boolean isVeriCode(String code){
        return activity_register.isVeriCode(code);
    }

    /**
     * Returns true only when fine location is already granted; it never asks the user for it.
     */
    public final boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Each of these three methods builds a fresh task, since an AsyncTask instance can execute
     * only once.
     */
    public void Loginvcode(String phone){
        new LoginTask(this, phone).execute(phone);
    }
    public void checkBinding(String phone){
        new CheckBindingTask(this, phone).execute(phone);
    }
    public void SendCode(String phone, String code){
        new SendCodeTask(this, phone, code).execute(phone, code);
    }
}
