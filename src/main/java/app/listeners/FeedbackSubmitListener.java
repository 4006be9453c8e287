/*
 * Submit-button listener that passes the logged-in phone from AppState and the feedback text, as
 * typed, to the fragment's uploadFeedback.
 */
package app.listeners;

import android.view.View;

import com.evlevel.tongwei.fragment_feedback;

//意见反馈页面提交按钮的点击监听
public class FeedbackSubmitListener implements View.OnClickListener {
    public final fragment_feedback fragment;

    public FeedbackSubmitListener(fragment_feedback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.uploadFeedback(AppState.phone, fragment.editText_feedback.getText().toString());
    }
}
