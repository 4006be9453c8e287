/*
 * Lets a parent bind one or two child phone numbers. onCreate hides the action bar and inflates
 * the layout, then wires the submit button to read both fields. Submit calls setBinding with the
 * parent's phone taken from AppState, and the notice button gets a ShowNoticeClickListener.
 * setBinding starts a BindChildrenTask with this activity and the three values.
 */
package com.evlevel.tongwei;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.AppState;
import app.listeners.BindChildrenTask;
import app.listeners.HttpFormClient;
import app.listeners.ShowNoticeClickListener;

import java.util.HashMap;

//家长绑定孩子手机号（一个或两个）
public class activity_binding extends AppCompatActivity {
    public String finalResult;
    public String url_setbinding = "http://203.0.113.10/app/setBinding.php";
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();
    public EditText editText_binding1;
    public EditText editText_binding2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar() is null when the theme has no action bar, and the catch turns that
        // case into a no-op.
        try {
            this.getSupportActionBar().hide();   //for hiding title bar
        } catch (NullPointerException e){}

        setContentView(R.layout.activity_binding);

        editText_binding1 = findViewById(R.id.input_binding1);
        editText_binding2 = findViewById(R.id.input_binding2);
        TextView submit = findViewById(R.id.button_binding);
        TextView notice = findViewById(R.id.button_notice);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String binding2 = editText_binding2.getText().toString();
                // An empty second field is sent as the literal "NULL", so the request always
                // carries a value for it. The first field is sent as typed, even when empty.
                setBinding(AppState.phone, editText_binding1.getText().toString(), binding2.length() == 0 ? "NULL" : binding2);
            }
        });
        notice.setOnClickListener(new ShowNoticeClickListener(this));
    }

    /**
     * Returns true only when fine location is already granted; it never asks the user for it.
     */
    public final boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void setBinding(String phone, String binding1, String binding2) {
        // A new task is built on each call, since an AsyncTask instance can execute only once.
        new BindChildrenTask(this, phone, binding1, binding2).execute(phone, binding1, binding2);
    }
}
