/*
 * Click handler that places a direct call to the second bound child's number held on the contact
 * fragment, using an ACTION_CALL intent; a number that fails the fragment's phone check or a
 * refused call permission shows a toast instead.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.fragment_contact_parent;

/**
 * 点按打电话给孩子2
 */
public class CallChild2Listener implements View.OnClickListener {

    public final fragment_contact_parent fragment;

    public CallChild2Listener(fragment_contact_parent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // GetBindingTask sets phoneChild2 to "NULL" or an empty string when only one child is
        // bound, and then hides this row.
        if (fragment_contact_parent.isPhoneNumber(fragment.phoneChild2)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + fragment.phoneChild2);
            intent.setData(data);
            try {
                fragment.getContext().startActivity(intent);
            } catch (SecurityException e) {
                Toast.makeText(fragment.getActivity(), "您没有授予拨打电话的权限", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.getContext(), "发生错误", Toast.LENGTH_LONG).show();
        }
    }
}
