/*
 * Binds a new RunshitItemViewModel, built on this activity, to the runshit_item_activity layout.
 * No intent extras are read, and the binding and view model are kept only as locals.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.RunshitItemActivityBinding;
import com.dravimex.deliver.viewModels.RunshitItemViewModel;

public class RunshitItemActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the content view and returns the generated binding.
        RunshitItemActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.runshit_item_activity);
        RunshitItemViewModel runshitItemViewModel = new RunshitItemViewModel(this);
        binding.setRunshitVM(runshitItemViewModel);

    }
}
