/*
 * Shows the payment-success screen, binding its layout to a SuccessPaymentViewModel created with
 * this activity.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.ActivitySuccessPaymentBinding;
import com.dravimex.deliver.viewModels.SuccessPaymentViewModel;

public class SuccessPaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_payment);

        // DataBindingUtil inflates the layout and sets it as the content view; the view model is
        // attached to this binding.
        ActivitySuccessPaymentBinding activitySuccessPaymentBinding = DataBindingUtil.setContentView(this, R.layout.activity_success_payment);
        activitySuccessPaymentBinding.setSuccessOrderVM(new SuccessPaymentViewModel(this));
    }
}
