/*
 * Background task that sends the registering phone and chosen role to url_register through the
 * activity's httpFormClient, then acts on the reply on the UI thread. On "200" it records the
 * phone and role in AppState and in the "tongwei" preferences, then starts the next screen by
 * role: parents go to activity_binding, and students go to activity_main_student or
 * activity_permission. The request map and the result live in the activity's fields, which both
 * threads touch.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evlevel.tongwei.activity_binding;
import com.evlevel.tongwei.activity_main_student;
import com.evlevel.tongwei.activity_permission;
import com.evlevel.tongwei.activity_register;

public class RegisterTask extends AsyncTask<String,Void,String> {
    public final activity_register activity;
    /**
     * Phone and role are fixed at construction, and doInBackground ignores the varargs passed to
     * execute.
     */
    public final String phone;
    public final String role;

    public RegisterTask(activity_register activity, String phone, String role) {
        this.activity = activity;
        this.phone = phone;
        this.role = role;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        //将注册时的手机号和选择的角色传输至服务器
        activity.hashMap.put("phone",phone);
        // These entries go into the activity's shared map and overwrite any phone and role left
        // from an earlier attempt.
        activity.hashMap.put("role",role);

        // A blocking post on the worker thread. The reply is also stored in activity.finalResult.
        activity.finalResult = activity.httpFormClient.post(activity.hashMap,activity.url_register);

        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);

        // The raw reply is logged at error level whatever the outcome.
        Log.e("RegisterResult",s);

        //200为注册成功
        if (s.equals("200")) {
            // This is set before the role branch, so AppState.phone is updated even if role is
            // neither parent nor student.
            AppState.phone = phone;
            Toast.makeText(activity.getApplication(), "注册成功", Toast.LENGTH_LONG).show();
            //家长角色
            if (role.equals("parent")) {

                //将手机号和登录角色信息存到sp中
                activity.sharedPreferences = activity.getSharedPreferences("tongwei", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = activity.sharedPreferences.edit();
                editor.putString("phone",phone);
                editor.putString("role","parent");
                // commit writes synchronously, so the login data is stored before the next
                // activity starts.
                editor.commit();

                AppState.role = "parent";

                // Parents go to the binding screen without the phone extra. It is available from
                // AppState and the preferences.
                Intent parent_intent = new Intent(activity.getApplicationContext(), activity_binding.class);
                activity.startActivity(parent_intent);
            }else if(role.equals("student")){

                //将手机号和登录角色信息存到sp中
                activity.sharedPreferences = activity.getSharedPreferences("tongwei", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = activity.sharedPreferences.edit();
                editor.putString("phone",phone);
                editor.putString("role","student");
                editor.commit();

                AppState.role = "student";

                Intent student_intent;

                // A student skips the permission screen only when the activity reports the
                // permission as already granted. Only that path passes the phone as an extra.
                if(activity.checkIfAlreadyhavePermission()){
                    student_intent = new Intent(activity.getApplicationContext(), activity_main_student.class);
                    student_intent.putExtra("phone",phone);
                }else{
                    student_intent = new Intent(activity.getApplicationContext(), activity_permission.class);
                }

                activity.startActivity(student_intent);
            }
        }
        //500为已经注册过
        else if(s.equals("500")){
            Toast.makeText(activity.getApplication(),"您已经注册过，请直接登录",Toast.LENGTH_LONG).show();
        }
        else if(s.equals("501")){
            // Any reply other than 200, 500 or 501 falls through with no toast.
            Toast.makeText(activity.getApplication(),"注册失败",Toast.LENGTH_LONG).show();
        }
    }
}
