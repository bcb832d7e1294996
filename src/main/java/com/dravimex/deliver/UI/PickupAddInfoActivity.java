/*
 * Binds a PickupAddInfoViewModel, built from the RunshitItem passed as the "runshit" extra, to its
 * layout. A result for request code 102 that carries data has its "code" extra set as the item and
 * then registered through the view model.
 */
package com.dravimex.deliver.UI;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.ActivityPickupAddInfoBinding;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.pickup.Pickup;
import com.dravimex.deliver.viewModels.PickupAddInfoViewModel;

public class PickupAddInfoActivity extends AppCompatActivity {

    /**
     * Kept as a field so onActivityResult can reach the view model created in onCreate.
     */
    PickupAddInfoViewModel pickupAddInfoVM;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A missing extra yields null, which the cast lets through and which is passed on to the
        // view model as is.
        RunshitItem runshitModel = (RunshitItem) getIntent().getSerializableExtra("runshit");
        Pickup pickup = (Pickup) getIntent().getSerializableExtra("pickup");


        ActivityPickupAddInfoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_pickup_add_info);
        pickupAddInfoVM = new PickupAddInfoViewModel(this, runshitModel);
        binding.setPickupAddInfoVM(pickupAddInfoVM);
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 102 is handled, and the result code is not checked, so any returned
        // Intent with that code is processed.
        if (requestCode == 102) {
            if(data != null ) {
                try {
                    String code = data.getStringExtra("code");
                    pickupAddInfoVM.setItem(code);
                    // The item is set before registration, and null stands in for the View
                    // parameter. Any exception is printed and swallowed, so a failed registration
                    // leaves the screen open.
                    pickupAddInfoVM.btnRegisterItem(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

    }
}
