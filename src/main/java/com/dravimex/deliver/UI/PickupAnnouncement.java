/*
 * Fetches the pickup announcements for the current user with a Volley POST and lists them in a
 * RecyclerView. A progress bar is shown until the request ends. An empty list shows announce_tv
 * instead. Tapping an entry opens NewAddPickupActivity with the announcement number. Pressing back
 * also starts MyRunshitActivity.
 */
package com.dravimex.deliver.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.adapters.PickupAnnouncementRVadapter;
import com.dravimex.deliver.api.models.PickupAnnounceListResponse;
import com.dravimex.deliver.infrastructure.AppContext;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickupAnnouncement extends BaseActivity {

    private ProgressBar progressBar;
    /**
     * Static, so it outlives any single activity instance. It is built from the application
     * context, so the shared queue holds no reference to a finished activity.
     */
    private static RequestQueue queue;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_anouncement);

        this.recyclerView = findViewById(R.id.pickupAnnouncementRV);
        this.progressBar = findViewById(R.id.progressBar);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Instantiate the RequestQueue once; every later opening of this screen reuses it.
        if (queue == null)
            queue = Volley.newRequestQueue(this.getApplicationContext());

        // The endpoint is appended to the shared base URL, so it follows whatever server
        // AppContext points to.
        String url = AppContext.BaseUrl + "fetch_pickup_announce_list";
// Request a string response from the provided URL.

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so the views can be
                        // touched directly. The whole body is parsed into
                        // PickupAnnounceListResponse, and the list is read from its objects part.
                        Gson gson = new Gson();
                        PickupAnnounceListResponse pickupAnnounceListResponse =
                                gson.fromJson(response, PickupAnnounceListResponse.class);

                        List<PickupAnnounceListResponse.Pickup> pickupList =
                                pickupAnnounceListResponse.getObjects().getPickup();

                        // With no entries, no adapter is set, so the list stays blank and only the
                        // message is visible.
                        if(pickupList.isEmpty()) {
                            findViewById(R.id.announce_tv).setVisibility(View.VISIBLE);
                        }
                        else {
                            PickupAnnouncementRVadapter adapter = new PickupAnnouncementRVadapter(pickupList);
                            adapter.setOnItemClickListener(new PickupAnnouncementRVadapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String pickupAnnounceNo) {
                                    Intent intent = new Intent(PickupAnnouncement.this, NewAddPickupActivity.class);
                                    // The adapter hands over the announcement number as a String,
                                    // and the next screen reads it under this key.
                                    intent.putExtra("pickupAnnounceId", pickupAnnounceNo);
                                    startActivity(intent);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        }

                        // Reached after either branch, so the spinner goes away whether or not
                        // there are entries.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is hidden; no message is shown and the list stays
                // empty.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                String userNo = AppContext.getCurrentUser().getUserNo();
                Map<String, String> params = new HashMap<String, String>();
                params.put("input", "{\"user_no\":\"" + userNo + "\"}");

                return params;
            }

        };

        // Queued asynchronously, so onCreate returns before the response arrives, and both
        // listeners run later.
        queue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen the usual way, and the new Intent then opens
        // MyRunshitActivity, so back leads there rather than to whatever lay underneath.
        super.onBackPressed();
        startActivity(new Intent(this, MyRunshitActivity.class));
    }
}
