/*
 * Shows call buttons for two children, two teachers, the police station and the emergency number,
 * plus an entry to contact settings. When the view is created, it starts GetBindingTask for the
 * phone held in AppState and loads the teacher and police numbers from the "tongwei" preferences.
 * It then sizes the buttons to two per row, and main() attaches the click listeners only once
 * CALL_PHONE is granted. The numbers, views, hashMap, httpFormClient, url_getbinding and
 * finalResult are public fields, and the listener and task classes are constructed with this
 * fragment. The child numbers are not loaded in this class.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.listeners.AppState;
import app.listeners.CallChild1Listener;
import app.listeners.CallChild2Listener;
import app.listeners.CallEmergencyClickListener;
import app.listeners.CallPoliceClickListener;
import app.listeners.CallTeacher2ClickListener;
import app.listeners.CallTeacherClickListener;
import app.listeners.GetBindingTask;
import app.listeners.HttpFormClient;
import app.listeners.SetContactListener;

import java.util.HashMap;

public class fragment_contact_parent extends Fragment {
    public String phone, finalResult;
    public String phoneChild1, phoneChild2, phoneTeacher, phoneTeacher2, phonePolice;
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();
    public String url_getbinding = "http://203.0.113.10/tongwei/getBinding.php";
    public SharedPreferences sharedPreferences;

    /*呼叫子女（family）本地化控件定义*/
    public TextView textView_callChild1, textView_callChild2, textView_callTeacher, textView_callTeacher2, textView_callPoliceStation, textView_call110;
    public LinearLayout linearLayout_child2, linearLayout_callChild1, linearLayout_callChild2, linearLayout_callTeacher, linearLayout_callTeacher2, linearLayout_callPoliceStation, linearLayout_call110, linearLayout_setContact;
    public View underline_child2, underline_teacher2;

    public fragment_contact_parent(){
        super();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        Log.e("onAttach", "called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.e("onCreate", "called");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        Log.e("onCreateView", "called");
        return inflater.inflate(R.layout.fragment_contact_parent, container, false);
    }

    /**
     * Accepts exactly 11 or exactly 8 digits: "12345678901" passes, while a leading "+", spaces or
     * dashes fail. Null or empty input returns false before matches runs.
     */
    public static boolean isPhoneNumber(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("^\\d{11}$|^\\d{8}$"); // 手机号或固定电话
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phone = AppState.phone;
        Log.e("onViewCreated","called");
        // Runs first, before the saved numbers and the views below are set up.
        getBinding(phone);

        sharedPreferences=getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE);
        // Missing keys yield empty strings, never null.
        phoneTeacher = sharedPreferences.getString("phoneTeacher", "");
        phoneTeacher2 = sharedPreferences.getString("phoneTeacher2", "");
        phonePolice = sharedPreferences.getString("phonePolice", "");

        textView_callChild1 = view.findViewById(R.id.textView_callChild1);
        textView_callChild2 = view.findViewById(R.id.textView_callChild2);
        textView_callTeacher = view.findViewById(R.id.textView_callTeacher);
        textView_callTeacher2 = view.findViewById(R.id.textView_callTeacher2);
        textView_callPoliceStation = view.findViewById(R.id.textView_callPoliceStation);
        textView_call110 = view.findViewById(R.id.textView_call110);

        linearLayout_child2 = view.findViewById(R.id.linearlayout_child2);

        linearLayout_callChild1 = view.findViewById(R.id.linearlayout_callChild1);
        linearLayout_callChild2 = view.findViewById(R.id.linearlayout_callChild2);
        linearLayout_callTeacher = view.findViewById(R.id.linearlayout_callTeacher);
        linearLayout_callTeacher2 = view.findViewById(R.id.linearlayout_callTeacher2);
        linearLayout_callPoliceStation = view.findViewById(R.id.linearlayout_callPoliceStation);
        linearLayout_call110 = view.findViewById(R.id.linearlayout_call110);
        linearLayout_setContact = view.findViewById(R.id.linearlayout_contact_settings);

        // Must come after the findViewById calls, because it sets layout params on those views.
        setButtonWidth();

        if(checkIfAlreadyhavePermission()) {
            main();
        } else {
            // onRequestPermissionsResult checks only the first entry, CALL_PHONE; the privileged
            // permission is passed as a plain string.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE, "android.permission.CALL_PRIVILEGED"}, 101);
        }
    }

    public void setButtonWidth() {
        // Example: 1080 px at density 3.0 is 360 dp, so each button is (360 - 55) / 2 = 152 dp
        // after integer division. That is 456 px wide, and the height of 120 dp is 360 px.
        int screenWidthInDp = convertToDp(AppState.screenWidthPx);
        Log.e("screenWidthInDp", String.valueOf(screenWidthInDp));
        int buttonWidthInDp = (screenWidthInDp - 55) / 2;
        float scale = getContext().getResources().getDisplayMetrics().density;
        int buttonWidth = (int) (buttonWidthInDp * scale + 0.5f);
        int buttonHeight = (int) (120 * scale + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        // This one params object, with a 15 dp left margin, is shared by the teacher, teacher2 and
        // call110 buttons; the other three buttons get fresh params with no margin.
        params.setMargins(convertToPx(15), 0, 0, 0);

        linearLayout_callChild1.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        linearLayout_callChild2.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        linearLayout_callTeacher.setLayoutParams(params);
        linearLayout_callTeacher2.setLayoutParams(params);
        linearLayout_callPoliceStation.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        linearLayout_call110.setLayoutParams(params);
    }

    public int convertToDp(int pixToConvert) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 1082 px at density 3.0 is
        // 360.67, plus 0.5 gives 361.17, which becomes 361.
        return (int) (pixToConvert/scale + 0.5f);
    }

    public int convertToPx(int dpToConvert) {
        float scale = getResources().getDisplayMetrics().density;
        // Example: 15 dp at density 2.75 is 41.25, plus 0.5 is 41.75, which truncates to 41.
        return (int) (dpToConvert * scale + 0.5f);
    }

    /**
     * Only attaches listeners. The settings entry is wired here too, so without CALL_PHONE it
     * stays inactive along with the call buttons.
     */
    public void main(){
        linearLayout_setContact.setOnClickListener(new SetContactListener(this));

        linearLayout_callChild1.setOnClickListener(new CallChild1Listener(this));

        linearLayout_callChild2.setOnClickListener(new CallChild2Listener(this));

        linearLayout_callTeacher.setOnClickListener(new CallTeacherClickListener(this));

        linearLayout_callTeacher2.setOnClickListener(new CallTeacher2ClickListener(this));

        linearLayout_callPoliceStation.setOnClickListener(new CallPoliceClickListener(this));

        linearLayout_call110.setOnClickListener(new CallEmergencyClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // On denial the fragment shows a toast and stays open with no listeners; the
                // request is made again only when the view is created again.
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

    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void getBinding(String phoneToSearch) {
        // Creates a new task on each call, passing the number both to the constructor and to
        // execute.
        new GetBindingTask(this, phoneToSearch).execute(phoneToSearch);
    }
}
