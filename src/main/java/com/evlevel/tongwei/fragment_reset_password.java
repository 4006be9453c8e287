/*
 * Runs the reset-password screen: a phone box, a four-digit code box, a new password and its
 * confirmation. onViewCreated keeps most views as locals and hands them straight to the send-code
 * and submit listeners, while getcode and linearLayout_content stay in fields because GetCodeTimer
 * and setTopMargin use them later. SendCode and ResetPassword each start their own task with this
 * fragment and the given values. Static helpers check a 4-digit code and an 11-digit phone and
 * produce a hex SHA-256 hash.
 */
package com.evlevel.tongwei;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listeners.FragmentResetPasswordSendCodeClickListener;
import app.listeners.FragmentResetPasswordTask;
import app.listeners.FragmentResetPasswordSendCodeTask;
import app.listeners.FragmentResetPasswordSubmitListener;
import app.listeners.FragmentResetPasswordBackListener;
import app.listeners.HttpFormClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class fragment_reset_password extends Fragment {

    public LinearLayout linearLayout_content;
    /**
     * None of these state fields is assigned by this class: outputcode starts at 0, agreed at
     * false, and the string fields and time at null.
     */
    public int outputcode;
    public String outputcodestring;
    public String inputcode;
    public TextView getcode;
    public String phone;
    public String password;
    public String role;
    public String hashedPassword;
    public String confirmPassword;
    public SharedPreferences sharedPreferences;

    public GetCodeTimer time;

    public boolean agreed = false;

    public String url_sendcode = "http://203.0.113.10/tongwei/sendcode.php";
    public String url_resetpassword = "http://203.0.113.10/tongwei/resetPassword.php";

    public String finalResult;

    // Create hashMap Object.
    public HashMap<String, String> hashMap = new HashMap<>();

    public HttpFormClient httpFormClient = new HttpFormClient();

    //验证是否为4位验证码
    public static boolean isVeriCode(String veriCode){
        // Exactly four digits 0-9: "0123" passes, while "123", "12345", "12a4", null and "" give
        // false. Leading zeros count as digits.
        boolean flag = false;
        boolean isMatch;
        if (!TextUtils.isEmpty(veriCode)) {
            String regex = "^\\d{4}$";
            isMatch = veriCode.matches(regex);
            if (isMatch) {
                flag = true;
            }
        }
        return flag;
    }

    //验证是否为有效手机号码
    public static boolean isMobileNumber(String phone) {
        // Same rule as the code check but with 11 digits; null or empty gives false.
        boolean flag = false;
        boolean isMatch;
        if (!TextUtils.isEmpty(phone)) {
            String regex = "^\\d{11}$";
            isMatch = phone.matches(regex);
            if (isMatch) {
                flag = true;
            }
        }
        return flag;
    }


    //定义Timer倒计时功能类
    public class GetCodeTimer extends CountDownTimer {

        /**
         * Both arguments are in milliseconds and go straight to CountDownTimer; the countdown only
         * runs once start() is called on the instance.
         */
        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            // When the countdown ends, getcode turns black, becomes clickable again and has its
            // label set back to the request text.
            getcode.setTextColor(Color.BLACK);
            getcode.setClickable(true);
            getcode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // On every tick the button is kept unclickable and gray; its text is not changed
            // during the countdown.
            getcode.setClickable(false);
            getcode.setTextColor(Color.GRAY);
        }
    }

    //SHA-256加密算法
    public static String getHash(String password){
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Default-charset bytes, SHA-256, then two hex digits per byte: byte 0x05 gives 5 +
            // 256 = 261 = "105", kept as "05". Returns null if SHA-256 is unavailable.
            byte[] hash = digest.digest(password.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                hexString.append(Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1));
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
    public void SendCode(String phone, String code){
        // The phone and code go both to the task constructor and to execute.
        new FragmentResetPasswordSendCodeTask(fragment_reset_password.this, phone, code).execute(phone, code);
    }
    public void ResetPassword(String phone, String password){
        new FragmentResetPasswordTask(fragment_reset_password.this, phone, password).execute(phone, password);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("onCreateView", "called");
        return inflater.inflate(R.layout.fragment_reset_password,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        final EditText editText_phone = view.findViewById(R.id.accountEditText_reset);
        final EditText editText_code = view.findViewById(R.id.schoolcodeEditText_reset);
        final EditText editText_password = view.findViewById(R.id.password1_reset);
        final EditText editText_confirmPassword = view.findViewById(R.id.modifyPasswordConfirmEditText);
        final TextView button_submit = view.findViewById(R.id.reset_password_submit);
        final TextView textView_back = view.findViewById(R.id.back);
        linearLayout_content = view.findViewById(R.id.linearLayout_content);
        getcode = view.findViewById(R.id.getcode);
        // Only the send-code listener receives the phone box; the submit listener gets the
        // password, confirmation and code boxes, not the phone.
        getcode.setOnClickListener(new FragmentResetPasswordSendCodeClickListener(fragment_reset_password.this, editText_phone, editText_code));
        button_submit.setOnClickListener(new FragmentResetPasswordSubmitListener(fragment_reset_password.this, editText_password, editText_confirmPassword, editText_code));
        textView_back.setOnClickListener(new FragmentResetPasswordBackListener(fragment_reset_password.this));
    }

    //动态设置距离顶部的位置
    public void setTopMargin(float dp) {

        // Needs linearLayout_content from onViewCreated; params without margins leave the layout
        // unchanged. 8 dp at density 2.5 gives 20 px.
        if (linearLayout_content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout_content.getLayoutParams();
            int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
            marginLayoutParams.setMargins(0, px, 0, 0);
            linearLayout_content.requestLayout();
        }
    }
}
