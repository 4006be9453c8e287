/*
 * Handles changing the account password. onViewCreated takes the phone from AppState, finds the
 * three password boxes and wires save, forgot-password and back listeners, each holding this
 * fragment. ModifyPassword starts a ModifyPasswordTask with the phone, new and old password, and
 * SetNewPassword starts a SetNewPasswordTask with the phone and a new password. getHash turns a
 * password into a lowercase hex SHA-256 digest, and setTopMargin pushes the content block down by
 * a dp amount.
 */
package com.evlevel.tongwei;

import android.content.SharedPreferences;
import android.os.Bundle;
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

import app.listeners.ModifyPasswordSubmitListener;
import app.listeners.ModifyPasswordTask;
import app.listeners.SetNewPasswordTask;
import app.listeners.ForgotPasswordClickListener;
import app.listeners.OpenMineFromPasswordListener;
import app.listeners.AppState;
import app.listeners.HttpFormClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class fragment_modify_password extends Fragment {
    public SharedPreferences sharedPreferences;
    public TextView textView_forgotPassword;
    public LinearLayout linearLayout_content;
    public EditText editText_newPassword;
    public EditText editText_confirmPassword;
    public EditText editText_oldPassword;
    public TextView button_savePassword ;
    public TextView textView_back;


    /**
     * These password string fields are not assigned in this class and start as null.
     */
    public String hashedOldPassword;
    public String oldPassword;
    public String hashedNewPassword;
    public String newPassword;
    public String confirmPassword;
    public String phone;

    // Create hashMap Object.
    public HashMap<String, String> hashMap = new HashMap<>();


    public String finalResult ;

    public String url_setnewpassword = "http://203.0.113.10/tongwei/setNewPassword.php";
    public String url_modifypassword = "http://203.0.113.10/tongwei/modifyPassword.php";

    public HttpFormClient httpFormClient = new HttpFormClient();

    //SHA-256加密算法
    public static String getHash(String password){
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the digest depends on it; a null
            // password throws NullPointerException, since only NoSuchAlgorithmException is caught.
            byte[] hash = digest.digest(password.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // Each byte becomes two lowercase hex digits with its leading zero kept: byte 0x0A
                // gives 10 + 256 = 266 = "10a", cut to "0a"; byte -1 gives 255 + 256 = 511 =
                // "1ff", cut to "ff". 32 digest bytes give 64 characters.
                hexString.append(Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1));
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Null is returned if the runtime has no SHA-256, so callers must handle a null hash.
            result = null;
        }

        return result;
    }

    public void ModifyPassword(String phone, String newpassword, String oldpassword){
        // The constructor takes the old password before the new one, while execute gets new before
        // old; keep each order as it is when changing either side.
        new ModifyPasswordTask(fragment_modify_password.this, phone, oldpassword, newpassword).execute(phone, newpassword, oldpassword);
    }

    public void SetNewPassword(String phone, String newpassword){
        new SetNewPasswordTask(fragment_modify_password.this, phone, newpassword).execute(phone, newPassword);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("onCreateView", "called");
        return inflater.inflate(R.layout.fragment_modify_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onCreate(savedInstanceState);

        phone = AppState.phone;
        editText_oldPassword = view.findViewById(R.id.modifyPasswordOldEditText);
        editText_newPassword = view.findViewById(R.id.modifyPasswordNewEditText);
        editText_confirmPassword = view.findViewById(R.id.modifyPasswordConfirmEditText);
        button_savePassword = view.findViewById(R.id.saveModifyPassword);
        textView_forgotPassword = view.findViewById(R.id.forgotPassword);
        textView_back = view.findViewById(R.id.back);
        // linearLayout_content must be assigned here before setTopMargin is called.
        linearLayout_content = view.findViewById(R.id.linearLayout_content);

        button_savePassword.setOnClickListener(new ModifyPasswordSubmitListener(fragment_modify_password.this));
        textView_forgotPassword.setOnClickListener(new ForgotPasswordClickListener(fragment_modify_password.this));
        textView_back.setOnClickListener(new OpenMineFromPasswordListener(fragment_modify_password.this));

    }

    //动态设置距离顶部的位置
    public void setTopMargin(float dp) {

        if (linearLayout_content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout_content.getLayoutParams();
            // E.g. 24 dp at density 2.0 gives 48 px; left, right and bottom margins are reset to
            // 0.
            int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
            marginLayoutParams.setMargins(0, px, 0, 0);
            linearLayout_content.requestLayout();
        }
    }
}
