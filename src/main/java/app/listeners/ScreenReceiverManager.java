/*
 * Process-wide holder, reached through its eagerly created instance, that subscribes a
 * ScreenStateReceiver to screen-off and screen-on broadcasts and later releases it. The activity
 * is held only through a weak reference, so the holder does not keep it alive.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evlevel.tongwei.activity_main_student;

import java.lang.ref.WeakReference;

// 单例类，管理 ScreenStateReceiver 的生命周期
public class ScreenReceiverManager {

    public static final ScreenReceiverManager instance = new ScreenReceiverManager();
    public ScreenStateReceiver receiver;
    public WeakReference<activity_main_student> activity; // 使用弱引用存储 activity_main_student 实例

    public static ScreenReceiverManager getInstance() {
        return instance;
    }

    // 注册广播接收器
    public void registerReceiver(Context context) {
        // Each call replaces the stored receiver, so unregisterReceiver can only reach the most
        // recent one.
        receiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(receiver, filter);
    }

    // 设置 activity 的弱引用
    public void setActivity(activity_main_student activity) {
        this.activity = new WeakReference<>(activity);
    }

    // 注销广播接收器
    public void unregisterReceiver(Context context) {
        // Before any registration, receiver is null and this call does nothing.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
