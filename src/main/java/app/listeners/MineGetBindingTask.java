/*
 * Asks the server for the numbers bound to the parent phone and shows them on the mine screen,
 * labelling one or two children. The request map and reply live on the fragment. onPostExecute
 * first checks that the fragment is still attached, then reports 404 and 500 as toasts. Only a
 * reply containing a comma is parsed; any other reply does nothing.
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evlevel.tongwei.application_tongwei;
import com.evlevel.tongwei.fragment_mine_parent;

public class MineGetBindingTask extends AsyncTask<String, Void, String> {
    public final fragment_mine_parent fragment;
    public final String phone;

    public MineGetBindingTask(fragment_mine_parent fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        //将手机号传输至服务器，查询绑定的手机号
        fragment.hashMap.put("phone", phone);
        fragment.finalResult = fragment.httpFormClient.post(fragment.hashMap, fragment.url_getbinding);

        return fragment.finalResult;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);

        Log.e("getBindingResult", s);
        // getActivity() is null once the fragment is detached, and returning here keeps the later
        // getSharedPreferences call and view updates from running on a detached fragment.
        if (fragment.getActivity() == null) return; // 已离开我的页面

        //只要监测到NULL，就说明binding2没有绑定
        if(s.equals("404")){
            // The application context keeps these toasts independent of the fragment's activity.
            Toast.makeText(application_tongwei.getAppContext(), "错误码404", Toast.LENGTH_LONG).show();
        }else if(s.equals("500")){
            Toast.makeText(application_tongwei.getAppContext(), "错误码500", Toast.LENGTH_LONG).show();
        }else if(s.contains(",")){
            // The -1 limit keeps a trailing empty second field, so results[1] always exists after
            // the comma check.
            String[] results = s.split(",", -1);
            fragment.binding1 = results[0];
            fragment.binding2 = results[1];

            Log.e("binding2", fragment.binding2);

            // The preferences are reloaded from the tongwei file here but are not read in this
            // method.
            fragment.sharedPreferences = fragment.getActivity().getSharedPreferences("tongwei", Context.MODE_PRIVATE);

            //binding2之前未绑定的情况
            fragment.binding2Exists = !fragment.binding2.equals("NULL") && !fragment.binding2.equals("");

            // Two children get numbered labels; with one child the label carries no number and the
            // second row is hidden.
            if (fragment.binding2Exists) {
                fragment.textView_binding1.setText("孩子1手机号：" + fragment.binding1);
                fragment.textView_binding2.setVisibility(View.VISIBLE);
                fragment.textView_binding2.setText("孩子2手机号：" + fragment.binding2);
            } else {
                fragment.textView_binding1.setText("孩子手机号：" + fragment.binding1);
                fragment.textView_binding2.setVisibility(View.GONE);
            }
        }
    }

}
