/*
 * Runs the app's background work under Robolectric and checks what it leaves behind. Firebase
 * pushes become notifications, a new FCM token is kept in preferences and sent to the backend, the
 * SyncData service posts positions, and the main screen shows a dialog when GPS is off. Tests
 * drive the app's classes directly and read results from backend.data() or the notification
 * manager, using waitFor where HTTP answers arrive on other threads. The test's fields record what
 * a test changed in process-wide state (the default time zone, the GPS tracker singleton's
 * provider, the sync timer), so the @After method can undo it before the next test.
 */
package com.dravimex.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravimex.deliver.Service.MyFirebaseMessagingService;
import com.dravimex.deliver.Service.SyncData;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.PickupAnnouncement;
import com.dravimex.deliver.common.GPSTracker;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Timer;
import java.util.stream.Collectors;

/** Issue 13: push notifications and the FCM token, the location sync service. */
public class BackgroundJobsTest extends AppTest {
    /**
     * Read when JUnit creates the instance for a test, so it holds the zone from before
     * atLocalHour replaced the default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set only by the working-hours test, as soon as the service exists, so its timer is cancelled
     * even when an assertion fails midway.
     */
    private SyncData sync;
    /**
     * Set only by the GPS-off test, which turns off the GPS provider on the tracker singleton's
     * LocationManager.
     */
    private LocationManager gps;

