package app.listeners;

import android.view.View;

import com.evlevel.tongwei.R;
import com.evlevel.tongwei.fragment_contact_student;
import com.evlevel.tongwei.fragment_set_contact_student;

public class ContactSettingClickListener implements View.OnClickListener {

    public final fragment_contact_student fragment;

    public ContactSettingClickListener(fragment_contact_student fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppState.isSettingOpen = true;
        fragment_set_contact_student fragment_set = new fragment_set_contact_student();//新建一个fragment对象
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_container, fragment_set).commit();
    }

}
