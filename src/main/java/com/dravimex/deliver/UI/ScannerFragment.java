/*
 * A camera barcode scanner wrapped around ZXingScannerView. The host registers a
 * HandleScannerResult to receive each decoded text and an OnCloseFragment to learn when the view
 * is gone. The camera starts in onResume, after a permission request if needed, and stops in
 * onPause. In single-scan mode the fragment pops itself after the first result; otherwise it
 * resumes the preview for the next barcode. Closing pops the back-stack entry the host added.
 */
package com.dravimex.deliver.UI;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dravimex.deliver.R;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {

    /**
     * Created in onCreateView, and used from onResume until onPause.
     */
    private ZXingScannerView mScannerView;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static int MY_CAMERA_REQUEST_CODE = 173;
    /**
     * handleResult calls it without a null check, so it has to be set before the first barcode
     * arrives.
     */
    private HandleScannerResult handleScannerResult;
    /**
     * Starts false and is flipped by the flash button; the button's icon follows it.
     */
    private boolean isFlashLightOn = false;
    /**
     * Stays false when the no-argument constructor is used, which gives multi-scan behaviour.
     */
    private boolean isSingleScan;
    /**
     * Optional; onDestroyView checks it for null before calling it.
     */
    private OnCloseFragment onCloseFragment;

    public interface HandleScannerResult{
        void onBarcodeCaptured(String barcode);
    }
    public interface OnCloseFragment{
        void close();
    }
    /**
     * The framework recreates a fragment through this constructor after rotation or process death.
     */
    public ScannerFragment() {
    }

    /**
     * true closes the fragment after the first result; false keeps scanning.
     */
    public ScannerFragment(boolean isSingleScan) {
        this.isSingleScan = isSingleScan;
    }

    public void setHandleScannerResult(HandleScannerResult handleScannerResult) {
        this.handleScannerResult = handleScannerResult;
    }
    public void setOnCloseFragment( OnCloseFragment onCloseFragment) {
        this.onCloseFragment = onCloseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated scanner has lost its host's callbacks, so it closes; the user scans again.
        if (savedInstanceState != null && handleScannerResult == null)
            closeScannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.scanner_fragment, container, false);
        Button closeFragBtn = view.findViewById(R.id.btn_dismiss);
        closeFragBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScannerFragment();
            }
        });
        mScannerView =  view.findViewById(R.id.zxing_scanner);
        // The default tolerance, overridden below for some model strings. The checks run in order
        // and the last match wins: a model containing "M2002" gets 0.2 from the else-if and then
        // 0.3 from the final check.
        mScannerView.setAspectTolerance(0.1f);


        // Per-device aspect tolerance adjustments
        if (Build.MODEL.equals("G3112") || Build.MODEL.equals("J700") ||
                Build.MODEL.contains("SM-A0") || Build.MODEL.contains("M20") || Build.MODEL.contains("SM-A30")
                || Build.MODEL.contains("LMK52") || Build.MODEL.contains("NOKIA")
                || Build.MODEL.contains("220111") || Build.MODEL.contains("POCO") )
        {
            mScannerView.setAspectTolerance(0.15f);
        } else if ((Build.MODEL.contains("POT") || (Build.MODEL.contains("FIG")) || Build.MODEL.contains("M2002")))
        {
            mScannerView.setAspectTolerance(0.2f);
        }
        // Separate from the chain above, so it overrides any value set there.
        if (Build.MODEL.contains("M2002")) {
            mScannerView.setAspectTolerance(0.3f);
        }



        // Final so the click listener can change its icon.
        final ImageButton flashIV = view.findViewById(R.id.btn_flash);
        flashIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning it on sets flash true, shows the "on" icon and records the new state;
                // the next tap reverses all three.
                if (!isFlashLightOn) {
                    mScannerView.setFlash(true);
                    flashIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_on_24));
                    isFlashLightOn = true;

                } else {
                    mScannerView.setFlash(false);
                    flashIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_off_24));
                    isFlashLightOn = false;
                }
            }
        });
        // Autofocus and clickability are set once here, before the camera starts in onResume.
        mScannerView.setAutoFocus(true);
        mScannerView.setClickable(true);

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();

        // The request is asynchronous, so the lines below still run in this call while the dialog
        // is showing.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
        }

        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);
        // Start camera on resume
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        // Stop camera on pause
        mScannerView.stopCamera();
        // The camera is released before the superclass pause.
        super.onPause();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Fires on every view destruction, whether from the dismiss button, a single-scan pop, the
        // back key or the host's own removal.
        if(this.onCloseFragment != null)
            this.onCloseFragment.close();
    }






    @Override
    public void handleResult(Result result) {

        // The result is delivered before the fragment closes or resumes. After a result
        // ZXingScannerView stops decoding until resumeCameraPreview hands it a handler again.
        handleScannerResult.onBarcodeCaptured(result.getText());
        if(isSingleScan)
            closeScannerFragment();
        else
            mScannerView.resumeCameraPreview(ScannerFragment.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial of the first requested permission is handled, with a long toast; a grant
        // needs no action here.
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(getContext(), "\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0633\u06a9\u0646\u0631 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0648\u0631\u0628\u06cc\u0646 \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pops the back-stack entry that the host's addToBackStack made, which removes this fragment.
     */
    private void closeScannerFragment(){
        // requireActivity throws if the fragment is no longer attached. The pop itself is
        // asynchronous, and onDestroyView follows as a result.
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
