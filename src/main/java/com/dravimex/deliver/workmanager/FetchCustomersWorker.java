/*
 * Runs as a background WorkManager job that downloads the current user's customer list and
 * replaces the locally stored customers with it. doWork runs on a worker thread and blocks there
 * on a RequestFuture until the single Volley response or error arrives. A true "result" flag leads
 * to Gson parsing and a rewrite of the CustomerUser table, while a false flag or any exception
 * asks WorkManager to retry.
 */
package com.dravimex.deliver.workmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.dravimex.deliver.api.models.CustomerUserModel;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.CustomerUser;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FetchCustomersWorker extends Worker {


    public FetchCustomersWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // doWork runs off the main thread, so the toast is posted through a Handler on the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d("customersWorker", "work started");
                Toast.makeText(getApplicationContext(), "در حال به روز رسانی مشتری ها", Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        // A user number of 42, for example, gives my_customer?input={"current_user":42} after the
        // base URL.
        String url = AppContext.BaseUrl + "my_customer?input={\"current_user\":" + AppContext.getCurrentUser().getUserNo() + "}";
        // The future is both the success and the error listener, so get() either returns the body
        // or throws with the Volley error inside.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, new JSONObject(), future, future);
        // With one retry and a multiplier of 1, the first attempt waits 10000 ms and the second
        // waits 20000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonRequest);

        try {
            JSONObject response = future.get();
            if (response.getBoolean("result")) {
                Log.d("customersWorker", "data fetched with result : true");
                JSONObject objects = response.getJSONObject("objects");
                Gson gson = new Gson();
                CustomerUserModel customerUserModel = gson.fromJson(objects.toString(), CustomerUserModel.class);
                // Deleting first leaves the table holding only the users from this response.
                CustomerUser.deleteAll(CustomerUser.class);

                CustomerUser.saveInTx(customerUserModel.getUsers());
                Log.d("customersWorker", "customers saved");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "لیست مشتری ها به روز رسانی شد", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                Log.d("customersWorker", "data fetched with result : false");
                return Result.retry();
            }
        } catch (Exception e) {
            // A timeout, error response, missing key or parse failure all land here and end in a
            // retry.
            e.printStackTrace();
            Log.d("customersWorker", "returned result retry with exception :" + e.getMessage());
            return Result.retry();
        } finally {
            // The queue served this run's one request; its threads end with it.
            requestQueue.stop();
        }
        Log.d("customersWorker", "returned result success");
        return Result.success();
    }
}
