/*
 * Requests the bound children's positions from the server for one phone number and applies the
 * reply to activity_main_parent's views, map and flags. doInBackground posts a form through the
 * activity's shared hashMap and httpFormClient, and onPostExecute then branches on the reply on
 * the UI thread. Fixed codes such as "404", "501", "500", "502" and two screen-off strings only
 * set the status text and toasts. A "first:second" reply is parsed one binding at a time. The
 * activity's binding1/binding2 Online and Valid flags and bindingToShow are read and rewritten
 * here, so their values carry over into the next run.
 */
package app.listeners;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.evlevel.tongwei.R;
import com.evlevel.tongwei.activity_main_parent;

/**
 * Fetches current location for binding pairs.
 */
public class GetChildrenPositionTask extends AsyncTask<String, Void, String> {

    /**
     * The activity whose public fields, views and map this task reads and writes directly.
     */
    public final activity_main_parent activity;
    public final String phone;

    public GetChildrenPositionTask(activity_main_parent activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        // The phone goes into the activity's shared hashMap rather than a fresh map, so whatever
        // else that map holds at this moment is passed to post as well.
        activity.hashMap.put("phone", phone);
        // Runs on the AsyncTask worker thread, and the reply is both stored on the activity and
        // returned so that onPostExecute receives it.
        activity.finalResult = activity.httpFormClient.post(activity.hashMap, activity.url_getchildrenposition);
        return activity.finalResult;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // result must be non-null, since every branch below calls equals or contains on it.
        Log.e("GetChildrenPosResult", result);
        // 404 means no child is bound: the connect icon and a bind prompt are shown, and this
        // toast ignores showToast.
        if (result.equals("404")) {
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("请绑定");
            Toast.makeText(activity.getApplication(), "您还没有绑定您孩子的手机，\n请先绑定", Toast.LENGTH_LONG).show();
        } else if (result.equals("501")) {
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("不在线");
            activity.textView_binding1Status.setTextColor(Color.BLACK);
            activity.textView_binding2Status.setTextColor(Color.BLACK);
            activity.textView_binding1Status.setText(activity.binding1Identifier + " 不在线");
            activity.textView_binding2Status.setText(activity.binding2Identifier + " 不在线");
            if (activity.showToast) {
                Toast.makeText(activity.getApplication(), "您的两个孩子目前都没有在使用童位，因此无法定位", Toast.LENGTH_SHORT).show();
            }
        } else if (result.equals("502")) {
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("正在定位");
            Toast.makeText(activity.getApplication(), "错误码：502", Toast.LENGTH_LONG).show();
        } else if (result.equals("500")) {
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("正在定位");
            Toast.makeText(activity.getApplication(), "错误码：500", Toast.LENGTH_LONG).show();
        } else if (result.equals("only_binding1_online_screenoff")) {
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("正在定位");
            activity.textView_binding1Status.setText(activity.binding1Identifier + " 锁屏");
            activity.textView_binding2Status.setText(activity.binding2Identifier + " 不在线");
            if (activity.showToast) {
                Toast.makeText(activity.getApplication(), activity.binding1Identifier + "的手机已锁屏，\n锁屏状态下无法更新定位点", Toast.LENGTH_LONG).show();
            }
        } else if (result.equals("only_binding2_online_screenoff")) {
            activity.image_status.setImageResource(R.drawable.connect);
            activity.textView_status.setText("正在定位");
            activity.textView_binding2Status.setText(activity.binding2Identifier + " 锁屏");
            activity.textView_binding1Status.setText(activity.binding1Identifier + " 不在线");
            if (activity.showToast) {
                Toast.makeText(activity.getApplication(), activity.binding2Identifier + "的手机已锁屏，\n锁屏状态下无法更新定位点", Toast.LENGTH_LONG).show();
            }
        } else {
            // Any other reply is logged. If it contains a colon it is read as "first:second",
            // where each part is NULL (offline), INVALID (online but locked) or a position record.
            Log.e("ErrorHttpResponseMsg", result);
            if (!result.contains(":")) return; // 不是"孩子1:孩子2"的回答（如请求失败）
            // The success icon is set first and is reverted further down when neither binding
            // turns out to have a usable position.
            activity.image_status.setImageResource(R.drawable.connected);
            activity.textView_status.setText("定位成功");

            // For "NULL:116.40,39.90,X", strings[0] gives binding1 = "NULL" and strings[1] gives
            // binding2 = "116.40,39.90,X".
            String[] strings = result.split(":");
            String binding1 = strings[0];
            String binding2 = strings[1];

            // NULL sets Online and Valid to false, INVALID sets Online true and Valid false, and
            // anything else sets both true. binding2 follows the same rule below.
            if (binding1.equals("NULL") || binding1.equals("INVALID")) {
                if (binding1.equals("NULL")) {
                    activity.binding1Online = false;
                    activity.binding1Valid = false;
                    activity.textView_binding1Status.setText(activity.binding1Identifier + " 不在线");
                } else if (binding1.equals("INVALID")) {
                    activity.binding1Online = true;
                    activity.binding1Valid = false;
                    activity.textView_binding1Status.setText(activity.binding1Identifier + " 锁屏");
                }
            } else {
                activity.binding1Online = true;
                activity.binding1Valid = true;
                activity.textView_binding1Status.setText(activity.binding1Identifier + " 在线");
            }

            if (binding2.equals("NULL") || binding2.equals("INVALID")) {
                if (binding2.equals("NULL")) {
                    activity.binding2Online = false;
                    activity.binding2Valid = false;
                    activity.textView_binding2Status.setText(activity.binding2Identifier + " 不在线");
                } else if (binding2.equals("INVALID")) {
                    activity.binding2Online = true;
                    activity.binding2Valid = false;
                    activity.textView_binding2Status.setText(activity.binding2Identifier + " 锁屏");
                }
            } else {
                activity.binding2Valid = true;
                activity.binding2Online = true;
                activity.textView_binding2Status.setText(activity.binding2Identifier + " 在线");
            }

            // The switch button is shown when both children have valid positions, or when the
            // child currently selected is not valid but the other one is.
            if ((activity.binding1Online && activity.binding2Online && activity.binding1Valid && activity.binding2Valid)
                    || (activity.bindingToShow.equals("binding1") && !activity.binding1Valid && activity.binding2Valid)
                    || (activity.bindingToShow.equals("binding2") && !activity.binding2Valid && activity.binding1Valid)) {
                activity.button_switch.setVisibility(View.VISIBLE);
            } else {
                activity.button_switch.setVisibility(View.GONE);
            }

            // When neither side has a valid position, the success state set above is undone.
            if (!activity.binding1Valid && !activity.binding2Valid) {
                activity.image_status.setImageResource(R.drawable.connect);
                activity.textView_status.setText("正在定位");
            }

            // The lock warning is shown only for the binding currently selected, only when it is
            // online but locked, and only if showToast is set.
            if (activity.bindingToShow.equals("binding1") && activity.binding1Online && !activity.binding1Valid) {
                if (activity.showToast) {
                    Toast.makeText(activity.getApplicationContext(), activity.binding1Identifier + "的手机已锁屏，\n锁屏状态下无法更新定位点", Toast.LENGTH_LONG).show();
                }
            }

            if (activity.bindingToShow.equals("binding2") && activity.binding2Online && !activity.binding2Valid) {
                if (activity.showToast) {
                    Toast.makeText(activity.getApplicationContext(), activity.binding2Identifier + "的手机已锁屏，\n锁屏状态下无法更新定位点", Toast.LENGTH_LONG).show();
                }
            }

            // The selected binding is highlighted in #00A2E9 and the other in black. Its position
            // is parsed only when its part is a record and not INVALID.
            if (activity.bindingToShow.equals("binding1") && activity.binding1Online) {
                activity.textView_binding1Status.setTextColor(Color.parseColor("#00A2E9"));
                activity.textView_binding2Status.setTextColor(Color.BLACK);
                // Default response keeps the current map marker when binding1 is invalid.
                if (!binding1.equals("INVALID")) {
                    // The record is "longitude,latitude,address": "116.40,39.90,X" gives longitude
                    // 116.40, latitude 39.90 and address X.
                    String[] strings1 = binding1.split(",");
                    String lon = strings1[0];
                    String lat = strings1[1];
                    activity.address = strings1[2];
                    activity.longitude = Double.parseDouble(lon);
                    activity.latitude = Double.parseDouble(lat);

                    // LatLng takes latitude first, which is the reverse of the order in the reply.
                    activity.childPosition = new LatLng(activity.latitude, activity.longitude);

                    BitmapDescriptor bitmap_binding1 = BitmapDescriptorFactory.fromResource(R.drawable.position_binding1);
                    // One placeholder address value is shown exactly as received, while any other
                    // address has a suffix appended.
                    if (activity.address.equals("正在获取")) {
                        activity.textView_address.setText("当前位置：\n" + activity.address);
                    } else {
                        activity.textView_address.setText("当前位置：\n" + activity.address + "附近");
                    }

                    MarkerOptions markerOptions = new MarkerOptions().position(activity.childPosition).icon(bitmap_binding1);
                    // Clearing the map before adding the overlay leaves only this child's marker
                    // after each update.
                    activity.mBaiduMap.clear();
                    activity.mBaiduMap.addOverlay(markerOptions);

                    activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.childPosition));

                    if (activity.doDrawLine) {
                        activity.drawLine(activity.childPosition.latitude, activity.childPosition.longitude);
                    }
                    // The shown position is also copied into AppState's static latitude and
                    // longitude.
                    AppState.latitude = activity.latitude;
                    AppState.longitude = activity.longitude;
                }
            }