    /**
     * Undoes each change in turn. Without it, later tests would run in a shifted time zone, with
     * GPS off, or beside a timer thread still calling the backend.
     */
    @After
    public void restoreZoneAndStopTheSyncTimer() throws Exception {
        TimeZone.setDefault(zone);
        if (gps != null) // the tracker outlives the test
            shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (sync != null) {
            // SyncData keeps its Timer in a private field, so reflection reaches it; cancel() ends
            // that timer's thread.
            Field timer = SyncData.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(sync)).cancel();
        }
    }

    @Test
    public void pickupAndMessagePushesBecomeNotificationsThatOpenTheirScreens() {
        // setupService creates the service the way the system would, so it has a context for
        // notifications.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push("pickup", "New pickup", "2 parcels at Vanak"));
        // Runs main-looper work due within the next second before the second push arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.onMessageReceived(push("message", "Office", "Come by at 5"));
        // A type other than pickup or message, then a message with no type key at all. The count
        // of two below shows neither adds a notification.
        service.onMessageReceived(push("news", "Ignored", ""));
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "Ignored").build());

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Two notifications: one for the pickup push and one for the message push.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        assertEquals(PickupAnnouncement.class.getName(), opens(notification(manager, "New pickup")));
        assertEquals(MyRunshitActivity.class.getName(), opens(notification(manager, "Office")));
        // Android 12 and later refuse a PendingIntent that says neither mutable nor immutable
        assertTrue(shadowOf(notification(manager, "New pickup").contentIntent).isImmutable());
    }

    /**
     * Checks both sides of a token refresh: the copy in preferences and the copy the backend
     * stores on the user.
     */
    @Test
    public void aNewTokenIsKeptAndSentForTheStoredUser() {
        // Stores driver1 as the local user, so the service has a user to send the token for.
        logIn("driver1", "pass1");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("fcm-token-2");

        assertEquals("fcm-token-2", DataHelper.fetchFCMtokenFromPref(service));
        // The send is asynchronous, so the test polls until driver1's record in the backend has
        // the field.
        waitFor(() -> driver1().has("fcm_token"));
        assertEquals("fcm-token-2", driver1().get("fcm_token").getAsString());
    }

    /**
     * The shadow makes Play services appear present. Noon local time keeps the service in working
     * hours.
     */
    @Test
    @Config(shadows = PlayServicesOnTheDevice.class)
    public void inWorkingHoursTheSyncSendsThePositionAndSpeedWithTheUser() throws Exception {
        atLocalHour(12);
        logIn("driver1", "pass1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyRunshitActivity main = Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
        // The main screen starts SyncData itself. The test builds the service from that same
        // intent, so it gets the extras the app gave it.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(SyncData.class.getName(), start.getComponent().getClassName());

        // Timer threads alive before the service exists. After destroy, every live timer thread
        // must be one of these.
        Set<Thread> timers = timerThreads();
        ServiceController<SyncData> controller = Robolectric.buildService(SyncData.class, start);
        // Flags 0 and start id 1.
        SyncData service = sync = controller.create().startCommand(0, 1).get();
        // The first run posts a point right away, before any fix has arrived.
        waitFor(() -> geoPoints().size() == 1); // the first run, before the device has a fix
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        fix.setSpeed(10);
        deliver(fix);
        // Calls the sync step directly instead of waiting a minute for the timer.
        SyncData.generalSync(service); // the next minute's run
        waitFor(() -> geoPoints().size() == 2);

        JsonObject point = geoPoints().get(1).getAsJsonObject().getAsJsonObject("body");
        assertEquals("35.7", point.getAsJsonObject("geo").get("lat").getAsString());
        assertEquals("51.4", point.getAsJsonObject("geo").get("lng").getAsString());
        // The fix's speed of 10 m/s arrives as 36.0, that is 10 × 3.6, the value in km/h.
        assertEquals("36.0", point.getAsJsonObject("geo").get("speed").getAsString());
        assertEquals("driver1", point.getAsJsonObject("current_user").get("userName").getAsString());

        // the system stops the service: its minute timer stops with it
        controller.destroy();
        // Passes once no timer thread is left that began after the snapshot, which means the
        // service's own timer has ended.
        waitFor(() -> timers.containsAll(timerThreads()));
    }

    /**
     * Shows that the GPS dialog belongs to the screen that is showing, even after an earlier
     * screen asked and then went away.
     */
    @Test
    public void withGpsOffEachMainScreenOffersTheLocationSettings() throws Exception {
        logIn("driver1", "pass1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The tracker is a singleton shared by every screen, so turning off its manager's GPS
        // provider affects each screen built after this.
        gps = (LocationManager) field(GPSTrackerSingletonClient.getInstance(), "locationManager");
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        ActivityController<MyRunshitActivity> first = Robolectric.buildActivity(MyRunshitActivity.class).setup();
        AlertDialog asked = gpsOffDialog();
        // The dialog must be in the first screen's window, not in some other context.
        assertSame(first.get(), activityOf(asked));
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the system's location settings.
        assertTrue(startedActions(first.get()).contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        // Tears the first screen down fully before the second one is built.
        first.pause().stop().destroy();

        // the next main screen asks in its own window: the first one's is gone
        MyRunshitActivity second = Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
        assertSame(second, activityOf(gpsOffDialog()));
    }

    /**
     * At 23:00 local time the main screen starts no SyncData, and a SyncData started anyway stops
     * itself.
     */
    @Test
    @Config(shadows = PlayServicesOnTheDevice.class)
    public void outsideWorkingHoursNoSyncStartsAndARunningOneStopsItself() {
        atLocalHour(23);
        logIn("driver1", "pass1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyRunshitActivity main = Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedService());

        // The service is created without a start command, as the system might create it. Its own
        // hour check must still stop it.
        SyncData service = Robolectric.buildService(SyncData.class).create().get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // No position reached the backend.
        assertEquals(0, geoPoints().size());
    }

    /** The device has Google Play services (the host has none). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesOnTheDevice {
        /**
         * Replaces the real check, which finds no Play services under Robolectric, with one that
         * always reports SUCCESS.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Puts type, title and body into the push's data map, the keys the service reads.
     */
    private static RemoteMessage push(String type, String title, String body) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", type).addData("title", title).addData("body", body).build();
    }

    /**
     * Finds a notification by its title extra, or fails the test naming the missing title.
     */
    private static Notification notification(NotificationManager manager, String title) {
        for (Notification n : shadowOf(manager).getAllNotifications())
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE)))
                return n;
        throw new AssertionError(title);
    }

    /**
     * The activity class that the notification's PendingIntent would open.
     */
    private static String opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** Sets the device's time zone so that its clock reads the given hour now. */
    private static void atLocalHour(int hour) {
        // Worked example: UTC reads 20 and the target is 12, so 12 - 20 = -8, which floorMod turns
        // into 16. Since 16 is over 12, the offset becomes 16 - 24 = -8, giving UTC-8, where the
        // clock reads 12. Offsets therefore fall from -11 to +12 hours.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // SimpleTimeZone takes its raw offset in milliseconds, and 3600_000 is one hour.
        TimeZone.setDefault(new SimpleTimeZone((offset > 12 ? offset - 24 : offset) * 3600_000, "device"));
    }

    /** Hands the tracker a fix the way the fused location provider does: through its callback. */
    private static void deliver(Location fix) throws Exception {
        // The callback is declared on GPSTracker, and the singleton client's instance holds it.
        // Calling onLocationResult hands the app the fix as a fused location update would.
        Field callback = GPSTracker.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(GPSTrackerSingletonClient.getInstance()))
                .onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    /** The live threads of java.util.Timer objects. */
    private static Set<Thread> timerThreads() {
        // Timer threads are of java.util's package-private TimerThread class, so they are matched
        // by class name. Dead threads are left out.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().equals("java.util.TimerThread")).collect(Collectors.toSet());
    }

    /** The GPS tracker's "location is off" dialog on screen. */
    private static AlertDialog gpsOffDialog() {
        // Finds the dialog by its message text from the string resource, among AlertDialogs that
        // are still showing.
        String text = RuntimeEnvironment.getApplication().getString(R.string.gps_disable_go_to_settings);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && text.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString()))
                return (AlertDialog) d;
        throw new AssertionError("no GPS dialog");
    }

    /** The activity whose window a dialog shows in. */
    private static Activity activityOf(Dialog dialog) {
        // A dialog's context can be a wrapper, such as a theme wrapper, around the activity. Base
        // contexts are unwrapped until the activity appears.
        Context context = dialog.getContext();
        while (!(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    private static List<String> startedActions(Activity activity) {
        List<String> actions = new ArrayList<>();
        // Each call removes one started intent, so the loop empties the queue and returns every
        // action in start order.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            actions.add(i.getAction());
        return actions;
    }

    /**
     * Looks only at fields declared on the object's own runtime class, not on its superclasses.
     */
    private static Object field(Object of, String name) throws Exception {
        Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /**
     * The positions the backend has received, each element with a "body" object.
     */
    private static JsonArray geoPoints() {
        return backend.data().getAsJsonArray("geo_points");
    }

    /**
     * driver1's record in the backend, or an AssertionError if it is missing.
     */
    private static JsonObject driver1() {
        for (JsonElement u : backend.data().getAsJsonArray("users"))
            if ("driver1".equals(u.getAsJsonObject().get("username").getAsString()))
                return u.getAsJsonObject();
        throw new AssertionError();
    }
}
