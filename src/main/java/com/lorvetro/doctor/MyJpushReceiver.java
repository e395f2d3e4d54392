/*
 * Receives JPush broadcasts and acts on them according to the intent action. Registration,
 * custom-message, rich-push and connection-change broadcasts are only logged; notification arrival
 * and notification taps do real work. For those two, initEXTRABundle parses the notification's
 * extra JSON into a jpushExtraBean with the app's Gson, and the bean's data type string decides
 * what happens. On arrival, some types bump a stored new-friends counter or send in-app refresh
 * broadcasts. On a tap, the type picks which screen to open, passing the data id as an extra, and
 * a few types first update stored state or post EventBus events.
 */
package com.lorvetro.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lorvetro.doctor.activitys.ConfirmFriendsListActivity;
import com.lorvetro.doctor.activitys.Feedback1Activity;
import com.lorvetro.doctor.activitys.InteractiveLiveActivity;
import com.lorvetro.doctor.activitys.LetterDetailActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.MyOrderDetailsActivity;
import com.lorvetro.doctor.activitys.MyOrderListActivity;
import com.lorvetro.doctor.activitys.TakeCashActivity;
import com.lorvetro.doctor.activitys.VideoListDetailsActivity;
import com.lorvetro.doctor.bean.UpdataFeedback;
import com.lorvetro.doctor.bean.jpushExtraBean;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.VerifyUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs on every broadcast before the action is checked, so its key walk and
        // its parse of the extra JSON happen even for actions that are only logged.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            // The notification id is used only for this log line; nothing below reads it.
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            jpushExtraBean pushBean = initEXTRABundle(bundle);
            // Without a parsed extra there is no data type, so an arriving notification does
            // nothing beyond the logging above.
            if (pushBean == null) {
                return;
            }
            // Types 28 and 29 take the same path. The counter is read with a default of 0 and
            // stored plus one, so the first such notification stores 1. Then a broadcast tells
            // listening screens to reread it. Types 34 and 35 only send the report-list refresh
            // broadcast, and every other type does nothing here.
            if (TextUtils.equals(pushBean.getDataType(), "28")) {
                int num = SPHelper.getInt(Constant.NUM_NEW_FRIENDS, 0);
                SPHelper.putInt(Constant.NUM_NEW_FRIENDS, (num + 1));
                context.sendBroadcast(new Intent("action_notify_new_friends_result"));
            } else if (TextUtils.equals(pushBean.getDataType(), "29")) {
                int num = SPHelper.getInt(Constant.NUM_NEW_FRIENDS, 0);
                SPHelper.putInt(Constant.NUM_NEW_FRIENDS, (num + 1));
                context.sendBroadcast(new Intent("action_notify_new_friends_result"));
            } else if (TextUtils.equals(pushBean.getDataType(), "34")) {
                context.sendBroadcast(new Intent("action_refresh_fhr_report_list"));
            } else if (TextUtils.equals(pushBean.getDataType(), "35")) {
                context.sendBroadcast(new Intent("action_refresh_fhr_report_list"));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            jpushExtraBean pushBean = initEXTRABundle(bundle);
            if (pushBean != null) {
                // This stays null when a type needs a data id and the id is empty; in that case
                // the check below skips starting any screen.
                Intent Jpushintent = null;
                Log.d(TAG, "onReceive: pushBean.getDataType()=" + pushBean.getDataType());
                // Types 12, 4 and 9 all open LetterDetailActivity with the data id under
                // KEY_POST_ID.
                if (TextUtils.equals(pushBean.getDataType(), "12")) {//进入新信息回复评论详情
                    if (!TextUtils.isEmpty(pushBean.getDataId())) {
                        Jpushintent = new Intent(context, LetterDetailActivity.class);
                        Jpushintent.putExtra(Constant.KEY_POST_ID, pushBean.getDataId());
                    }
                } else if (TextUtils.equals(pushBean.getDataType(), "4")) {//进入消息别人评论详情
                    if (!TextUtils.isEmpty(pushBean.getDataId())) {
                        Jpushintent = new Intent(context, LetterDetailActivity.class);
                        Jpushintent.putExtra(Constant.KEY_POST_ID, pushBean.getDataId());
                    }
                } else if (TextUtils.equals(pushBean.getDataType(), "9")) {//进入消息别人评论详情
                    if (!TextUtils.isEmpty(pushBean.getDataId())) {
                        Jpushintent = new Intent(context, LetterDetailActivity.class);
                        Jpushintent.putExtra(Constant.KEY_POST_ID, pushBean.getDataId());
                    }
                } else if (TextUtils.equals(pushBean.getDataType(), "23")) {
                    if (!TextUtils.isEmpty(pushBean.getDataId())) {
                        Jpushintent = new Intent(context, Feedback1Activity.class);
                        // The stored feedback JSON is read back into a bean. When nothing is
                        // stored, the default string is the JSON of a freshly built
                        // UpdataFeedback, so Gson still returns a bean rather than failing on a
                        // missing value.
                        UpdataFeedback bean = DoctorApplication.getInstance().getGson()
                                .fromJson(SPHelper.getString("UpdataFeedback", DoctorApplication.getInstance().getGson()
                                                .toJson(new UpdataFeedback())),
                                        UpdataFeedback.class);
                        // The id is added only if it is absent. For example, a stored ["5"] stays
                        // ["5"] for id "5" and becomes ["5","7"] for id "7". The list is written
                        // back before the event is posted, so anything that reads the stored list
                        // on that event sees the new id.
                        if (!bean.feedbackIds.contains(pushBean.getDataId()))
                            bean.feedbackIds.add(pushBean.getDataId());
                        SPHelper.putString("UpdataFeedback", DoctorApplication.getInstance().getGson().toJson(bean));
                        // The event carries the feedback id, tagged "UpdataFeedback"; the flag
                        // below marks unseen feedback.
                        EventBus.getDefault().post(VerifyUtil.nullToEmpty(pushBean.getDataId()), "UpdataFeedback");
                        SPHelper.putBoolean("notice_new_feedback", true);

                    }
                } else if (TextUtils.equals(pushBean.getDataType(), "24")) {
                    if (!TextUtils.isEmpty(pushBean.getDataId())) {
                        Jpushintent = new Intent(context, InteractiveLiveActivity.class);

                        Jpushintent.putExtra("id", pushBean.getDataId());

                    }
                } else if (TextUtils.equals(pushBean.getDataType(), "25")) {
                    if (!TextUtils.isEmpty(pushBean.getDataId())) {
                        Jpushintent = new Intent(context, VideoListDetailsActivity.class);

                        Jpushintent.putExtra("key_item_id", pushBean.getDataId());
                    }
                } else if (TextUtils.equals(pushBean.getDataType(), "27")) {
                    // Types 27, 28, 29, 32, 33 and 35 open their screens with no extras and no
                    // data-id check.
                    Jpushintent = new Intent(context, TakeCashActivity.class);
                } else if (TextUtils.equals(pushBean.getDataType(), "28")) {
                    Jpushintent = new Intent(context, ConfirmFriendsListActivity.class);
                } else if (TextUtils.equals(pushBean.getDataType(), "29")) {
                    Jpushintent = new Intent(context, ConfirmFriendsListActivity.class);
                } else if (TextUtils.equals(pushBean.getDataType(), "32")) {
                    Jpushintent = new Intent(context, MyOrderListActivity.class);
                } else if (TextUtils.equals(pushBean.getDataType(), "33")) {
                    Jpushintent = new Intent(context, MyOrderListActivity.class);
                } else if (TextUtils.equals(pushBean.getDataType(), "35")) {
                    Jpushintent = new Intent(context, MainActivity.class);
                } else if (TextUtils.equals(pushBean.getDataType(), "50")) {
                    // Unlike the other id-carrying types, type 50 does not check the id, so an
                    // empty or missing id is still passed as "orderId".
                    Jpushintent = new Intent(context, MyOrderDetailsActivity.class);
                    Jpushintent.putExtra("orderId", pushBean.getDataId());
                } else if (TextUtils.equals(pushBean.getDataType(), "60")) {
                    Jpushintent = new Intent(context, MainActivity.class);
                    // The bean itself is the event. It is posted before the activity starts, so
                    // only subscribers already registered at this moment receive it.
                    EventBus.getDefault().post(pushBean);
                } else {
                    // Any type not listed above, including 34 and 23-with-no-id cases aside, opens
                    // MainActivity.
                    Jpushintent = new Intent(context, MainActivity.class);
                }
                if (Jpushintent != null) {
                    // A receiver's context is not an activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK here. CLEAR_TOP reuses an existing instance of the
                    // target and drops activities above it.
                    Jpushintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(Jpushintent);
                }
            } else {
                // A tap whose extra is absent, empty or unparsable still opens MainActivity.
                Intent i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds log text with one line per bundle key, reading each value with the getter that
     * matches its key. The notification id is read as an int and the connection flag as a boolean.
     * The extra JSON is expanded into one line per inner key, and all other keys are read as
     * strings. For example, an extra of {"a":"1","b":"2"} yields two lines ending in "[a - 1]" and
     * "[b - 2]".
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds no lines and only logs at info level.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON throws from the constructor before any inner key is appended,
                    // so the extra contributes nothing and the remaining bundle keys still print.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Walks the bundle keys looking for the extra key and parses its JSON into a jpushExtraBean,
     * with field mapping left to Gson. It returns null when the key is absent, its value is empty,
     * or parsing throws, and both callers treat null as "no data type".
     */
    private static jpushExtraBean initEXTRABundle(Bundle bundle) {
        jpushExtraBean pushBean = null;
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    pushBean = DoctorApplication.getInstance().getGson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA)
                            , jpushExtraBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pushBean;
    }
}
