/*
 * Shows a feedback form with a text box, an upload button handled by FeedbackSubmitListener and a
 * back link handled by FeedbackToMineListener. uploadFeedback starts an UploadFeedbackTask for a
 * phone number and a feedback text. The url_uploadFeedback, hashMap, httpFormClient and
 * finalResult fields are public and are not used inside this class.
 */
package com.evlevel.tongwei;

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

import app.listeners.FeedbackSubmitListener;
import app.listeners.FeedbackToMineListener;
import app.listeners.HttpFormClient;
import app.listeners.UploadFeedbackTask;

import java.util.HashMap;

public class fragment_feedback extends Fragment {
    public EditText editText_feedback;
    public TextView textView_back;
    public Button button_upload;
    public String finalResult;
    public String url_uploadFeedback = "http://203.0.113.10/tongwei/uploadFeedback.php";
    public HashMap<String, String> hashMap = new HashMap<>();
    public HttpFormClient httpFormClient = new HttpFormClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        button_upload = view.findViewById(R.id.button_upload_feedback);
        textView_back = view.findViewById(R.id.feedback2mine);
        editText_feedback = view.findViewById(R.id.editText_feedback_Info);
        button_upload.setOnClickListener(new FeedbackSubmitListener(this));
        textView_back.setOnClickListener(new FeedbackToMineListener(this));
    }

    public void uploadFeedback(String phoneNumber, String feedback) {
        // Creates a new task on each call; both values go to the constructor and to execute, in
        // the order phone number then feedback.
        new UploadFeedbackTask(this, phoneNumber, feedback).execute(phoneNumber, feedback);
    }

}
