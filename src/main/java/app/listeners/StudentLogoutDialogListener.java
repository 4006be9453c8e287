/*
 * Shows the Yes/No logout confirmation for the student account. Yes is passed to
 * LogoutConfirmListener, which reaches the fragment through this object's field; No has no
 * listener, so the dialog only closes.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.fragment_mine_student;

public class StudentLogoutDialogListener implements View.OnClickListener {
    public final fragment_mine_student fragment;

    public StudentLogoutDialogListener(fragment_mine_student fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getContext())
                .setTitle("退出登录")
                .setMessage("是否确定要退出登录？")
                .setPositiveButton(android.R.string.yes, new LogoutConfirmListener(this))
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
