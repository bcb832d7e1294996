/*
 * Binds a RunshitDetailViewModel, given the RunshitItem from the "runshit" extra, to its layout.
 * Every activity result goes to the view model's customOnActivityResult before the superclass
 * handles it.
 */
package com.dravimex.deliver.UI;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.RunshitDetailActivityBinding;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.viewModels.RunshitDetailViewModel;

public class RunshitDetailActivity extends BaseActivity {
    /**
     * Kept as a field so onActivityResult can forward results to it.
     */
    RunshitDetailViewModel runshitDetailVM;
    RunshitDetailActivityBinding binding;
    RunshitItem runshit;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.runshit_detail_activity);
        runshitDetailVM = new RunshitDetailViewModel(this);

        // The item is set on the view model before the binding receives it, so the layout starts
        // out with the model already filled.
        runshit = (RunshitItem) getIntent().getSerializableExtra("runshit");
        runshitDetailVM.setRunshitModel(runshit);
        binding.setRunshitVM(runshitDetailVM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded for every request code, before super, so the view model sees results first.
        runshitDetailVM.customOnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
