/*
 * Shows a small warning dialog with an OK button and a checkbox, whose clicks go to
 * WarningConfirmListener and WarningCheckListener. onCreateDialog builds a Dialog without a title,
 * and onViewCreated wires the two listeners. onResume sizes the window to 360 by 320 dp, and
 * onStart dims what lies behind it. The sharedPreferences field is public and is not assigned in
 * this class.
 */
package com.evlevel.tongwei;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.listeners.WarningCheckListener;
import app.listeners.WarningConfirmListener;

public class dialogfragment_warning_mismatch extends DialogFragment {
    public SharedPreferences sharedPreferences;
    public Button button_ok;
    public CheckBox checkBox_dontshow;
    /**
     * Callback that takes the text of a toast; nothing in this class calls it.
     */
    public interface ToastCallback {
        void onShowToast(String str);
    }
    /**
     * Create a new instance, providing the title as an argument.
     */
    public static dialogfragment_warning_mismatch newInstance(String title) {
        dialogfragment_warning_mismatch frag = new dialogfragment_warning_mismatch();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not applied; the window
        // size comes from onResume instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialogfragment_warning_fakelogin_question,null);
        Dialog dialog = new Dialog(getContext());
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogfragment_warning_tempunlock, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These ids are looked up in the view returned by onCreateView, so they must exist in that
        // layout.
        button_ok = view.findViewById(R.id.button_warning_ok);
        checkBox_dontshow = view.findViewById(R.id.checkbox_dontisplay);
        checkBox_dontshow.setOnClickListener(new WarningCheckListener(this));
        button_ok.setOnClickListener(new WarningConfirmListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        Resources r = getResources();
        // Converts dp to pixels for this screen: at density 2.0, 360 dp becomes 720 px and 320 dp
        // becomes 640 px, and Math.round rounds each value.
        float pxOne = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, r.getDisplayMetrics());
        float pxTwo = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, r.getDisplayMetrics());
        getDialog().getWindow().setLayout(Math.round(pxOne), Math.round(pxTwo));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Darkens the background behind the window by 0.3; FLAG_DIM_BEHIND must be set for this
        // amount to take effect.
        params.dimAmount = 0.3f;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }
}
