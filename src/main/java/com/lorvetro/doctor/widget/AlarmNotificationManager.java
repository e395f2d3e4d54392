/*
 * Posts notifications titled with the app name, but only while the stored preference
 * notice_new_message is true, which is its default. Versions before Lollipop use the framework
 * builder at maximum priority; Lollipop and later use NotificationCompat with a full-screen intent
 * so the message pops up. Each show call stores the system NotificationManager in the static
 * field, and the cancel methods use that field. They therefore do nothing until something has been
 * shown in this process.
 */
package com.lorvetro.doctor.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.SPHelper;

public class AlarmNotificationManager {
    private static NotificationManager notificationManager;

    /**
     * 通知栏
     *
     * @param content
     * @param id
     * @param intent
     */
    public static void showNotification(Context context, String content, int id, Intent intent) {
        if (SPHelper.getBoolean("notice_new_message", true)) {
            int version = Build.VERSION.SDK_INT;
            Log.d("chen","showNotification:version= "+version);
            if(version < Build.VERSION_CODES.LOLLIPOP){
                showNotification1(context, content, id, intent);
            }else{
                showNotification2(context, content, id, intent);
            }
        }
    }

    /**
     * 通知栏消息
     * @param context
     * @param content
     * @param id
     * @param intent
     */
    public static void showNotification1(Context context, String content, int id, Intent intent) {
        notificationManager = (NotificationManager) DoctorApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getResources().getString(R.string.app_name);
        Notification.Builder builder = new Notification.Builder(context);
        // The notification id is also the PendingIntent request code, so each id keeps its own
        // pending intent. FLAG_UPDATE_CURRENT puts in the new intent's extras for a repeated id,
        // and FLAG_ONE_SHOT lets the intent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText(content)
        .setPriority(Notification.PRIORITY_MAX);

        Notification notification = builder.build();
        notificationManager.notify(id, notification);
    }

    /**
     * Android 5.0 弹出框消息
     * @param context
     * @param content
     * @param id
     * @param intent
     */
    public static void showNotification2(Context context, String content, int id, Intent intent){
        notificationManager = (NotificationManager) DoctorApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getResources().getString(R.string.app_name);

        Intent hangIntent = new Intent();
        // Every call shares request code 0 here. The empty intent only serves as the full-screen
        // intent that, with highPriority true, makes the notification show as a pop-up.
        PendingIntent hangPendingIntent = PendingIntent.getActivity(context, 0, hangIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // setVisibility(1) is VISIBILITY_PUBLIC, so the full content shows on the lock screen.
        Notification notification = new NotificationCompat.Builder(context)
                .setVisibility(1)//设置可见性
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)//设置优先级
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(hangPendingIntent, true)
                .build();
        notificationManager.notify(id, notification);
    }

    //删除所有通知栏
    public static void cancelNotification(Context context) {
        // cancelAll removes every notification this app has posted, not only those from this
        // class.
        if (null != notificationManager)
            notificationManager.cancelAll();
    }

    //删除某个id通知栏
    public static void cancelNotification(Context context, int cancelId) {
        if (null != notificationManager)
            notificationManager.cancel(cancelId);
    }
}
