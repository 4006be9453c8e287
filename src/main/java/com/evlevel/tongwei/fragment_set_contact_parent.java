/*
 * Lets a parent edit emergency contacts: a police number and two teacher numbers. On view creation
 * it starts a FetchContactBindingTask for the AppState phone, opens the "tongwei" preferences,
 * pre-fills each box whose stored value is non-empty, and wires a save listener and a back
 * listener that both receive this fragment. The static checks accept an 11-digit mobile or an
 * 8-digit landline number and treat an empty entry as valid.
 */
package com.evlevel.tongwei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listeners.SaveContactClickListener;
import app.listeners.FetchContactBindingTask;
import app.listeners.OpenContactFragmentListener;
import app.listeners.AppState;
import app.listeners.HttpFormClient;

import java.util.HashMap;

public class fragment_set_contact_parent extends Fragment {

    public EditText editText_phoneTeacher;
    public EditText editText_phoneTeacher2;
    public EditText editText_phonePolice;
    public TextView textView_teacher;
    public TextView textView_teacher2;
    public SharedPreferences sharedPreferences;
    public String phoneTeacher;
    /**
     * Starts explicitly null; nothing in this class assigns it.
     */
    public String phoneTeacher2 = null;
    public String phonePolice;
    public TextView button_save;
    public TextView textView_back;
    public String binding1;
    public String binding2;
    public Boolean binding2Exists;
    public String phone;

    /**
     * Per-field result flags for the three numbers, all starting false; this class never changes
     * them.
     */
    public Boolean policeIsMobile = false;
    public Boolean policeIsLandline = false;
    public Boolean policeIsPhone = false;
    public Boolean teacherIsMobile = false;
    public Boolean teacherIsLandline = false;
    public Boolean teacherIsPhone = false;
    public Boolean teacher2IsMobile = false;
    public Boolean teacher2IsLandline = false;
    public Boolean teacher2IsPhone = false;


    public String url_getbinding = "http://203.0.113.10/tongwei/getBinding.php";

    public String finalResult ;

    // Create hashMap Object.
    public HashMap<String, String> hashMap = new HashMap<>();

    public HttpFormClient httpFormClient = new HttpFormClient();

    //验证是否为有效手机号码，为空时视为有效
    public static boolean isMobileNumber(String phone){
        // Starts true, so null and "" pass; otherwise the result is the match itself:
        // "12345678901" passes, "1234567" fails.
        boolean flag = true;
        boolean isMatch;
        if (!TextUtils.isEmpty(phone)) {
            String regex = "^\\d{11}$";
            isMatch = phone.matches(regex);
            flag = isMatch;
        }
        return flag;
    }

    //验证是否为有效固定电话号码，为空时视为有效
    public static boolean isLandlineNumber(String phone){
        // Same empty-is-valid rule with exactly 8 digits: "12345678" passes, "123456789" fails. An
        // 8-digit string passes this check and fails isMobileNumber.
        boolean flag = true;
        boolean isMatch;
        if (!TextUtils.isEmpty(phone)) {
            String regex = "^\\d{8}$";
            isMatch = phone.matches(regex);
            flag = isMatch;
        }
        return flag;
    }
    public void getBinding(String phone){
        // The phone is given both to the constructor and to execute.
        new FetchContactBindingTask(fragment_set_contact_parent.this, phone).execute(phone);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_set_contact_parent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding(AppState.phone);

        // Private preferences file "tongwei"; the contact keys read below are the same ones the
        // student contact screen reads.
        sharedPreferences = getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE);

        editText_phonePolice = view.findViewById(R.id.phonePoliceEditText);
        editText_phoneTeacher = view.findViewById(R.id.phoneTeacherEditText);
        editText_phoneTeacher2 = view.findViewById(R.id.phoneTeacher2EditText);
        button_save = view.findViewById(R.id.saveButton);
        textView_back = view.findViewById(R.id.back);
        textView_teacher2 = view.findViewById(R.id.teacher2);
        textView_teacher = view.findViewById(R.id.teacher1);





        // A missing key returns the "" default and is skipped, so an absent value leaves whatever
        // the box already shows. Each of the three boxes reads its own key.
        if(!sharedPreferences.getString("phoneTeacher", "").isEmpty()){
            editText_phoneTeacher.setText(sharedPreferences.getString("phoneTeacher", ""));
        }
        if(!sharedPreferences.getString("phonePolice", "").isEmpty()){
            editText_phonePolice.setText(sharedPreferences.getString("phonePolice", ""));
        }
        if(!sharedPreferences.getString("phoneTeacher2", "").isEmpty()){
            editText_phoneTeacher2.setText(sharedPreferences.getString("phoneTeacher2", ""));
        }


        button_save.setOnClickListener(new SaveContactClickListener(fragment_set_contact_parent.this));
        textView_back.setOnClickListener(new OpenContactFragmentListener(fragment_set_contact_parent.this));
    }

}
