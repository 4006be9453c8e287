/*
 * Shows the student's account page. It displays the phone stored in AppState and attaches a
 * change-password listener and a logout-dialog listener, each given this fragment. Unlike the
 * parent page it loads no binding data and has only two buttons. setTopMargin shifts the button
 * block down by a dp amount.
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

import app.listeners.ModifyPasswordClickListener;
import app.listeners.StudentLogoutDialogListener;
import app.listeners.AppState;

public class fragment_mine_student extends Fragment {


    public String phone;
    public LinearLayout linearLayout_buttons;
    public TextView button_modifyPassword;
    public TextView button_cancelLogin;
    public TextView textView_phone;
    public SharedPreferences sharedPreferences;
    public String sharedPreferencesPhone;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_student, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phone = AppState.phone;

        textView_phone = view.findViewById(R.id.Phone);
        button_modifyPassword = view.findViewById(R.id.modifyPassword);
        button_cancelLogin = view.findViewById(R.id.cancelLogin);
        // The label uses AppState.phone directly; the phone field holds the same value, read one
        // step earlier.
        textView_phone.setText(AppState.phone);

        button_modifyPassword.setOnClickListener(new ModifyPasswordClickListener(fragment_mine_student.this));
        button_cancelLogin.setOnClickListener(new StudentLogoutDialogListener(fragment_mine_student.this));

    }

    //动态设置距离顶部的位置
    public void setTopMargin(float dp) {

        // Has no effect unless the block's layout params support margins, and linearLayout_buttons
        // must be set before calling.
        if (linearLayout_buttons.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout_buttons.getLayoutParams();
            // Rounded dp-to-pixel conversion, e.g. 16 dp at density 3.0 gives 48 px; the other
            // three margins are set to 0.
            int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
            marginLayoutParams.setMargins(0, px, 0, 0);
            linearLayout_buttons.requestLayout();
        }
    }
}
