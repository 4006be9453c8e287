/*
 * Shows call buttons for mom, dad, teacher, police station and the emergency number, plus an entry
 * to contact settings. When the view is created, it reads the current phone from AppState, finds
 * the six layouts and resizes five of them. It then loads the four numbers saved in the "tongwei"
 * preferences, using empty strings when they are absent. main() attaches the listeners only once
 * CALL_PHONE is granted, either already or through request code 101. The views and numbers are
 * public fields, and the listener classes are constructed with this fragment. Unlike the parent
 * screen, this one starts no binding lookup.
 */
package com.evlevel.tongwei;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.listeners.AppState;
import app.listeners.CallDadListener;
import app.listeners.CallMomListener;
import app.listeners.CallPoliceListener;
import app.listeners.CallTeacherListener;
import app.listeners.ContactSettingClickListener;
import app.listeners.EmergencyCallListener;
import app.listeners.HttpFormClient;

import java.util.HashMap;

public class fragment_contact_student extends Fragment {
    public String phone, finalResult;
    public String phoneMom, phoneDad, phoneTeacher, phonePolice;
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();
    public String url_getbinding = "http://203.0.113.10/tongwei/getBinding.php";
    public SharedPreferences sharedPreferences;

    /*呼叫我的学生（teacher）本地化控件定义*/
    public LinearLayout linearLayout_callMom, linearLayout_callDad, linearLayout_callTeacher, linearLayout_callPoliceStation, linearLayout_setContact, linearLayout_call110;

    public fragment_contact_student(){
        super();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_contact_student, container, false);
    }

    /**
     * True only for exactly 11 digits; null or empty input returns false.
     */
    public static boolean isMobileNumber(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("^\\d{11}$");
    }

    /**
     * True only for exactly 8 digits; together with isMobileNumber, this accepts the same inputs
     * as the parent screen's isPhoneNumber.
     */
    public static boolean isLandlineNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^\\d{8}$");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phone = AppState.phone;

        linearLayout_setContact = view.findViewById(R.id.linearlayout_contact_settings);
        linearLayout_callDad = view.findViewById(R.id.linearlayout_callDad);
        linearLayout_callMom = view.findViewById(R.id.linearlayout_callMom);
        linearLayout_callTeacher = view.findViewById(R.id.linearlayout_callTeacher);
        linearLayout_callPoliceStation = view.findViewById(R.id.linearlayout_callPoliceStation);
        linearLayout_call110 = view.findViewById(R.id.linearlayout_call110);

        // Must run after the layouts are found, since it sets params on them; the preference reads
        // below do not depend on it.
        setButtonWidth();

        sharedPreferences=getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE);
        phoneMom = sharedPreferences.getString("phoneMom", "");
        phoneDad = sharedPreferences.getString("phoneDad", "");
        phoneTeacher = sharedPreferences.getString("phoneTeacher", "");
        phonePolice = sharedPreferences.getString("phonePolice", "");

        if(checkIfAlreadyhavePermission()) {
            main();
        } else {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE, "android.permission.CALL_PRIVILEGED"}, 101);
        }
    }

    public void setButtonWidth() {
        int screenWidthInDp = convertToDp(AppState.screenWidthPx);
        Log.e("screenWidthInDp", String.valueOf(screenWidthInDp));
        // Example: 1440 px at density 4.0 is 360 dp, so (360 - 55) / 2 = 152 dp. That gives
        // buttons 608 px wide and 480 px high.
        int buttonWidthInDp = (screenWidthInDp - 55) / 2;
        float scale = getContext().getResources().getDisplayMetrics().density;
        int buttonWidth = (int) (buttonWidthInDp * scale + 0.5f);
        int buttonHeight = (int) (120 * scale + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        // The params with the margin go to dad and police station; mom, teacher and 110 get fresh
        // params without it, and the settings entry is not resized.
        params.setMargins(convertToPx(15), 0, 0, 0);

        linearLayout_callMom.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        linearLayout_callTeacher.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        linearLayout_callDad.setLayoutParams(params);
        linearLayout_call110.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        linearLayout_callPoliceStation.setLayoutParams(params);
    }

    public int convertToDp(int pixToConvert) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest value: 720 px at density 2.0 is 360, plus 0.5 gives 360.5, which
        // truncates back to 360.
        return (int) (pixToConvert/scale + 0.5f);
    }

    public int convertToPx(int dpToConvert) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpToConvert * scale + 0.5f);
    }

    /**
     * Attaches all six listeners, so the settings entry also waits for CALL_PHONE.
     */
    public void main(){
        linearLayout_setContact.setOnClickListener(new ContactSettingClickListener(this));

        linearLayout_callDad.setOnClickListener(new CallDadListener(this));

        linearLayout_callMom.setOnClickListener(new CallMomListener(this));

        linearLayout_callTeacher.setOnClickListener(new CallTeacherListener(this));

        linearLayout_callPoliceStation.setOnClickListener(new CallPoliceListener(this));

        linearLayout_call110.setOnClickListener(new EmergencyCallListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only the first result, CALL_PHONE, decides; an empty array from a cancelled
                // request counts as a denial and just shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    main();
                } else {
                    Toast.makeText(getContext(), "您没有打开童位所需要的权限，所以童位无法拨打电话", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Checks CALL_PHONE only, not the privileged permission that is also requested.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
}
