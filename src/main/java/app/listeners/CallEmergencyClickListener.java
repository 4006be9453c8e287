package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_contact_parent;

public class CallEmergencyClickListener implements View.OnClickListener {//拨打紧急号码
    public final fragment_contact_parent fragment;

    public CallEmergencyClickListener(fragment_contact_parent fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + 110);
        intent.setData(data);
        try {
            fragment.getContext().startActivity(intent);
        } catch (SecurityException e) {
            Toast.makeText(fragment.getActivity(), "您没有授予拨打电话的权限", Toast.LENGTH_LONG).show();
        }



    }
}