            // If binding1 is selected but offline, the selection moves to binding2 so that the
            // block below can draw it in this same run.
            if (activity.bindingToShow.equals("binding1") && !activity.binding1Online) {
                activity.bindingToShow = "binding2";
            }

            // Mirrors the binding1 branch, using the binding2 icon and the highlight on the second
            // label.
            if (activity.bindingToShow.equals("binding2") && activity.binding2Online) {
                activity.textView_binding1Status.setTextColor(Color.BLACK);
                activity.textView_binding2Status.setTextColor(Color.parseColor("#00A2E9"));
                // Default response keeps the current map marker when binding2 is invalid.
                if (!binding2.equals("INVALID")) {
                    String[] strings2 = binding2.split(",");
                    String lon = strings2[0];
                    String lat = strings2[1];
                    activity.address = strings2[2];
                    activity.longitude = Double.parseDouble(lon);
                    activity.latitude = Double.parseDouble(lat);

                    activity.childPosition = new LatLng(activity.latitude, activity.longitude);

                    BitmapDescriptor bitmap_binding2 = BitmapDescriptorFactory.fromResource(R.drawable.position_binding2);
                    if (activity.address.equals("正在获取")) {
                        activity.textView_address.setText("当前位置：\n" + activity.address);
                    } else {
                        activity.textView_address.setText("当前位置：\n" + activity.address + "附近");
                    }

                    MarkerOptions markerOptions = new MarkerOptions().position(activity.childPosition).icon(bitmap_binding2);
                    activity.mBaiduMap.clear();
                    activity.mBaiduMap.addOverlay(markerOptions);

                    activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.childPosition));

                    if (activity.doDrawLine) {
                        activity.drawLine(activity.childPosition.latitude, activity.childPosition.longitude);
                    }
                    AppState.latitude = activity.latitude;
                    AppState.longitude = activity.longitude;
                }
            }

            // An offline binding2 hands the selection back to binding1 for the next run only,
            // since the binding1 block has already run. If both are offline, the selection goes
            // binding1 → binding2 → binding1 and nothing is drawn.
            if (activity.bindingToShow.equals("binding2") && !activity.binding2Online) {
                activity.bindingToShow = "binding1";
            }
        }
    }
}
