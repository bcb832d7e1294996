/*
 * Activity that only inflates its layout; this class adds no listeners or data loading.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dravimex.deliver.R;

public class DeliveryRunsheetListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_runsheet_list);
    }
}
