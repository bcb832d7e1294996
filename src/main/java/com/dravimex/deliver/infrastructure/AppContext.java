package com.dravimex.deliver.infrastructure;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.androidnetworking.AndroidNetworking;
import com.dravimex.deliver.R;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.OfflineQuote;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.models.Cities;
import com.dravimex.deliver.models.City;
import com.dravimex.deliver.models.State;
import com.dravimex.deliver.models.States;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.orderStatus.OrderStatus;
import com.dravimex.deliver.workmanager.FetchCustomersWorker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.orm.SugarContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;

/**
 * The Application: sets up the libraries and holds the app-wide state. The server addresses come
 * from one setting, the JVM system property "backend.url" when it is set, else the string resource
 * backend_url (res/values/settings.xml); it ends in "/".
 */
public class AppContext extends Application implements Configuration.Provider {

    public static Context context;
    /**
     * Root of every API call; starts on the server saved by DataHelper.saveServerNumber (1 unless
     * another was saved) and is switched between server[1] and server[2] at run time.
     */
    public static String BaseUrl;
    // index 0 is not used
    public static String[] server = new String[3];
    public static String geo_location_URL;
    public static String version_check_URL;
    public static String APP_AUTH;
    // Folder for the app's temporary files (signature images); its files are deleted on the main screen.
    public static String AppDirectory;

    private static OrderStatus orderStatus;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the static helpers below read context and fail before this line runs.
        context = getApplicationContext();

        // The property wins over the resource. The value must end in "/" because the paths are
        // appended directly.
        String url = System.getProperty("backend.url", getString(R.string.backend_url));
        server[1] = url + "server1/";
        server[2] = url + "server2/";
        geo_location_URL = url + "geo/";
        version_check_URL = url + "v2/app/version";
        // The saved number indexes server. Only 1 and 2 are filled; index 0 is null.
        BaseUrl = server[DataHelper.fetchServerNumber(this)];
        APP_AUTH = getString(R.string.app_auth);
        AppDirectory = new File(getFilesDir(), "deliver").getPath();

        // Must run before any Sugar query, including getCurrentUser and the table refreshes below.
        SugarContext.init(this);
        ViewPump.init(ViewPump.builder().build());
        AndroidNetworking.initialize(this);
        Realm.init(this);
        // GPSTracker reads this context when it is first created.
        GPSTrackerSingletonClient.setGPSTrackerContext(this);

        // A device creates the app once per process; a test host may create it again in the
        // same process, where the default FirebaseApp already exists.
        if (FirebaseApp.getApps(this).isEmpty()) {
            // Built from resources rather than a google-services file; all four values must be
            // present.
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_application_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .setGcmSenderId(getString(R.string.firebase_gcm_sender_id))
                    .build();
            FirebaseApp.initializeApp(this, options);
        }
    }

    /**
     * WorkManager starts on its first use with this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings. WorkManager asks the Application for this because it implements
        // Configuration.Provider.
        return new Configuration.Builder().build();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * The logged-in user: the one stored User row, or null when nobody is logged in.
     */
    public static User getCurrentUser() {
        // Sugar's first returns null on an empty table. That null is how "nobody logged in" shows.
        return User.first(User.class);
    }

    /**
     * The status update that the screens fill step by step, one for the whole process.
     */
    public static OrderStatus getOrderStatus() {
        // Created on first call with an empty payment list and never replaced here, so every
        // screen shares one instance.
        if (orderStatus == null)
            orderStatus = new OrderStatus().setPayment(new ArrayList<>());
        return orderStatus;
    }

    /**
     * Replaces the State table with get_state's list when the server answers with result true.
     * A failure leaves the table as it was; callers ask again while it is empty.
     */
    public static void getStates() {
        // The 10000 ms timeout is 10 seconds. The base URL is read when the call is made, so a
        // server switch applies to later calls.
        Ion.with(context)
                .load(BaseUrl + "get_state")
                .setTimeout(10000)
                .as(new TypeToken<ApiResponse<States>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<States>>() {
                    @Override
                    public void onCompleted(Exception e, ApiResponse<States> result) {
                        try {
                            // A failed request gives a null result; reading it throws into the
                            // catch below, and the table is left as it was.
                            if (result.isResult()) {
                                // Delete and save are separate steps, so a reader between them
                                // sees an empty table.
                                State.deleteAll(State.class);
                                State.saveInTx(result.getObjects().getStates());
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same for the City table from get_city; the long list is saved off the main thread.
     */
    public static void getCities() {
        Ion.with(context)
                .load(BaseUrl + "get_city")
                .setTimeout(10000)
                .as(new TypeToken<ApiResponse<Cities>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<Cities>>() {
                    @Override
                    public void onCompleted(Exception e, ApiResponse<Cities> result) {
                        try {
                            if (result.isResult()) {
                                // Captured before the background task, which runs after this
                                // callback has returned.
                                final List<City> cities = result.getObjects().getCities();
                                // Saving thousands of rows on the main thread would block the UI.
                                // AsyncTask runs this on a worker thread.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        City.deleteAll(City.class);
                                        City.saveInTx(cities);
                                        return null;
                                    }
                                }.execute();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Schedules FetchCustomersWorker to refresh the customer table once a day while online. The
     * work is unique, so calling this again keeps the schedule already in place.
     */
    public static void initialCustomersWorkManager() {
        // A daily period, and the worker runs only while a network connection is available.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(FetchCustomersWorker.class, 1, TimeUnit.DAYS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // KEEP leaves an existing "fetch_customers" schedule untouched, so calling this on every
        // start does not reset its timer.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("fetch_customers", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Whether the first run of a new version wipes the stored users; SplashActivity also needs its
     * own deleteUserFlag for that.
     */
    public static boolean isDeleteDataBaseForFirstUse() {
        // Always true here; there is no condition to change at run time.
        return true;
    }

    /**
     * The tariff used to price a pickup offline (PrintPreviewModel.computeQuote). Entries 0-3 are
     * the weight brackets up to 1, 3 and 5 kg and above 5 kg; entry 4 is not read; entry 5 holds
     * the COD rates. Column A applies inside city 10866, B from it to elsewhere, C between other
     * cities. With step "%" the COD rate is a percentage of the declared value.
     */
    public static List<OfflineQuote> getOfflineQuotes() {
        // A new list on each call. Arrays.asList is fixed-size: entries can be replaced, but
        // adding or removing throws.
        return Arrays.asList(
                new OfflineQuote().setWeight("1").setStep("%").setA(60000d).setB(90000d).setC(110000d),
                new OfflineQuote().setWeight("3").setStep("%").setA(80000d).setB(120000d).setC(150000d),
                new OfflineQuote().setWeight("5").setStep("%").setA(100000d).setB(150000d).setC(190000d),
                new OfflineQuote().setWeight("5+").setStep("%").setA(140000d).setB(210000d).setC(260000d),
                new OfflineQuote().setWeight("").setStep("").setA(0d).setB(0d).setC(0d),
                new OfflineQuote().setWeight("COD").setStep("%").setA(1d).setB(1.5d).setC(2d));
    }
}
