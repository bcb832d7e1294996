/*
 * onCreate registers fused location updates, acquires a partial wake lock and calls
 * prepareForegroundNotification. That method promotes the service to the foreground on API 26 and
 * later, then starts a timer that ticks immediately and every 60 seconds. Each tick calls
 * generalSync while Timing.isWorkingTime holds. Otherwise it cancels the timer, and stopSyncing
 * releases the lock, stops GPS and stops the service. GPSTrackerSingletonClient is the shared
 * state that supplies coordinates and records when each sync fired.
 */
package com.dravimex.deliver.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.dravimex.deliver.infrastructure.Listener.SimpleListener;
import com.dravimex.deliver.infrastructure.Timing;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

//Foreground service that periodically syncs data with the server during working time
public class SyncData extends Service {

    /**
     * Created in prepareForegroundNotification and cancelled either from its own task or in
     * onDestroy.
     */
    Timer timer;
    public static final int SERVICE_LOCATION_REQUEST_CODE = 20;
    public static float speed = 0;
    public static final String CHANNEL_ID = "location channel";
    /**
     * Id passed to startForeground; a foreground notification id must not be zero.
     */
    public static final int LOCATION_SERVICE_NOTIF_ID = 25;
    /**
     * Acquired in onCreate and released in stopSyncing or onDestroy; the isHeld checks stop a
     * second release, which would throw.
     */
    PowerManager.WakeLock wl;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it, which runs onCreate
        // again; the intent, which may then be null, is not read.
        return START_STICKY;
    }

    public static void syncLocation(final Context context) {
        // Latitude, longitude and speed are read from the singleton at call time, so each sync
        // sends the latest known fix.
        DataHelper.updateLocation(context, GPSTrackerSingletonClient.getInstance().getLatitude(), GPSTrackerSingletonClient.getInstance().getLongitude(), GPSTrackerSingletonClient.getInstance().getSpeed(), AppContext.getCurrentUser(), new SimpleListener() {
            @Override
            public void onSuccessListener() {
                // Success and failure both record the fire time, so it marks the last attempt, not
                // the last successful upload.
                GPSTrackerSingletonClient.getInstance().setServiceFireTime(new Date().getTime());
            }

            @Override
            public void onErrorListener(Exception exception, String errorMessage) {
                GPSTrackerSingletonClient.getInstance().setServiceFireTime(new Date().getTime());
            }
        });
    }

    //This method is for syncing data with server; currently only the location is synced
    public static void generalSync(final Context context) {
        // Skips the sync when no user is logged in or the user has no username.
        if (AppContext.getCurrentUser() != null && AppContext.getCurrentUser().getUsername() != null) {
            syncLocation(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GPSTrackerSingletonClient.getInstance().registerFusedLocation();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired without a timeout, so the CPU stays awake until one of the release paths runs.
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WAKE LOCK:" + "GPS ");
        wl.acquire();
        prepareForegroundNotification();
    }

    private void prepareForegroundNotification() {
        // On older versions no foreground notification is shown, but the timer below is still
        // scheduled because it lies outside this block.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = "Syncing Data";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);

            Intent notificationIntent = new Intent(this, MyRunshitActivity.class);
            // Request code 20 keeps this PendingIntent apart from ones created with other request
            // codes for the same activity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, SERVICE_LOCATION_REQUEST_CODE, notificationIntent, PendingIntent.FLAG_MUTABLE);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("TESTING")
                    .setContentIntent(pendingIntent).build();

            startForeground(LOCATION_SERVICE_NOTIF_ID, notification);
        }
        timer = new Timer();
        // Delay 0 and period 60000 ms: the first run is immediate, then one every minute at fixed
        // rate, all on the Timer's own background thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                //when timer starts for the first time it runs the code inside "run"
                if (Timing.isWorkingTime()) {
                    generalSync(getApplicationContext());
                } else {
                    // Cancelling from inside the task lets the current run finish and prevents any
                    // later run.
                    timer.cancel();
                    stopSyncing();
                }
            }
        }, 0, 60000);
    }

    private void stopSyncing() {
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        GPSTrackerSingletonClient.getInstance().stopGPS();
        // stopSelf leads to onDestroy, which repeats the guarded release, timer cancel and
        // stopGPS; cancel on an already cancelled Timer has no effect.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        // onCreate starts both again when the service is started anew.
        if (timer != null)
            timer.cancel();
        GPSTrackerSingletonClient.getInstance().stopGPS();
    }
}
