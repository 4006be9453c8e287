/*
 * Holds process-wide mutable state as public static fields that tasks, handlers and screens read
 * and write directly, with no synchronization. ChildPositionTask writes latitude and longitude,
 * and LocationHandler writes childLatitude, childLongitude and positionReady.
 */
package app.listeners;

import com.baidu.mapapi.model.LatLng;

/**
 * 全局状态：登录信息、版本、屏幕宽度、孩子位置、后台定位间隔
 */
public class AppState {
    public static String phone, role, version;
    public static int screenWidthPx, tabHeight;
    public static boolean toastDisabled, nicknameUpdated, fromStudent, isSettingOpen;
    // 学生端最新定位（positionReady：已收到定位）
    public static Double childLatitude, childLongitude;
    public static boolean positionReady;
    // 家长端最后显示的孩子位置
    public static Double latitude, longitude;
    public static LatLng previousPoint, currentPoint;
    // LocationTracker：上一位置、静止/移动计数与定位间隔（毫秒）
    public static Double previousLatitude, previousLongitude;
    public static int stillCount, movingCount;
    public static boolean mediumInterval, longInterval;
    /**
     * The default interval before any tracker adjustment is 5 * 1000 = 5000 ms.
     */
    public static int interval = 5 * 1000;
}
