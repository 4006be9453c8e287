package app.listeners;

import android.os.Bundle;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.evlevel.tongwei.activity_main_student;

public class LocationForwardListener extends BDAbstractLocationListener {
    public final activity_main_student activity;

    public LocationForwardListener(activity_main_student student) {
        this.activity = student;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        if (location != null) {
            int errorCode = location.getLocType();

            if (errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeOffLineLocation) {
                //成功获取位置信息，通过向activity传递消息让界面响应
                Message msg = activity.locHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("iscalculate", 0);
                bundle.putParcelable("loc", location);

                msg.setData(bundle);
                activity.locHandler.sendMessage(msg);//把msg传给locHandler
            }
        }
    }
}
