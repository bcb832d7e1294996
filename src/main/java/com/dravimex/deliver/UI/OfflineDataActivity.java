/*
 * Binds an OfflineItemsViewModel to its layout and calls getItems with the intent's is_pickup
 * flag, which defaults to false when the extra is absent.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.ActivityOffileDataBinding;
import com.dravimex.deliver.viewModels.OfflineItemsViewModel;

public class OfflineDataActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        boolean isPickup = getIntent().getBooleanExtra("is_pickup",false);
        ActivityOffileDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_offile_data);
        OfflineItemsViewModel offlineVM = new OfflineItemsViewModel(this);
        binding.setOfflineVM(offlineVM);
        // Called after the binding is set, so the layout is already attached when the items are
        // requested.
        offlineVM.getItems(isPickup);

    }
}
