/*
 * Mirrors the account-type radio choice into the register screen's role field. The parent button
 * gives "parent", and any other id gives "student", including -1, which RadioGroup passes when the
 * selection is cleared.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_register;

public class RoleCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final activity_register activity;

    public RoleCheckedListener(activity_register activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_account_parent) {
            activity.role = "parent";
        } else {
            activity.role = "student";
        }
    }
}
