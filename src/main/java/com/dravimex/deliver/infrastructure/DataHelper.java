/*
 * Static gateway between screens and the delivery backend: each method checks connectivity through
 * Helper, hands the request to a ServerHelper.Runsheet or to the IOType helper, then turns the
 * JSON reply into model objects and reports through a listener's success or error callback.
 * Replies carry a boolean "result" flag and a payload under "objects"; a false flag forwards the
 * server's "message" or a fixed fallback text. On HTTP 403, three of the upload methods delete
 * stored User records and open LoginActivity on a cleared task. The shared Volley queue and the
 * "MyPrefs" preferences file are the only state kept here.
 */
package com.dravimex.deliver.infrastructure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.api.models.Consignment;
import com.dravimex.deliver.api.models.requests.Cons;
import com.dravimex.deliver.infrastructure.Listener.BaseListener;
import com.dravimex.deliver.infrastructure.Listener.ConsignmentListListener;
import com.dravimex.deliver.infrastructure.Listener.ConsignmentStatusListener;
import com.dravimex.deliver.infrastructure.Listener.DriverListListener;
import com.dravimex.deliver.infrastructure.Listener.IOTypeCallback;
import com.dravimex.deliver.infrastructure.Listener.PickupRequestListener;
import com.dravimex.deliver.infrastructure.Listener.SimpleListener;
import com.dravimex.deliver.infrastructure.Listener.UpdateStatusRequestListener;
import com.dravimex.deliver.models.ConsignmentStatus;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.ConnectException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataHelper {

    public static final String ERROR_NET_NOT_AVAILABLE = "اینترنت موجود نمیباشد";
    /**
     * Created lazily by sendTokenToServer from the first context it receives, then reused for
     * every later token request.
     */
    private static RequestQueue queue;

    /**
     * Uploads pickup photos and a signature bitmap for one consignment number; on success the
     * listener gets the consignment and payment code the server returns, while progressListener
     * follows the upload.
     */
    public static void uploadPickupAndSignature(Context ctx, final ArrayList<Uri> images, String cnNo, Bitmap signature, final PickupRequestListener successListener, final UploadProgressListener progressListener) {
        if (Helper.isNetworkAvailable(ctx) == true) {
            final ServerHelper.Runsheet serverHelperRunsheet = ServerHelper.newInstance(ctx).getRunsheet();
            serverHelperRunsheet.uploadPickupAndSignature(cnNo, signature, images, new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // getBoolean throws when result is missing, which ends in the catch below.
                        if (response.getBoolean("result")) {
                            // The helper's file is removed only once the server accepts the
                            // upload, so after a rejection or a network error it remains in place.
                            serverHelperRunsheet.deleteFile();
                            JSONObject objects = response.getJSONObject("objects");
                            final String cn = objects.getString("cons");
                            String paymentCode = objects.getString("paymentCode");
                            successListener.onSuccessListener(cn, paymentCode);
                        } else {
                            successListener.onErrorListener(null, response.optString("message", "مشکلی رخ داد"));
                        }
                    } catch (JSONException e) {
                        // A success body lacking objects, cons or paymentCode also lands here, and
                        // since the trace is only printed, neither listener callback fires.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // 403 means the session was rejected: all stored User rows are deleted, the
                    // server's message is shown and the login screen opens on a cleared task.
                    if (anError.getErrorCode() == 403) {
                        User.deleteAll(User.class);

                        JSONObject myjson = null;
                        try {
                            // The error body must be JSON; anything else raises a RuntimeException
                            // out of this callback.
                            myjson = new JSONObject(anError.getErrorBody());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        Toast.makeText(ctx, myjson.optString("message"), Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(ctx, LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Requires ctx to be a BaseActivity; finishing it removes the current
                        // screen once the login screen has been started.
                        BaseActivity activity = (BaseActivity) ctx;
                        activity.startActivity(i);
                        activity.finish();
                    } else {
                        Log.e("ANError", anError.getErrorDetail());
                        successListener.onErrorListener(null, "مشکلی رخ داد");
                    }
                }
            }, progressListener);
        } else {
            // Offline is reported with the same generic text as a failed request.
            successListener.onErrorListener(null, "مشکلی رخ داد");
        }
    }

    /**
     * Sends a new status with optional photos and a signature file; isPickUp is handed to the
     * runsheet helper unchanged, and success always reports 0 to the listener.
     */
    public static void updateStatus(Context ctx, final ArrayList<Uri> images, String status, File signature, final UpdateStatusRequestListener updateStatusRequestListener, final UploadProgressListener progressListener, final boolean isPickUp) {
        if (Helper.isNetworkAvailable(ctx) == true) {
            ServerHelper.Runsheet serverHelperRunsheet = ServerHelper.newInstance(ctx).getRunsheet();
            serverHelperRunsheet.updateStatus(status, signature, images, new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // optBoolean yields false when result is absent, so a body without the flag
                    // counts as a failure.
                    if (response.optBoolean("result") == true) {
                        updateStatusRequestListener.onSuccessListener(0);
                    } else {
                        updateStatusRequestListener.onErrorListener(null, response.optString("message", "عملیات امکانپذیر نمیباشد"));
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e("ANError", anError.getErrorDetail());
                    // Same session handling as the pickup upload, except that ctx only starts the
                    // login screen; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
                    if (anError.getErrorCode() == 403) {
                        User.deleteAll(User.class);

                        JSONObject myjson = null;
                        try {
                            myjson = new JSONObject(anError.getErrorBody());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        Toast.makeText(ctx, myjson.optString("message"), Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(ctx, LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ctx.startActivity(i);
                    } else {
                        // Other errors show the raw error detail as a toast and then pass a fixed
                        // message to the listener.
                        Toast.makeText(ctx, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                        updateStatusRequestListener.onErrorListener(null, "مشکلی در ارسال رخ داده");
                    }
                }
            }, progressListener, isPickUp);
        } else {
            updateStatusRequestListener.onErrorListener(null, "اینترنت موجود نمیباشد");
        }
    }

    /**
     * Same request flow as updateStatus but keyed by one consignment number; every network error,
     * 403 included, shows the error detail as a toast and then goes to the listener.
     */
    public static void updateCn(Context ctx, final ArrayList<Uri> images, String cnNo, File signature, final UpdateStatusRequestListener updateStatusRequestListener, final UploadProgressListener progressListener) {
        if (Helper.isNetworkAvailable(ctx) == true) {
            ServerHelper.Runsheet serverHelperRunsheet = ServerHelper.newInstance(ctx).getRunsheet();
            serverHelperRunsheet.updateCn(cnNo, signature, images, new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response.optBoolean("result") == true) {
                        updateStatusRequestListener.onSuccessListener(0);
                    } else {
                        updateStatusRequestListener.onErrorListener(null, response.optString("message", "عملیات امکانپذیر نمیباشد"));
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.e("ANError", anError.getErrorDetail());
                    Toast.makeText(ctx, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    updateStatusRequestListener.onErrorListener(null, "مشکلی در ارسال رخ داده");
                }
            }, progressListener);
        } else {
            updateStatusRequestListener.onErrorListener(null, "اینترنت موجود نمیباشد");
        }
    }

    /**
     * Status update for several consignments at once; on success the server returns a tracking
     * number under objects.tracking.
     */
    public static void updateStatusMulti(Context ctx, final ArrayList<Uri> images, String status, File signature, final UpdateStatusRequestListener updateStatusRequestListener, final UploadProgressListener progressListener) {
        if (Helper.isNetworkAvailable(ctx) == true) {
            ServerHelper.Runsheet serverHelperRunsheet = ServerHelper.newInstance(ctx).getRunsheet();
            serverHelperRunsheet.updateStatusMulti(status, signature, images, new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response.optBoolean("result") == true) {
                        // Stays 0 if objects or tracking is missing or not a number, and the
                        // success callback still fires with that 0.
                        long trackingNo = 0;
                        try {
                            JSONObject objects = response.getJSONObject("objects");
                            trackingNo = objects.getLong("tracking");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        updateStatusRequestListener.onSuccessListener(trackingNo);
                    } else {
                        updateStatusRequestListener.onErrorListener(null, response.optString("message", "مشکلی رخ داده"));
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // Same 403 handling as updateStatus: records cleared, message shown, login
                    // screen started from ctx.
                    if (anError.getErrorCode() == 403) {
                        User.deleteAll(User.class);

                        JSONObject myjson = null;
                        try {
                            myjson = new JSONObject(anError.getErrorBody());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        Toast.makeText(ctx, myjson.optString("message"), Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(ctx, LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ctx.startActivity(i);
                    } else {
                        Log.e("ANError", anError.getErrorDetail());
                        updateStatusRequestListener.onErrorListener(null, "مشکلی در دریافت رخ داده");
                    }
                }
            }, progressListener);
        } else {
            updateStatusRequestListener.onErrorListener(null, "اینترنت موجود نمیباشد");
        }
    }

    /**
     * Loads the user's pickup sheet or runsheet and turns each consignment into a RunshitItem;
     * when the device is offline no callback is made.
     */
    public static void fetchCnList(boolean isPickup, String userNo, Context context, final ConsignmentListListener consignmentListListener) {
        String method = isPickup ? "pickup_sheet" : "runsheet";
        String query = "";
        try {
            JSONObject input = new JSONObject();
            JSONObject user = new JSONObject();
            user.put("no", userNo);
            // Example: isPickup true and userNo "12" give {"pickup_man":{"no":"12"}}, appended as
            // the input query parameter of BaseUrl + "pickup_sheet".
            input.put(isPickup ? "pickup_man" : "delivery_man", user);
            query = input.toString();
        } catch (JSONException e) {
        }
        String serverUrl = AppContext.BaseUrl + method + "?input=" + query;
        if (Helper.isNetworkAvailable(context)) {
            ServerHelper.Runsheet serverHelperRunsheet = ServerHelper.newInstance(context).getRunsheet();
            serverHelperRunsheet.fetchCN(serverUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    try {
                        ArrayList<RunshitItem> runshitItems = new ArrayList<>();
                        JSONObject myjsonResponse = new JSONObject(response);
                        JSONObject objects = myjsonResponse.getJSONObject("objects");


                        Gson gson = new Gson();
                        // Gson maps the objects payload onto Consignment; its consignments list
                        // yields one RunshitItem per Cons, with payable copied onto the item.
                        Consignment consignment = gson.fromJson(objects.toString(), Consignment.class);
                        for (Cons cons : consignment.getConsignments()) {
                            RunshitItem runshitItem = new RunshitItem();
                            runshitItem.setConsignment(cons);
                            runshitItem.setPayable(cons.getPayable());
                            runshitItems.add(runshitItem);
                        }
                        consignmentListListener.onSuccessListener(runshitItems);
                    } catch (Exception e) {
                        // Any parse failure ends here, including a missing objects key or a null
                        // consignments list; a ConnectException gets a connection message,
                        // everything else a data error message.
                        consignmentListListener.onErrorListener(e, e instanceof ConnectException ? "مشکل در برقراری ارتباط" : "خطا در دریافت اطلاعات");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // All Volley transport errors map to one connection message, and the
                    // VolleyError itself is not passed on.
                    consignmentListListener.onErrorListener(null, "مشکل در برقراری ارتباط");
                }
            });
        }
    }

    /**
     * Posts the messaging token with the current user's number to update_token and reports only
     * success or failure, ignoring the response body.
     */
    public static void sendTokenToServer(final Context context, final String token, final ResponseCallBack responseCallBack) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }

        final User user = AppContext.getCurrentUser();
        // Without a logged-in user nothing is sent and onFailure fires at once.
        if (user != null) {
            StringRequest request = new StringRequest(Request.Method.POST, AppContext.BaseUrl + "update_token",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            responseCallBack.onResponse();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    responseCallBack.onFailure();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it builds the request body, so the user is read
                    // again at that moment rather than taken from the check above.
                    String userNo = AppContext.getCurrentUser().getUserNo();
                    Map<String, String> params = new HashMap<String, String>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("user_no", userNo);
                    jsonObject.addProperty("token", token);
                    // The JSON travels as one form field named input, e.g.
                    // input={"user_no":"7","token":"abc"}.
                    params.put("input", jsonObject.toString());
                    return params;
                }
            };
            queue.add(request);
        } else {
            responseCallBack.onFailure();
        }
    }

    /**
     * All preferences live in MyPrefs: the server number defaults to 1, the last used version to 0
     * and the token to an empty string when never saved; apply updates memory at once and writes
     * to disk in the background.
     */
    public static void saveServerNumber(Context context, int lastUsedNumber) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        preferences.putInt("server", lastUsedNumber);
        preferences.apply();
    }

    public static int fetchServerNumber(Context context) {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("server", 1);
    }

    public static void saveAppLastUsedVersion(Context context, int lastUsedVersion) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        preferences.putInt("version", lastUsedVersion);
        preferences.apply();
    }

    public static int fetchLastUsedVersionFromPref(Context context) {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("version", 0);
    }

    public static void saveFCMtoken(Context context, String token) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        preferences.putString("token", token);
        preferences.apply();
    }

    public static String fetchFCMtokenFromPref(Context context) {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * Fetches the tracking record of one consignment and builds a ConsignmentStatus from its
     * delivery fields and its history entries.
     */
    public static void getConsignmentStatus(Context context, String cnId, final ConsignmentStatusListener consignmentStatusListener) {
        if (Helper.isNetworkAvailable(context) == true) {

            ServerHelper.Runsheet serverHelperRunsheet = ServerHelper.newInstance(context).getRunsheet();
            serverHelperRunsheet.getConsinmentStatus(cnId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if (response.optBoolean("result") == true) {
                        // Requires objects.order and its history array to be present whenever
                        // result is true.
                        JSONObject object = response.optJSONObject("objects");
                        JSONObject trackingObject = object.optJSONObject("order");

                        JSONArray history = trackingObject.optJSONArray("history");

                        ConsignmentStatus consignmentStatus = new ConsignmentStatus();
                        // Missing delivery fields become empty strings.
                        consignmentStatus.deliveredTo = trackingObject.optString("delivered_to", "");
                        consignmentStatus.deliveryTime = trackingObject.optString("delivery_time", "");
                        consignmentStatus.signature = trackingObject.optString("signature", "");
                        consignmentStatus.statusHistories = new ArrayList<>();
                        // history is read newest-first
                        for (int i = history.length() - 1; i > -1; i--) {
                            ConsignmentStatus.StatusHistory statusHistory = consignmentStatus.createNewStatusHistory();
                            // A missing timestamp_date becomes -1.
                            statusHistory.time = history.optJSONObject(i).optLong("timestamp_date", -1);
                            statusHistory.date = history.optJSONObject(i).optString("date", "");
                            statusHistory.location = history.optJSONObject(i).optString("loc", "");
                            // The regex is a character class, so it splits on '(', '|' or ')': a
                            // status of "5(Delivered)" gives code "5" and name "Delivered". The
                            // status text must hold one of these characters so that index 1
                            // exists.
                            statusHistory.statusCode = history.optJSONObject(i).optString("status", "").split("[\\(||\\)]")[0];
                            statusHistory.statusName = history.optJSONObject(i).optString("status", "").split("[\\(||\\)]")[1];
                            consignmentStatus.statusHistories.add(statusHistory);

                        }
                        consignmentStatusListener.onSuccessListener(consignmentStatus);
                    } else {
                        consignmentStatusListener.onErrorListener(null, response.optString("message", "اشکال در اطلاعات"));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    consignmentStatusListener.onErrorListener(null, "اشکال در دریافت اطلاعات");
                }
            });
        } else {
            consignmentStatusListener.onErrorListener(null, "به اینترنت متصل نیستید");
        }
    }

    /**
     * Reports position and speed for the given user; the reply and any Volley error are only
     * logged, and simpleListener is handed to the runsheet helper rather than called here.
     * Offline, nothing is sent.
     */
    public static void updateLocation(Context context, double latitude, double longitude, double speed, User user, SimpleListener simpleListener) {
        if (Helper.isNetworkAvailable(context) == true) {
            ServerHelper.Runsheet serverHelperRunsheet = ServerHelper.newInstance(context).getRunsheet();
            serverHelperRunsheet.updateLocation(latitude, longitude, speed, user, simpleListener, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.e("sd", String.valueOf(response));
                    if (response.optBoolean("result") == true) {
                        JSONObject objects = response.optJSONObject("objects");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("sd", String.valueOf(error));
                }
            });
        }
    }

    /**
     * Loads the driver list, building one User per entry from user_no, user_name and full_name;
     * requires objects.user whenever result is true.
     */
    public static void getDriver(Context context, final DriverListListener driverListListener) {
        if (Helper.isNetworkAvailable(context) == true) {
            ServerHelper.Runsheet serverHelperRunsheet = ServerHelper.newInstance(context).getRunsheet();
            serverHelperRunsheet.getDrivers(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if (response.optBoolean("result") == true) {
                        JSONObject object = response.optJSONObject("objects");
                        JSONArray users = object.optJSONArray("user");

                        ArrayList<User> userArrayList = new ArrayList<>();
                        for (int i = 0; i < users.length(); i++) {
                            User user = new User();
                            user.setUserNo(users.optJSONObject(i).optString("user_no"));
                            user.setUsername(users.optJSONObject(i).optString("user_name"));
                            user.setFullName(users.optJSONObject(i).optString("full_name"));
                            userArrayList.add(user);
                        }
                        driverListListener.onSuccessListener(userArrayList);
                    } else {
                        driverListListener.onErrorListener(null, response.optString("message", "اشکال در اطلاعات"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    driverListListener.onErrorListener(null, "اشکال در دریافت اطلاعات");
                }
            });
        } else {
            driverListListener.onErrorListener(null, "به اینترنت متصل نیستید");
        }
    }

    /**
     * Uploads a file to the IOType service and hands the callback the converted text plus the
     * status field of the reply; every failure, including being offline, calls onError with the
     * same file.
     */
    public static void iotypeSevice(Context context, final File file, final IOTypeCallback ioTypeCallback) {
        if (Helper.isNetworkAvailable(context)) {
            ServerHelper.newInstance(context).getIOType().IOTypeService(file, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", response.toString());
                    String base64Body = response.optString("body", "");

                    try {
                        Log.e("response", response.toString());
                        JSONObject responseObject = response.getJSONObject("result");
                        // Its value is discarded, but getString still throws when tc is missing,
                        // which sends the reply to onError.
                        responseObject.getString("tc");

                        // The body bytes are decoded as UTF-8 and re-encoded as ISO-8859-1; plain
                        // ASCII comes through unchanged, while characters outside ISO-8859-1
                        // become the encoder's replacement byte.
                        byte[] responseByte = responseObject.getString("body").getBytes();
                        Charset utf8charset = Charset.forName("UTF-8");
                        Charset iso88591charset = Charset.forName("ISO-8859-1");
                        ByteBuffer inputBuffer = ByteBuffer.wrap(responseByte);
                        // decode UTF-8
                        CharBuffer data = utf8charset.decode(inputBuffer);
                        // encode ISO-8859-1
                        ByteBuffer outputBuffer = iso88591charset.encode(data);
                        byte[] outputData = outputBuffer.array();
                        // status is read from the outer reply, not from result, and a missing
                        // value also leads to onError.
                        int httpStatusCode = response.getInt("status");
                        ioTypeCallback.onTextRecieve(file, httpStatusCode, new String(outputData));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ioTypeCallback.onError(file);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ioTypeCallback.onError(file);
                }
            });
        } else {
            ioTypeCallback.onError(file);
        }
    }

    /**
     * Passes the Volley error on with empty message text; nothing is read from the error body.
     */
    public static void parseErrorMessageBag(VolleyError error, BaseListener baseListener) {

        baseListener.onErrorListener(error, "");
    }
}
