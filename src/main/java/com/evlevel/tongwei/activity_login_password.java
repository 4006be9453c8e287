/*
 * Sets up the password-login screen. After hiding the action bar and inflating the layout,
 * onCreate finds five text views and gives each a listener built with this activity. Two of them
 * navigate, one to code login and one to registration. The three note views get
 * LoginConfirmListener, LoginTipListener and PasswordTipListener. The activity keeps no state of
 * its own.
 */
package com.evlevel.tongwei;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LoginConfirmListener;
import app.listeners.LoginTipListener;
import app.listeners.OpenRegisterFromPasswordLoginListener;
import app.listeners.PasswordLoginNavListener;
import app.listeners.PasswordTipListener;

//密码登录界面：说明和跳转（验证码登录、注册）
public class activity_login_password extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme without an action bar makes getSupportActionBar() null, and swallowing the
        // exception lets onCreate continue.
        try {
            this.getSupportActionBar().hide();   //for hiding title bar
        } catch (NullPointerException e){}

        setContentView(R.layout.activity_login_password);

        TextView loginnote = findViewById(R.id.title_login_note);
        TextView permissionnote = findViewById(R.id.title_permission_note);
        TextView passwordnote = findViewById(R.id.title_password_note);
        TextView vcodelogin = findViewById(R.id.button_vcode_login);
        TextView register = findViewById(R.id.button_account_register);

        loginnote.setOnClickListener(new LoginConfirmListener(this));
        permissionnote.setOnClickListener(new LoginTipListener(this));
        passwordnote.setOnClickListener(new PasswordTipListener(this));
        vcodelogin.setOnClickListener(new PasswordLoginNavListener(this));
        register.setOnClickListener(new OpenRegisterFromPasswordLoginListener(this));
    }
}
