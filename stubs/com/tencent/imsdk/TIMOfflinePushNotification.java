// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Push for a message that came while the app was offline. The stand-in has no server, so none
 * arrives; one that is made shows its title and text as a system notification.
 */
public class TIMOfflinePushNotification {

    private static final String CHANNEL_ID = "tim_offline_push";

    private final String title;
    private final String content;

    TIMOfflinePushNotification(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Shows the push in the status bar with the given small icon.
     */
    public void doNotify(Context context, int iconId) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        manager.notify(CHANNEL_ID.hashCode(), builder.build());
    }
}
