/*
 * Shows a Yes/No confirmation dialog for logging out of the parent account. Yes is handled by a
 * LogoutListener given this object; No has no listener, so tapping it just closes the dialog.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlevel.tongwei.fragment_mine_parent;

public class ParentLogoutDialogListener implements View.OnClickListener {
    public final fragment_mine_parent fragment;

    public ParentLogoutDialogListener(fragment_mine_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getContext())
                .setTitle("退出登录")
                .setMessage("是否确定要退出登录？")
                .setPositiveButton(android.R.string.yes, new LogoutListener(this))
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
