package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_binding;

public class ShowNoticeClickListener implements View.OnClickListener {
    public final activity_binding activity;


    public ShowNoticeClickListener(activity_binding activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        String msg = activity.getResources().getString(R.string.activity_binding_button_notice_content);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msg);
        dialog.setPositiveButton("确定",new DismissDialogListener(this));

        dialog.show();



    }

}
