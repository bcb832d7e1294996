package com.dravimex.deliver.Service;

import android.app.NotificationChannel;

import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.NewAddPickupActivity;

/**
 * Static helpers that wrap API 26+ and runtime-permission calls; each overload only forwards its
 * arguments.
 */
public final class SyncData$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static Object m(MyFirebaseMessagingService service, Class serviceClass) {
        return service.getSystemService(serviceClass);
    }

    public static Object m(SyncData service, Class serviceClass) {
        return service.getSystemService(serviceClass);
    }

    public static void m(MyRunshitActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void m(NewAddPickupActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean m(MyRunshitActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
