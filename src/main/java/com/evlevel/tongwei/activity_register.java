/*
 * Registration form made of a phone field, a verification-code field, a role radio group, an
 * agreement toggle and links to notice and privacy texts. Every click and check handler is a
 * listener class constructed with this activity. The activity itself only wires the views and
 * exposes its state as public fields, plus the entry points Register and SendCode, which hand the
 * phone and code to task objects.
 */
package com.evlevel.tongwei;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.CodeButtonTimer;
import app.listeners.RegisterSubmitListener;
import app.listeners.AgreeToggleListener;
import app.listeners.RoleCheckedListener;
import app.listeners.RegisterNavListener;
import app.listeners.ShowRegisterNoticeListener;
import app.listeners.ShowRegisterPrivacyListener;
import app.listeners.ShowRegisterChildPrivacyListener;
import app.listeners.HttpFormClient;
import app.listeners.RegisterSendCodeClickListener;
import app.listeners.RegisterTask;
import app.listeners.RegisterSendCodeTask;

import java.util.HashMap;

public class activity_register extends AppCompatActivity {
    public String finalResult;
    public TextView login;
    public SharedPreferences sharedPreferences;
    public String phone;
    public String role;
    public String inputcode;
    public String url_sendcode = "http://203.0.113.10/app/sendcode.php";
    public String url_register = "http://203.0.113.10/app/register.php";
    public TextView getcode;
    public int outputcode;
    public String outputcodestring;
    public boolean agreed = false;
    /**
     * Countdown timer for the send-code button; it is declared here but created elsewhere.
     */
    public VerifyCodeTimer time;
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.getSupportActionBar().hide();   //for hiding title bar
        } catch (NullPointerException e){}

        setContentView(R.layout.activity_register);

        EditText phoneinput = findViewById(R.id.input_phone);
        EditText inputvericode = findViewById(R.id.input_verification_code);
        LinearLayout register = findViewById(R.id.button_register);
        ImageButton agree = findViewById(R.id.button_agree);
        RadioGroup radioGroup = findViewById(R.id.radiogroup_account);
        TextView login = findViewById(R.id.button_account_login);
        TextView noticetext = findViewById(R.id.title_privacy_notice);
        TextView privacytext = findViewById(R.id.title_privacy);
        TextView privacytext_child = findViewById(R.id.title_privacy_child);

        getcode = findViewById(R.id.button_get_verification_code);

        // The send-code listener receives both input fields, the phone field and the code field,
        // not just the phone field.
        getcode.setOnClickListener(new RegisterSendCodeClickListener(this,phoneinput,inputvericode));
        register.setOnClickListener(new RegisterSubmitListener(this,inputvericode));
        agree.setOnClickListener(new AgreeToggleListener(this,agree));
        radioGroup.setOnCheckedChangeListener(new RoleCheckedListener(this));
        login.setOnClickListener(new RegisterNavListener(this));
        noticetext.setOnClickListener(new ShowRegisterNoticeListener(this));
        privacytext.setOnClickListener(new ShowRegisterPrivacyListener(this));
        privacytext_child.setOnClickListener(new ShowRegisterChildPrivacyListener(this));
    }

    /**
     * Inner, non-static class because its constructor passes the enclosing activity's getcode
     * button to the base timer. getcode is assigned in onCreate, so a timer must not be created
     * before then.
     */
    public class VerifyCodeTimer extends CodeButtonTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(getcode, millisInFuture, countDownInterval);
        }
    }

    /**
     * True only for exactly eleven digits, with null or empty input rejected first. For example,
     * "12345678901" passes, while "1234567890" (ten digits) and "+12345678901" fail.
     */
    public static boolean isMobileNumber(String phone){
        if (TextUtils.isEmpty(phone)){
            return false;
        } else {
            return phone.matches("^\\d{11}$");
        }
    }

    /**
     * True only for exactly four digits. For example, "0123" passes, while "123", "12345" and
     * "12a4" fail; null or empty input is false.
     */
    public static boolean isVeriCode(String code){
        if(TextUtils.isEmpty(code)){
            return false;
        }else{
            return code.matches("^\\d{4}$");
        }
    }

    /**
     * Checks only fine location; it is final, so subclasses cannot override it.
     */
    public final boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Each call creates a new task object and passes phone and code to both its constructor and
     * execute.
     */
    public void Register(String phone,String code){
        new RegisterTask(this,phone,code).execute(phone,code);
    }
    public void SendCode(String phone, String code){
        new RegisterSendCodeTask(this,phone,code).execute(phone,code);
    }
}
