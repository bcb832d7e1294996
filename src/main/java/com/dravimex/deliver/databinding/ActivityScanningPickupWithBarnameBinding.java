/*
 * Declares the views and the ScanBarnameViewModel variable of the scanning-pickup-with-barname
 * layout, and provides static factories that inflate that layout or attach to a view already built
 * from it. A subclass supplies setScanBarnameVM and the binding logic. The factories return that
 * subclass typed as this base class.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.ScanBarnameViewModel;

public abstract class ActivityScanningPickupWithBarnameBinding extends ViewDataBinding {
    public final ImageView btnScanItemIcon;

    public final ListView consignmentsListview;

    public final FrameLayout frameLayoutCameraFragScanningPickUpWithBarname;

    public final Guideline guidline;

    public final ImageView imageViewIcScanner;

    public final LinearLayout linearLayout4;

    public final LinearLayout linearLayout5;

    public final LinearLayout linearLayout6;

    public final ConstraintLayout rootConstraintLayout;

    public final TextView textView5;

    public final EditText txtBarname;

    public final EditText txtbaste;

    @Bindable
    protected ScanBarnameViewModel mScanBarnameVM;

    /**
     * _localFieldCount is the number of observed objects the subclass tracks. The views arrive
     * already cast by the subclass from its slot array and are stored unchanged.
     */
    protected ActivityScanningPickupWithBarnameBinding(Object _bindingComponent, View _root,
                                                       int _localFieldCount, ImageView btnScanItemIcon, ListView consignmentsListview,
                                                       FrameLayout frameLayoutCameraFragScanningPickUpWithBarname, Guideline guidline,
                                                       ImageView imageViewIcScanner, LinearLayout linearLayout4, LinearLayout linearLayout5,
                                                       LinearLayout linearLayout6, ConstraintLayout rootConstraintLayout, TextView textView5,
                                                       EditText txtBarname, EditText txtbaste) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnScanItemIcon = btnScanItemIcon;
        this.consignmentsListview = consignmentsListview;
        this.frameLayoutCameraFragScanningPickUpWithBarname = frameLayoutCameraFragScanningPickUpWithBarname;
        this.guidline = guidline;
        this.imageViewIcScanner = imageViewIcScanner;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.rootConstraintLayout = rootConstraintLayout;
        this.textView5 = textView5;
        this.txtBarname = txtBarname;
        this.txtbaste = txtbaste;
    }

    /**
     * Implementations are expected to store the view model in mScanBarnameVM and schedule a
     * rebind.
     */
    public abstract void setScanBarnameVM(@Nullable ScanBarnameViewModel ScanBarnameVM);

    @Nullable
    public ScanBarnameViewModel getScanBarnameVM() {
        return mScanBarnameVM;
    }

    @NonNull
    public static ActivityScanningPickupWithBarnameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanningPickupWithBarnameBinding inflate(

            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the returned view
        // is not added to it.
        return (ActivityScanningPickupWithBarnameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_scanning_pickup_with_barname, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ActivityScanningPickupWithBarnameBinding inflate(@NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanningPickupWithBarnameBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable Object _bindingComponent) {
        // Null parent and no attachment, so the caller must add the returned root view to a
        // hierarchy itself.
        return (ActivityScanningPickupWithBarnameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_scanning_pickup_with_barname, null, false, _bindingComponent);
    }

    public static ActivityScanningPickupWithBarnameBinding bind(@NonNull View view) {
        // Meant for a view already inflated from activity_scanning_pickup_with_barname, without
        // inflating it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityScanningPickupWithBarnameBinding bind(@NonNull View view,
                                                                @Nullable Object _bindingComponent) {
        // The cast assumes the view came from this layout; the binding found for it is returned
        // typed as this class.
        return (ActivityScanningPickupWithBarnameBinding) bind(_bindingComponent, view, R.layout.activity_scanning_pickup_with_barname);
    }
}
