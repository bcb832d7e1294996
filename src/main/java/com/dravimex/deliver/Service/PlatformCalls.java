/*
 * Static pass-through helpers that forward each call unchanged to the framework method on the
 * given object: creating a NotificationChannel, fetching a system service, requesting runtime
 * permissions and asking whether to show a permission rationale. Overloads are typed per service
 * or activity class, and the NotificationChannel constructor needs API 26.
 */
package com.dravimex.deliver.Service;

import android.app.NotificationChannel;

import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.NewAddPickupActivity;

public final class PlatformCalls {
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * Returns Object, so callers must cast the result to the requested service type.
     */
    public static Object getSystemService(MyFirebaseMessagingService service, Class serviceClass) {
        return service.getSystemService(serviceClass);
    }

    public static Object getSystemService(SyncData service, Class serviceClass) {
        return service.getSystemService(serviceClass);
    }

    public static void requestPermissions(MyRunshitActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(NewAddPickupActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(MyRunshitActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
