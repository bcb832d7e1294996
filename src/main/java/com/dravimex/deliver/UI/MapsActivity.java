/*
 * Map picker that returns one location to its caller. onMapReady moves the camera to a fixed
 * starting point and listens for long presses. Each long press clears the map, keeps the pressed
 * point in latLng, drops a single marker there and reveals the save button. Save returns the point
 * as "lat" and "lon" double extras with RESULT_OK and closes the activity.
 */
package com.dravimex.deliver.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravimex.deliver.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private LatLng latLng;
    /**
     * Made visible only by a long press on the map.
     */
    private TextView saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // latLng is set only by a long press, which is also what reveals this button.
                setResult(RESULT_OK, new Intent().putExtra("lat", latLng.latitude).putExtra("lon", latLng.longitude));
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The camera opens here with the default zoom.
        LatLng initialPosition = new LatLng(32.4279, 53.6880);

        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Clearing first keeps at most one marker on the map, the last one pressed.
                mMap.clear();
                MapsActivity.this.latLng = latLng;
                mMap.addMarker(new MarkerOptions().position(MapsActivity.this.latLng));
                saveBtn.setVisibility(View.VISIBLE);
            }
        });

        mMap.moveCamera(CameraUpdateFactory.newLatLng(initialPosition));
    }
}
