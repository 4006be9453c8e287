/*
 * Dialog that prompts an update, with three buttons. The app-store and later buttons go to
 * listener classes that receive this fragment, and the download button opens dialogfragment_update
 * and closes this dialog. The static helpers test whether a store package is installed and open a
 * store's detail page for an app. The constants hold this app's package name and three store
 * package names to pass to them.
 */
package com.evlevel.tongwei;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.listeners.UpdateAppStoreClickListener;
import app.listeners.UpdateLaterClickListener;

//提示家长更新童位
public class dialogfragment_prompt_update extends DialogFragment {
    public static final String tongwei = "com.evlevel.tongwei";
    public static final String Huawei = "com.huawei.appmarket";
    public static final String Oppo = "com.oppo.market";
    public static final String YingYongBao = "com.tencent.android.qqdownloader";
    public Button button_appStore, button_download, button_later;

    public interface UpdatePromptListener {
        void onFinishUpdatePrompt(String str);
    }

    //应用市场是否已安装
    public static boolean isAvailable(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so the
        // caught exception is the "not available" answer; flag 0 requests no extra details.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //跳转到应用市场的详情页
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // Limits the intent to one store package; if that store is absent, startActivity throws
        // ActivityNotFoundException, so callers should check isAvailable first.
        intent.setPackage(marketPkg);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogfragment_prompt_update, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        button_appStore = view.findViewById(R.id.button_update_appstore);
        button_download = view.findViewById(R.id.button_update_download);
        button_later = view.findViewById(R.id.button_update_later);
        button_appStore.setOnClickListener(new UpdateAppStoreClickListener(this));
        button_later.setOnClickListener(new UpdateLaterClickListener(this));
        //直接下载安装包
        button_download.setOnClickListener(v -> {
            // The update dialog is shown on the parent fragment manager before this one dismisses
            // itself, so the two dialogs do not depend on each other's lifetime.
            dialogfragment_update.newInstance("童位更新").show(getParentFragmentManager(), "dialogfragment_update");
            dismiss();
        });
    }
}
