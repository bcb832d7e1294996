/*
 * Turns incoming Firebase data messages into system notifications and reports new registration
 * tokens to the server. onMessageReceived hands each message to createNotification, which reads
 * the trimmed "type" data field and continues only for "pickup" or "message". It then registers
 * the matching channel, fills the shared builder field and posts it, so createNotificationBuilder
 * must run before sendNotification. Pickup notifications open PickupAnnouncement and message
 * notifications open MyRunshitActivity. onNewToken stores the token locally and then sends it to
 * the server through DataHelper.
 */
package com.dravimex.deliver.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.PickupAnnouncement;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.dravimex.deliver.infrastructure.ResponseCallBack;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The exact string, trailing space included, is both the id the channel is registered under
     * and the id the builder posts to, so the two uses must stay identical.
     */
    public static final String PICKUP_CHANNEL_ID = "pickup notification ";
    public static final String MESSAGE_CHANNEL_ID = "message notification ";
    /**
     * Set by createNotificationBuilder and read by sendNotification, so it always holds the
     * builder of the most recently handled message.
     */
    private NotificationCompat.Builder builder;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("FCM", "message received");

        createNotification(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The token is stored locally before the network call, and both callbacks are empty, so a
        // failed upload is not retried from here.
        DataHelper.saveFCMtoken(this, token);
        DataHelper.sendTokenToServer(getApplicationContext(), token, new ResponseCallBack() {
            @Override
            public void onResponse() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void createNotification(RemoteMessage remoteMessage) {
        String type = remoteMessage.getData().get("type");

        // Trimming lets a value such as " pickup " match; a missing key gives null and any other
        // type value posts nothing.
        if (type != null && (type.trim().equals("pickup") || type.trim().equals("message"))) {
            if (type.trim().equals("pickup")) {
                createChannelForAndroidAfterO(true);
                createNotificationBuilder(remoteMessage, true);
            } else if (type.trim().equals("message")) {
                createChannelForAndroidAfterO(false);
                createNotificationBuilder(remoteMessage, false);
            }
            sendNotification();
        }
    }

    private void createChannelForAndroidAfterO(boolean isPickup) {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id and the builder's priority and vibration apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = null;
            String description = null;
            NotificationChannel notificationChannel = null;

            if (isPickup) {
                name = getString(R.string.pickup_channel_name);
                description = getString(R.string.pickup_channel_description);
                notificationChannel = new NotificationChannel(PICKUP_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            } else {
                name = getString(R.string.message_channel_name);
                description = getString(R.string.message_channel_description);
                notificationChannel = new NotificationChannel(MESSAGE_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            }
            notificationChannel.setDescription(description);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a delay:
            // 9 pairs of 50 ms off and 100 ms on, 1350 ms in all.
            notificationChannel.setVibrationPattern(new long[]{50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L});
            // Same color value the builder passes to setColor.
            notificationChannel.setLightColor(1605561);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not make a duplicate, so calling
            // this for every message is harmless.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void createNotificationBuilder(RemoteMessage remoteMessage, boolean isPickup) {
        if (isPickup) {
            builder = new NotificationCompat.Builder(this, PICKUP_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this, MESSAGE_CHANNEL_ID);
        }

        Intent notificationIntent;
        if (isPickup) notificationIntent = new Intent(this, PickupAnnouncement.class);
        else notificationIntent = new Intent(this, MyRunshitActivity.class);

        // NEW_TASK with CLEAR_TASK makes tapping the notification drop the app's existing task and
        // start the target activity as its only screen.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0: every notification of the same target activity shares one
        // PendingIntent. Android 12 and later require it to say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // Title and body come from the data payload; if a key is absent, get returns null and that
        // text is left empty.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get("body"))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[]{50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L, 50L, 100L})
                .setColor(1605561)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("body")))
                .setContentIntent(pendingIntent);
    }

    private void sendNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Casting the current time in milliseconds to int keeps only its low 32 bits, giving each
        // post a new id so earlier notifications stay visible; two posts in the same millisecond
        // would share an id, and the second would replace the first.
        notificationManager.notify(((int) System.currentTimeMillis()), builder.build());
    }

}
