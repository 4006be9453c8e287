/*
 * CountDownTimer that drives a verification-code button. Each tick disables the button, greys it
 * and shows the whole seconds left, and onFinish restores the label, black text and clickability.
 */
package app.listeners;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中不可点击并显示剩余秒数，结束后恢复
 */
public class CodeButtonTimer extends CountDownTimer {
    public final TextView button;

    public CodeButtonTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division floors, so 59999 ms left shows 59s.
        button.setText("验证码 (" + millisUntilFinished / 1000 + "s)");
        button.setTextColor(Color.GRAY);
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setTextColor(Color.BLACK);
        button.setClickable(true);
    }
}
