/*
 * Shows the signed-in parent's account page. onCreateView inflates the layout, then onViewCreated
 * reads the phone from AppState, fills the phone label, starts a MineGetBindingTask for that phone
 * and hands this fragment to five click listeners, one per button. The fragment keeps its views
 * and request data in public fields, and each task and listener receives the whole fragment rather
 * than single values. setTopMargin is a separate helper that moves the button block down by a dp
 * amount.
 */
package com.evlevel.tongwei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listeners.ParentLogoutDialogListener;
import app.listeners.AppState;
import app.listeners.HttpFormClient;
import app.listeners.MineToFeedbackListener;
import app.listeners.MineGetBindingTask;
import app.listeners.MineToModifyPasswordListener;
import app.listeners.MineToNicknameListener;
import app.listeners.MineToModifyBindingListener;

import java.util.HashMap;

public class fragment_mine_parent extends Fragment {

    public String phone;
    public LinearLayout linearLayout_buttons;
    public TextView button_modifyPassword;
    public TextView button_cancelLogin;
    public TextView button_modifyBinding;
    public TextView button_setNickname;
    public TextView button_feedback;
    public TextView textView_phone;
    public TextView textView_binding1;
    public TextView textView_binding2;
    public SharedPreferences sharedPreferences;
    public String sharedPreferencesPhone;
    /**
     * No code in this class assigns binding1, binding2 or binding2Exists, so they stay null until
     * something holding the fragment sets them.
     */
    public String binding1;
    public String binding2;
    public Boolean binding2Exists;


    public String url_getbinding = "http://203.0.113.10/tongwei/getBinding.php";

    public String finalResult ;

    // Create hashMap Object.
    public HashMap<String, String> hashMap = new HashMap<>();

    public HttpFormClient httpFormClient = new HttpFormClient();

    public void getBinding(String phone){
        // The phone goes both into the task's constructor and into execute; getBinding itself
        // touches no view.
        new MineGetBindingTask(fragment_mine_parent.this, phone).execute(phone);
    }
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_parent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phone = AppState.phone;


        // Views are looked up before getBinding and the listeners are created, because those
        // objects receive this fragment and its view fields are null until these lines run.
        button_modifyPassword = view.findViewById(R.id.modifyPassword);
        button_cancelLogin = view.findViewById(R.id.cancelLogin);
        button_modifyBinding = view.findViewById(R.id.modifyBinding);
        button_setNickname = view.findViewById(R.id.setNickname);
        button_feedback = view.findViewById(R.id.feedback);
        textView_phone = view.findViewById(R.id.Phone);
        textView_binding1 = view.findViewById(R.id.Binding1);
        textView_binding2 = view.findViewById(R.id.Binding2);

        textView_phone.setText(AppState.phone);
        getBinding(AppState.phone);

        button_feedback.setOnClickListener(new MineToFeedbackListener(fragment_mine_parent.this));
        button_modifyPassword.setOnClickListener(new MineToModifyPasswordListener(fragment_mine_parent.this));
        button_setNickname.setOnClickListener(new MineToNicknameListener(fragment_mine_parent.this));
        button_modifyBinding.setOnClickListener(new MineToModifyBindingListener(fragment_mine_parent.this));
        button_cancelLogin.setOnClickListener(new ParentLogoutDialogListener(fragment_mine_parent.this));

    }

    //动态设置距离顶部的位置
    public void setTopMargin(float dp) {

        // Only margin-type layout params can carry a top margin; for any other params the call
        // changes nothing. linearLayout_buttons must be non-null when this is called.
        if (linearLayout_buttons.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout_buttons.getLayoutParams();
            // Converts dp to pixels by screen density and rounds, so 12 dp at density 2.0 gives 24
            // px and 10 dp at density 1.5 gives 15 px.
            int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
            // Left, right and bottom are also set to 0, replacing whatever the layout gave them;
            // requestLayout makes the new margin take effect.
            marginLayoutParams.setMargins(0, px, 0, 0);
            linearLayout_buttons.requestLayout();
        }
    }


}
