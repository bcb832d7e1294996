/*
 * Creates one shared GPSTracker on the first getInstance call and returns that same tracker
 * afterwards. setGPSTrackerContext must be called before that first call, because the GPSTracker
 * constructor reads the static context.
 */
package com.dravimex.deliver.common;

import android.content.Context;

public class GPSTrackerSingletonClient{

    private static GPSTracker gpsTracker;

    public static GPSTracker getInstance(){

        if(gpsTracker == null)
            gpsTracker = new GPSTracker();

        return gpsTracker;
    }

    public static void setGPSTrackerContext(Context context){
        GPSTracker.setContext(context);
    }

}
