/*
 * Wraps the fused location provider to keep the latest fix and to average the device speed over a
 * sampling window. The static context must be set through setContext before construction, because
 * the constructor and registerFusedLocation both read it. registerFusedLocation starts
 * minute-interval updates whose callback stores the last location and records speeds while the
 * window is recent. getSpeed then reports their average in km/h and empties the list.
 * canGetLocation and isGooglePlayServicesAvailable check preconditions and show a blocking dialog
 * when they fail.
 */
package com.dravimex.deliver.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.dravimex.deliver.R;
import com.dravimex.deliver.infrastructure.Timing;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class GPSTracker{

    /**
     * 1000 * 60 = 60,000 ms, passed to setInterval so the fused provider aims for one fix per
     * minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;

    /**
     * Shared by every instance; it is null until setContext runs, and the constructor dereferences
     * it.
     */
    private static Context context;

    private Location location;

    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    private Dialog playServiceDialog;
    private AlertDialog alertDialog;
    private LocationManager locationManager;

    /**
     * Start of the current speed-sampling window in epoch milliseconds; it is reset on
     * registration and can be moved with setServiceFireTime.
     */
    private long serviceFireTime;

    private boolean canGetLocation;

    // flag for GPS status
    private boolean isGPSEnabled = false;

    // flag for network status
    private boolean isNetworkEnabled = false;

    /**
     * Speeds in m/s from the callbacks in the current window; the list is created only by
     * registerFusedLocation and emptied by getSpeed.
     */
    private ArrayList<Float> speedsBetweenTwoServices;

    public GPSTracker(){
        this.locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setServiceFireTime(long serviceFireTime){
        this.serviceFireTime = serviceFireTime;
    }

    /**
     * Stores both provider flags but decides on GPS alone: an enabled network provider does not
     * count, and a disabled GPS shows the settings dialog on the given activity before returning
     * false.
     */
    public boolean canGetLocation(Activity context){

        // getting GPS status
        isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status
        isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(isGPSEnabled)
            return true;
        else{
            showSettingsAlert(context);
            return false;
        }
    }

    /**
     * Function to get latitude
     */
    public double getLatitude(){
        // Returns 0 until the first location callback has set location.
        return this.location == null ? 0 : location.getLatitude();
    }

    /**
     * Function to get longitude
     */
    public double getLongitude(){
        return this.location == null ? 0 : location.getLongitude();
    }

    /**
     * Averages the collected samples, converts them to km/h and clears the list, so each call
     * covers only the samples since the previous call. For example, samples of 5 and 10 m/s give
     * 7.5 * 3.6 = 27 km/h. registerFusedLocation must have run first, or the list is null.
     */
    public float getSpeed(){

        float sum = 0;
        for (float speed : speedsBetweenTwoServices){
            sum += speed;
        }

        // The empty check comes before the division, so having no samples yields 0 instead of the
        // NaN that 0/0 would give.
        if (speedsBetweenTwoServices.isEmpty())
            return 0;

        float averageSpeed = sum / speedsBetweenTwoServices.size();

        speedsBetweenTwoServices.clear();

        // m/s to km/h
        return averageSpeed * 3.6f;
    }

    public static void setContext(Context context){
        GPSTracker.context = context;
    }

    public void registerFusedLocation(){

        // Each registration starts with a new sample list and a window that begins at the current
        // time.
        speedsBetweenTwoServices = new ArrayList<>();

        serviceFireTime = new Date().getTime();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        locationRequest = LocationRequest.create();
        locationRequest
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(MIN_TIME_BW_UPDATES);

        locationCallback = new LocationCallback(){
            @Override
            public void onLocationResult(LocationResult locationResult){

                super.onLocationResult(locationResult);

                location = locationResult.getLastLocation();

                // A speed is recorded only while Timing judges the window start and now to be
                // under a minute apart. Later callbacks still update location but add no samples
                // until serviceFireTime is moved forward.
                if (Timing.isTwoDatesDifferLowerThanOneMinute(serviceFireTime, new Date().getTime())){
                    speedsBetweenTwoServices.add(location.getSpeed());
                }

                Log.d("gpstrack callback fire", "" + Calendar.getInstance().getTime());
            }
        };

        // Callbacks are delivered on the main looper, so location and the sample list are updated
        // on the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Does nothing if registerFusedLocation never ran. Registering again replaces the client and
     * callback with new ones.
     */
    public void stopGPS(){
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    public boolean isGooglePlayServicesAvailable(Activity activity){

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);

        if (result == ConnectionResult.SUCCESS){
            return true;
        }else{
            // The error dialog is built for the returned status code and uses request code 1.
            // Making it non-cancelable keeps the user from dismissing it with back.
            playServiceDialog = googleAPI.getErrorDialog(activity, result, 1);
            playServiceDialog.setCancelable(false);

            if(!playServiceDialog.isShowing())
                playServiceDialog.show();

            return false;
        }
    }

    /**
     * Function to show settings alert dialog
     * On pressing the Settings button it will launch Settings Options
     */
    void showSettingsAlert(Activity activity){
        // The dialog is built for the activity passed in and reused while that same activity asks
        // again; another activity gets its own, as a finished one's window is gone.
        if (alertDialog == null || alertDialog.getOwnerActivity() != activity){

            alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.gps_disable)
                    .setMessage(R.string.gps_disable_go_to_settings)
                    .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // Opens the system location-source settings screen from the activity,
                            // so the user can turn GPS on.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent);
                        }
                    })

                    .setCancelable(false)

                    .create();
            // Recording the owner lets the check above recognise the same activity on the next
            // call and reuse this dialog.
            alertDialog.setOwnerActivity(activity);

        }

        // Showing the dialog only when it is not already visible keeps repeated checks from
        // calling show on an open dialog.
        if (!alertDialog.isShowing())
            alertDialog.show();
    }
}
