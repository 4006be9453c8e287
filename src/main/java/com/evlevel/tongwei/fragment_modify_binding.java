/*
 * Lets a parent edit two binding values. On view creation it takes the phone from AppState, starts
 * a LoadBindingTask for it, and wires a save listener and a back listener, each holding this
 * fragment. Saving goes through ModifyBinding, which starts a SetBindingTask with the phone and
 * both values. isMobileNumber is a static 11-digit check.
 */
package com.evlevel.tongwei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listeners.ModifyBindingListener;
import app.listeners.LoadBindingTask;
import app.listeners.SetBindingTask;
import app.listeners.OpenMineFromBindingListener;
import app.listeners.AppState;
import app.listeners.HttpFormClient;

import java.util.HashMap;

public class fragment_modify_binding extends Fragment {

    public SharedPreferences sharedPreferences;
    public String phone;
    public TextView textView_back;
    public TextView button_saveBinding;
    public EditText editText_binding1;
    public EditText editText_binding2;
    public String binding1;
    public String binding2;
    /**
     * oldBinding1 and oldBinding2 are not assigned in this class, so they hold null unless another
     * object sets them.
     */
    public String oldBinding1;
    public String oldBinding2;
    public String url_setbinding = "http://203.0.113.10/tongwei/setBinding.php";

    public String url_getbinding = "http://203.0.113.10/tongwei/getBinding.php";

    public String finalResult ;

    // Create hashMap Object.
    public HashMap<String, String> hashMap = new HashMap<>();

    public HttpFormClient httpFormClient = new HttpFormClient();

    //验证是否为有效手机号码
    public static boolean isMobileNumber(String phone){
        // True only for a non-empty string of exactly 11 digits 0-9: "12345678901" passes, while a
        // 10-digit string, one with spaces or a leading plus sign, null and "" all give false.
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


    public void GetBinding(String phone){
        new LoadBindingTask(fragment_modify_binding.this, phone).execute(phone);
    }

    public void ModifyBinding(String phone, String binding1, String binding2){
        // Each value is passed twice, to the constructor and to execute, in the same order: phone,
        // binding1, binding2.
        new SetBindingTask(fragment_modify_binding.this, phone, binding1, binding2).execute(phone, binding1, binding2);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("onCreateView", "called");
        return inflater.inflate(R.layout.fragment_modify_binding, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phone = AppState.phone;

        editText_binding1 = view.findViewById(R.id.binding1EditText);
        editText_binding2 = view.findViewById(R.id.binding2EditText);
        button_saveBinding = view.findViewById(R.id.saveModifyBinding);
        textView_back = view.findViewById(R.id.back);

        // The load starts after the two edit boxes are found, so the fragment handed to the task
        // already refers to them.
        GetBinding(phone);
        button_saveBinding.setOnClickListener(new ModifyBindingListener(fragment_modify_binding.this));
        textView_back.setOnClickListener(new OpenMineFromBindingListener(fragment_modify_binding.this));

    }
}
