/*
 * Screen for setting the nicknames of up to two bound children. It inflates the layout and keeps
 * the two nickname labels and edit fields in public fields. It then wires save and cancel to
 * listener classes and starts BindingQueryTask with the logged-in phone from AppState. The URL,
 * form map, HTTP client and finalResult are held on the fragment, which is passed to each of those
 * objects.
 */
package com.evlevel.tongwei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listeners.AppState;
import app.listeners.BindingQueryTask;
import app.listeners.HttpFormClient;
import app.listeners.NicknameCancelClickListener;
import app.listeners.NicknameSaveClickListener;

import java.util.HashMap;

//设置孩子昵称
public class fragment_set_nickname extends Fragment {
    public SharedPreferences sharedPreferences;
    public String phoneChild1, phoneChild2;
    public TextView textView_child1Nickname, textView_child2Nickname;
    public EditText editText_child1Nickname, editText_child2Nickname;
    public Button button_save, button_cancel;
    public String url_getbinding = "http://203.0.113.10/tongwei/getBinding.php";
    public String finalResult;
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_set_nickname, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the same private "tongwei" preferences file that the splash screen reads phone and
        // role from.
        sharedPreferences = getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE);
        textView_child1Nickname = view.findViewById(R.id.textView_child1Nickname);
        textView_child2Nickname = view.findViewById(R.id.textView_child2Nickname);
        editText_child1Nickname = view.findViewById(R.id.editText_child1Nickname);
        editText_child2Nickname = view.findViewById(R.id.editText_child2Nickname);
        button_save = view.findViewById(R.id.button_saveNickname);
        button_cancel = view.findViewById(R.id.button_cancelNickname);
        button_save.setOnClickListener(new NicknameSaveClickListener(this));
        button_cancel.setOnClickListener(new NicknameCancelClickListener(this));
        // Started last, after every view field and listener is set, so anything the task does with
        // this fragment finds them assigned; the phone is passed both to the constructor and as
        // the execute parameter.
        new BindingQueryTask(this, AppState.phone).execute(AppState.phone);
    }
}
