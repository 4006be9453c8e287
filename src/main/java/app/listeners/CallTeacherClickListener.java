package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_contact_parent;

public class CallTeacherClickListener implements View.OnClickListener {
    public final fragment_contact_parent fragment;

    public CallTeacherClickListener(fragment_contact_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment_contact_parent.isPhoneNumber(fragment.phoneTeacher)) {//判断手机号码格式正确
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + fragment.phoneTeacher);
            intent.setData(data);
            try {
                fragment.getContext().startActivity(intent);
            } catch (SecurityException e) {
                Toast.makeText(fragment.getActivity(), "您没有授予拨打电话的权限", Toast.LENGTH_LONG).show();
            }
        } else
            Toast.makeText(fragment.getActivity(), "您还没有设置号码，请先设置号码（屏幕上方）", Toast.LENGTH_LONG).show();
    }
}
