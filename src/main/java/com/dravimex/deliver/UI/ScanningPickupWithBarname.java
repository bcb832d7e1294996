/*
 * Binds a new ScanBarnameViewModel, built on this activity, to the
 * activity_scanning_pickup_with_barname layout. It is kept in a field but used nowhere else in the
 * activity.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.ActivityScanningPickupWithBarnameBinding;
import com.dravimex.deliver.viewModels.ScanBarnameViewModel;

public class ScanningPickupWithBarname extends AppCompatActivity {

    private ScanBarnameViewModel scanBarnameVM;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ActivityScanningPickupWithBarnameBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_scanning_pickup_with_barname);
        // Created after the binding exists and then handed to it.
        this.scanBarnameVM = new ScanBarnameViewModel(this);
        binding.setScanBarnameVM(this.scanBarnameVM);
    }

}
