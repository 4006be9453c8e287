/*
 * Consent screen shown before location permission is asked for: the two privacy titles open their
 * texts, agree leads to the permission request through its listener, and disagree exits. Once
 * permission is granted under code 101, the stored phone and role decide where to go. A missing
 * phone or role opens verification-code login, "parent" triggers a server binding check, and any
 * other role opens the student main screen. A denial shows a toast and closes every activity of
 * the app's task with finishAffinity.
 */
package com.evlevel.tongwei;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AppState;
import app.listeners.HttpFormClient;
import app.listeners.ShowMessageDialogListener;
import app.listeners.PermissionCheckBindingTask;
import app.listeners.PermissionTipListener;
import app.listeners.RequestLocationPermissionListener;
import app.listeners.ExitAppListener;

import java.util.HashMap;

public class activity_permission extends AppCompatActivity {

    public SharedPreferences sharedPreferences;
    public String phone;
    public String role;
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();
    public String finalResult;
    /**
     * Endpoint for the binding check, held as a public field alongside the form map and HTTP
     * client.
     */
    public String url_checkbinding = "http://203.0.113.10/app/checkBinding.php";
    public TextView button_agree;
    public TextView button_dontagree;
    public TextView textView_privacy;
    public TextView textView_privacyChild;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.getSupportActionBar().hide();   //for hiding title bar
        } catch (NullPointerException e){}

        setContentView(R.layout.activity_permission);

        button_agree = findViewById(R.id.button_agree);
        button_dontagree = findViewById(R.id.button_dontagree);
        textView_privacy = findViewById(R.id.title_privacy);
        textView_privacyChild = findViewById(R.id.title_privacy_child);

        textView_privacyChild.setOnClickListener(new ShowMessageDialogListener(this));
        textView_privacy.setOnClickListener(new PermissionTipListener(this));
        button_agree.setOnClickListener(new RequestLocationPermissionListener(this));
        button_dontagree.setOnClickListener(new ExitAppListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode){
            case 101:
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    sharedPreferences = getSharedPreferences("tongwei",MODE_PRIVATE);
                    if(sharedPreferences!=null){
                        // Missing keys default to an empty string, so a first run with nothing
                        // stored falls through to the login screen.
                        phone = sharedPreferences.getString("phone","");
                        role =  sharedPreferences.getString("role","");
                        if(phone.length()!=0){
                            // Stored in AppState before routing because activity_main_student
                            // reads its phone from there in onCreate.
                            AppState.phone = phone;
                            if(role.length()!=0){
                                // The comparison is exact and case-sensitive; any other non-empty
                                // role, whatever its value, is sent to the student screen.
                                if(role.equals("parent")){
                                    checkBinding(phone);
                                }else{
                                    Intent intent = new Intent(getApplicationContext(), activity_main_student.class);
                                    startActivity(intent);
                                }
                            }else{
                                Intent intent = new Intent(getApplicationContext(), activity_login_vcode.class);
                                startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent(getApplicationContext(), activity_login_vcode.class);
                            startActivity(intent);
                        }
                    }

                }else{
                    Toast.makeText(this,"您没有打开童位所需要的定位权限，所以童位无法为您提供服务，抱歉",Toast.LENGTH_LONG).show();
                    // Closes this activity and every activity below it in the same task, ending
                    // the app's visible flow.
                    finishAffinity();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Parent routing continues asynchronously inside the task object, which receives this activity
     * and the phone number.
     */
    public void checkBinding(String phone) {
        new PermissionCheckBindingTask(this,phone).execute(phone);
    }
}
