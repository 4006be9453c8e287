/*
 * Lets a student enter four contact numbers, dad, mom, teacher and police, with no network call.
 * onViewCreated opens the private "tongwei" preferences, finds the four boxes, pre-fills each one
 * that has a stored non-empty value, and attaches a save listener and a skip listener to the save
 * and back buttons, both given this fragment. The two static checks accept an empty entry, an
 * 11-digit mobile or an 8-digit landline number.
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

import app.listeners.ContactSaveClickListener;
import app.listeners.ContactSkipClickListener;

public class fragment_set_contact_student extends Fragment {

    public EditText editText_phoneDad;
    public EditText editText_phoneMom;
    public EditText editText_phoneTeacher;
    public EditText editText_phonePolice;
    public SharedPreferences sharedPreferences;
    public String phoneDad;
    public String phoneMom;
    public String phoneTeacher;
    public String phonePolice;
    public TextView button_save;
    public TextView textView_back;

    /**
     * Twelve flags, three per contact, all starting false and not changed in this class.
     */
    public Boolean policeIsMobile = false;
    public Boolean policeIsLandline = false;
    public Boolean policeIsPhone = false;
    public Boolean teacherIsMobile = false;
    public Boolean teacherIsLandline = false;
    public Boolean teacherIsPhone = false;
    public Boolean dadIsMobile = false;
    public Boolean dadIsLandline = false;
    public Boolean dadIsPhone = false;
    public Boolean momIsMobile = false;
    public Boolean momIsLandline = false;
    public Boolean momIsPhone = false;

    //验证是否为有效手机号码，为空时视为有效
    public static boolean isMobileNumber(String phone) {
        // Null or "" gives true; any other input is valid only as 11 digits 0-9, e.g.
        // "12345678901" is true and "1234567890a" is false.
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
    public static boolean isLandlineNumber(String phone) {
        // Empty gives true; otherwise exactly 8 digits are needed, so "87654321" is true and
        // "8765-4321" is false.
        boolean flag = true;
        boolean isMatch;
        if (!TextUtils.isEmpty(phone)) {
            String regex = "^\\d{8}$";
            isMatch = phone.matches(regex);
            flag = isMatch;
        }
        return flag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_set_contact_student, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() must be non-null here, which holds while the fragment is attached and
        // creating its view.
        sharedPreferences = getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE);
        editText_phonePolice = view.findViewById(R.id.phonePoliceEditText);
        editText_phoneTeacher = view.findViewById(R.id.phoneTeacherEditText);
        editText_phoneMom = view.findViewById(R.id.phoneMomEditText);
        editText_phoneDad = view.findViewById(R.id.phoneDadEditText);
        button_save = view.findViewById(R.id.saveButton);
        textView_back = view.findViewById(R.id.back);


        // phoneTeacher and phonePolice are the same keys the parent contact screen reads; a
        // missing or empty value leaves the box as inflated.
        if (!sharedPreferences.getString("phoneTeacher", "").isEmpty()) {
            editText_phoneTeacher.setText(sharedPreferences.getString("phoneTeacher", ""));
        }
        if (!sharedPreferences.getString("phonePolice", "").isEmpty()) {
            editText_phonePolice.setText(sharedPreferences.getString("phonePolice", ""));
        }
        if (!sharedPreferences.getString("phoneMom", "").isEmpty()) {
            editText_phoneMom.setText(sharedPreferences.getString("phoneMom", ""));
        }
        if (!sharedPreferences.getString("phoneDad", "").isEmpty()) {
            editText_phoneDad.setText(sharedPreferences.getString("phoneDad", ""));
        }


        button_save.setOnClickListener(new ContactSaveClickListener(fragment_set_contact_student.this));
        // The back button uses the skip listener rather than a plain back action.
        textView_back.setOnClickListener(new ContactSkipClickListener(fragment_set_contact_student.this));
    }

}
