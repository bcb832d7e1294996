/*
 * Splash screen that gates startup: it prepares the local database and app directory, posts a
 * fixed version number to a version-check endpoint and either blocks with an update dialog or
 * continues. Continuing runs checkIfTheAppIsNewVersion, which may clear stored users, and then
 * checkServer probes AppContext.BaseUrl, switching between the two server entries every two
 * seconds while probes fail. Once a server answers or returns 403, updateFCMToken starts
 * checkUserStatus and then fetches a messaging token to send. checkUserStatus either navigates at
 * once or refreshes the current user and runs a status check that opens the next screen or closes
 * the activity. The request, requestQueue and handler fields are shared by these steps and
 * released in onDestroy.
 */
package com.dravimex.deliver.UI;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dravimex.deliver.R;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.UserLogin;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.infrastructure.ResponseCallBack;
import com.dravimex.deliver.models.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.orm.SugarDb;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every path through the startup chain ends in startNextActivity or finish, except a failed user
 * refresh, which leaves the splash open.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Created by the first checkServer call and reused by later probes and by the status check;
     * stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Holds whichever Volley request was queued last, the server probe or the status check, so
     * onDestroy can cancel it.
     */
    private StringRequest request;
    /**
     * Must be true, together with a newer build and AppContext.isDeleteDataBaseForFirstUse, before
     * checkIfTheAppIsNewVersion deletes stored users; setAppConfig sets it to false.
     */
    private boolean deleteUserFlag;
    /**
     * Schedules the 2-second server re-probes; onDestroy removes every pending callback.
     */
    private final Handler handler = new Handler();

    /**
     * Created at most once, on the first network error, and left showing indefinitely while probes
     * continue.
     */
    Snackbar warningSnackBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // Runs the Sugar ORM helper's table creation on its database before User records are read
        // or written later in the chain.
        SugarDb sugarDb = new SugarDb(this);
        sugarDb.onCreate(sugarDb.getDB());

        // Creates the app directory on first run; mkdir makes only the last element of the path.
        File dir = new File(AppContext.AppDirectory);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Must run before checkIfTheAppIsNewVersion reads deleteUserFlag.
        setAppConfig();
        try {
            // Without a network the version check is skipped and startup continues directly.
            if (Helper.isNetworkAvailable(getApplicationContext())){
                // The body is a JSON object whose version field holds the string 117, the same
                // build number compared in checkIfTheAppIsNewVersion.
                JsonObject version = new JsonParser().parse("{\"version\":\"117\"}").getAsJsonObject();
                Ion.with(this)
                        .load(AppContext.version_check_URL)
                        .setHeader("Content-Type", "application/json")
                        .setJsonObjectBody(version)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                try {
                                    // Ion gives a null result when the request fails, and that is
                                    // treated like an accepted version so the endpoint being down
                                    // never blocks startup.
                                    if (result == null) {
                                        checkIfTheAppIsNewVersion();
                                        return;
                                    }

                                    JSONObject json = new JSONObject(String.valueOf(result));
                                    boolean state = json.getBoolean("result");
                                    // An answer without a url field falls back to a fixed download
                                    // address.
                                    String updateUrl = json.optString("url", "https://downloads.example/assets/images/blog/app-version-117.apk");
                                    // true means the build is accepted; false shows a
                                    // non-cancelable dialog whose two buttons both end startup.
                                    if (state) {
                                        checkIfTheAppIsNewVersion();
                                    } else {
                                        new AlertDialog.Builder(SplashActivity.this, android.R.style.Theme_Material_Dialog_Alert).setTitle("برنامه شما قدیمی است").setMessage("برنامه خود را بروزرسانی کنید").setPositiveButton("بروزرسانی", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Log.d("versionTest", "updateUrl is : " + updateUrl);
                                                Log.d("versionTest", "currentVersion is : 117");
                                                // Opens the update address in whatever app handles
                                                // ACTION_VIEW for it, then closes the splash so
                                                // startup stops here.
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                                                startActivity(intent);
                                                finish();
                                            }
                                        })
                                                .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Declining the update closes the splash without
                                                        // continuing startup.
                                                        finish();
                                                    }
                                                })
                                                .setCancelable(false).show();
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                    // An answer without a boolean result continues startup, as a
                                    // null one does.
                                    checkIfTheAppIsNewVersion();
                                }
                            }
                        });
            }else
                checkIfTheAppIsNewVersion();

        } catch (Exception e) {
            // An exception thrown while setting up the check is only printed, and startup does not
            // continue.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /** Stops the server probe's retries and the request queue when the splash goes away. */
    @Override
    protected void onDestroy() {
        // Passing null removes every pending re-probe, so a destroyed activity starts no new
        // requests.
        handler.removeCallbacksAndMessages(null);
        if (request != null)
            request.cancel();
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    private void setDeleteUserFlag(boolean deleteUserFlag){
        this.deleteUserFlag = deleteUserFlag;
    }

    private void setAppConfig() {
        setDeleteUserFlag(false);
    }

    private void checkIfTheAppIsNewVersion() {
        // Reads the build number stored by an earlier run; the deletion below needs 117 to be
        // greater, for example a stored 116, and then saves 117 so the next start skips it.
        int lastUsedV = DataHelper.fetchLastUsedVersionFromPref(this);
        Log.d("versionCheck" , "last :" + lastUsedV + "     current :117");

        if (deleteUserFlag && 117 > lastUsedV && AppContext.isDeleteDataBaseForFirstUse()) {

            User.deleteAll(User.class);
            DataHelper.saveAppLastUsedVersion(this, 117);
        }

        // checkServer runs whether or not users were deleted.
        checkServer();
    }

    private void checkServer() {

        // Probes the current AppContext.BaseUrl with a GET; only success or failure matters, the
        // body is not read.
        request = new StringRequest(Request.Method.GET, AppContext.BaseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // remember which server answered
                int serverNumber = !AppContext.BaseUrl.equals(AppContext.server[1]) ? 2 : 1;
                // 1 is saved when BaseUrl is the server[1] entry, otherwise 2.
                DataHelper.saveServerNumber(SplashActivity.this, serverNumber);

                updateFCMToken();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A 403 still shows the server is reachable, so startup continues, but no server
                // number is saved in this case.
                if (error.networkResponse != null && error.networkResponse.statusCode == 403) {

                    updateFCMToken();

                } else {

                    // AppContext.BaseUrl is static, so this switch also redirects the later
                    // refresh_token and checkStatus calls: server[1] becomes server[2], anything
                    // else becomes server[1].
                    AppContext.BaseUrl = AppContext.BaseUrl.equals(AppContext.server[1]) ? AppContext.server[2] : AppContext.server[1];
                    if (AppContext.BaseUrl.contains(AppContext.server[1])) {
                        Toast.makeText(SplashActivity.this, "trying to connect server 1 ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SplashActivity.this, "trying to connect server 2", Toast.LENGTH_SHORT).show();
                    }

                    // Only a NetworkError shows the snackbar, and the null check keeps a single
                    // one on screen however many probes fail.
                    if (error instanceof NetworkError && warningSnackBar == null) {
                        warningSnackBar = Snackbar.make(findViewById(R.id.rootlayout), "ارتباط با سرور ناممکن است، وضعیت اتصال اینترنت خود را بررسی کنید", Snackbar.LENGTH_INDEFINITE);
                        warningSnackBar.show();
                    }

                    // Retries every 2 seconds with no upper bound, so the splash stays until some
                    // server answers or returns 403, or until it is destroyed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkServer();
                        }
                    }, 2000);
                }
            }
        });
        // Timeout 10000 ms, one retry and backoff multiplier 0 keep each attempt at 10 seconds, so
        // a silent server costs about 20 seconds before the error listener runs and the 2-second
        // wait starts.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 0));


        // One queue serves every probe and the status check.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }

    private void startNextActivity() {
        // A stored current user opens MyRunshitActivity, otherwise LoginActivity; finish removes
        // the splash from the back stack.
        Intent intent = AppContext.getCurrentUser() != null ? new Intent(this, MyRunshitActivity.class) : new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void updateFCMToken() {

        // checkUserStatus starts before the token fetch and does not wait for it, so the activity
        // may already be finishing when the token callback runs.
        checkUserStatus();

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // Failed tasks and null or empty tokens are skipped; navigation does not depend on
                // the token.
                if (!task.isSuccessful()) {
                    return;
                }

                if (task.getResult() == null || task.getResult().isEmpty()) {
                    return;
                }

                String token = task.getResult();
                Log.d("FCM", token);

                // Both callbacks are empty, so the outcome of sending the token is ignored.
                DataHelper.sendTokenToServer(SplashActivity.this, token, new ResponseCallBack() {
                    @Override
                    public void onResponse() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });

    }

    private void checkUserStatus() {
        // Without a stored user there is nothing to refresh, so navigation happens at once.
        if (AppContext.getCurrentUser() == null)
            startNextActivity();
        else {
            // Posts to refresh_token on the currently chosen server with the stored token in the
            // auth header and parses the answer as ApiResponse<UserLogin>.
            Ion.with(this)
                    .load("POST" , AppContext.BaseUrl + "refresh_token")
                    .addHeader("auth", AppContext.getCurrentUser().getToken())
                    .as(new TypeToken<ApiResponse<UserLogin>>() {
                    })
                    .setCallback(new FutureCallback<ApiResponse<UserLogin>>() {
                        @Override
                        public void onCompleted(Exception e, ApiResponse<UserLogin> result) {
                            // On a connection failure, a timeout or any other failure to get an
                            // answer the splash stays open with no retry, and the user is kept.
                            if (e != null) {
                                e.printStackTrace();
                                String conErr = AppContext.context.getString(R.string.connection_error);
                                Toast.makeText(AppContext.context, conErr, Toast.LENGTH_LONG).show();
                                return;
                            }

                            try {
                                // A successful refresh replaces the stored users with the returned
                                // one, then a status check decides whether to continue.
                                if (result.isResult() && result.getObjects() != null) {

                                    User.deleteAll(User.class);
                                    User.save(result.getObjects().getUser());

                                    // The input query parameter carries the current user's number
                                    // inside JSON object text.
                                    request = new StringRequest(Request.Method.GET, AppContext.BaseUrl + "checkStatus?input={\"user_no\":\"" + AppContext.getCurrentUser().getUserNo() + "\"}", new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject result = new JSONObject(String.valueOf(response));
                                                boolean status = result.getBoolean("result");
                                                // true opens the next screen; false shows the
                                                // server's message and closes the splash.
                                                if (status)
                                                    startNextActivity();
                                                else {
                                                    Toast.makeText(SplashActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // An answer that can't be read closes the app, as
                                                // a network error does.
                                                finish();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Any Volley error, including a timeout after the
                                            // single retry, closes the splash.
                                            finish();
                                        }
                                    });
                                    // Same 10-second, one-retry policy as the server probe.
                                    request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 0));

                                    // The request field is overwritten, replacing the probe
                                    // request, on the probe's queue.
                                    if (requestQueue == null)
                                        requestQueue = Volley.newRequestQueue(getApplicationContext());
                                    requestQueue.add(request);

                                } else {
                                    // A refused refresh clears stored users before navigating and
                                    // shows the server's message.
                                    User.deleteAll(User.class);
                                    startNextActivity();
                                    Toast.makeText(AppContext.context, result.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ex) {
                            	// Any unexpected failure while reading the answer also clears
                            	// users and routes to login.
                            	User.deleteAll(User.class);
                                startNextActivity();
                            }
                        }
                    });
        }
    }
}
