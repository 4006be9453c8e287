/*
 * Dialog that shows a title given to newInstance, a don't-show-again checkbox and an OK button.
 * The checkbox and the button each get a listener object that receives this fragment.
 * PermissionListener declares an onShowToast callback type for the host.
 */
package com.evlevel.tongwei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.listeners.PermissionDontShowClickListener;
import app.listeners.PermissionToastClickListener;

//权限提示对话框
public class dialogfragment_permission extends DialogFragment {
    public SharedPreferences sharedPreferences;
    public TextView textView_title;
    public Button button_ok;
    public CheckBox checkBox_dontShow;

    public interface PermissionListener {
        void onShowToast(String str);
    }

    /**
     * The title travels in the arguments Bundle, which the system restores when it re-creates the
     * fragment through the no-argument constructor.
     */
    public static dialogfragment_permission newInstance(String title) {
        dialogfragment_permission frag = new dialogfragment_permission();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogfragment_permission, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView_title = view.findViewById(R.id.textView_permission_title);
        button_ok = view.findViewById(R.id.button_permission_ok);
        checkBox_dontShow = view.findViewById(R.id.checkbox_permission_dontshow);
        // Requires creation through newInstance; without arguments, getArguments() returns null
        // and this line throws.
        textView_title.setText(getArguments().getString("title"));
        checkBox_dontShow.setOnClickListener(new PermissionDontShowClickListener(this));
        button_ok.setOnClickListener(new PermissionToastClickListener(this));
    }
}
