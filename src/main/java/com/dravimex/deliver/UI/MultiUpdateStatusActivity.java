/*
 * Collects several consignment numbers, typed into txtConsNo or scanned, through a
 * MultiStateViewModel that is bound to the layout. On create it binds that view model and calls
 * its getStatus and getAgents. openScanner adds a ScannerFragment in multi-scan mode to a frame in
 * the layout. Each captured barcode is set as the consignment number and then added with addCons.
 * While the scanner is open, tv_consCount is anchored below the camera frame; when the fragment's
 * view is destroyed, it goes back below linearLayout2.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.ActivityMultiUpdateStatusBinding;
import com.dravimex.deliver.viewModels.MultiStateViewModel;

public class MultiUpdateStatusActivity extends BaseActivity {

    private EditText txtConsNo;
    private ListView lstMultiItems;
    private ActivityMultiUpdateStatusBinding binding;
    /**
     * Shared by the layout binding and the scanner callback in openScanner, so barcodes from
     * either path land in the same view model.
     */
    private MultiStateViewModel stateVm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_multi_update_status);

        this.txtConsNo = findViewById(R.id.txtConsNo);
        this.lstMultiItems=findViewById(R.id.lstMultiItems);
        // Puts the cursor in the consignment field when the screen opens, so typing goes there
        // without a tap.
        this.txtConsNo.requestFocus();
        // The hasFocus flag is ignored: whenever the list gains or loses focus, the text field is
        // told that its window has focus.
        this.lstMultiItems.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                txtConsNo.onWindowFocusChanged(true);
            }
        });



        // Bound before getStatus and getAgents are called, so the layout is already attached to
        // the view model those calls work on.
        this.stateVm = new MultiStateViewModel(this);
        binding.setMultiStateVM(this.stateVm);
        this.stateVm.getStatus();
        this.stateVm.getAgents();





    }
    /**
     * Takes a View so it can serve as a click handler; the parameter itself is not used.
     */
    public void openScanner(View view) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // false selects multi-scan mode: after each result the fragment resumes the camera preview
        // instead of popping itself, so several barcodes can be scanned in one session.
        ScannerFragment scannerFragment = new ScannerFragment(false);
        scannerFragment.setHandleScannerResult(new ScannerFragment.HandleScannerResult() {
            @Override
            public void onBarcodeCaptured(String barcode) {
                // The number is set first and addCons runs second, given a new View built on this
                // activity because it takes a View argument.
                MultiUpdateStatusActivity.this.stateVm.setConsNo(barcode);
                MultiUpdateStatusActivity.this.stateVm.addCons(new View(MultiUpdateStatusActivity.this));

            }
        });

        scannerFragment.setOnCloseFragment(new ScannerFragment.OnCloseFragment() {
            @Override
            public void close() {
                // Runs from the fragment's onDestroyView, so the layout is restored however the
                // scanner is dismissed.
                changeViewsConstraintsOnCloseFragment();


            }
        });
        // The back-stack entry is what ScannerFragment's close button pops, and it also lets the
        // back key remove the scanner.
        ft.add(R.id.frame_layout_camera_frag_multiUpdateStausActivity, scannerFragment, "fragment").addToBackStack(null);
        ft.commit();
        // Runs right after commit, which is asynchronous, so the constraint change is applied
        // while the fragment is still being attached.
        changeViewsConstraintsOnOpenFragment();

    }


    /**
     * Copies the current constraints, changes only the top anchor of tv_consCount, and applies the
     * copy back, so every other constraint stays as it was.
     */
    private void changeViewsConstraintsOnOpenFragment() {
        ConstraintLayout clLayout = findViewById(R.id.rootConstraintLayout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clLayout);

        constraintSet.connect(R.id.tv_consCount,
                ConstraintSet.TOP,R.id.frame_layout_camera_frag_multiUpdateStausActivity,ConstraintSet.BOTTOM);

        constraintSet.applyTo(clLayout);
    }

    /**
     * Mirror of the open case: it re-anchors tv_consCount's top to the bottom of linearLayout2.
     */
    private void changeViewsConstraintsOnCloseFragment() {
        ConstraintLayout clLayout = findViewById(R.id.rootConstraintLayout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clLayout);
        constraintSet.connect(R.id.tv_consCount,
                ConstraintSet.TOP,R.id.linearLayout2,ConstraintSet.BOTTOM);

        constraintSet.applyTo(clLayout);
    }

    /**
     * Only forwards to the superclass; the list's focus listener calls the text field's method,
     * not this one.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Always returns txtConsNo, whichever view really holds focus, so any caller of
     * getCurrentFocus gets the consignment field.
     */
    @Nullable
    @Override
    public View getCurrentFocus() {
        return this.txtConsNo;
    }

}
