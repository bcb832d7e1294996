/*
 * Keeps the success-payment screen's TextView showing the view model's trackId. setSuccessOrderVM
 * and property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, reads getTrackId once and pushes the value
 * into the text view. Bit 0x1 marks a new view model, 0x2 a trackId change and 0x4 a full
 * invalidation.
 */
package com.dravimex.deliver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.BR;

public class ActivitySuccessPaymentBindingImpl extends ActivitySuccessPaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivitySuccessPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of tagged views to collect: index 0 is the root LinearLayout and
        // index 1 the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySuccessPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; slot 0 is the view model registered in
        // setSuccessOrderVM.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // The tags are cleared only after both views have been captured from the bindings array,
        // and invalidateAll runs last so that the first rebind sees the assigned fields.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 74: successOrderVM
        if (BR.successOrderVM == variableId) {
            setSuccessOrderVM((com.dravimex.deliver.viewModels.SuccessPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSuccessOrderVM(@Nullable com.dravimex.deliver.viewModels.SuccessPaymentViewModel SuccessOrderVM) {
        // Registering slot 0 moves the property listener from the old view model to the new one,
        // so that later trackId changes reach onFieldChange.
        updateRegistration(0, SuccessOrderVM);
        this.mSuccessOrderVM = SuccessOrderVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.successOrderVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSuccessOrderVM((com.dravimex.deliver.viewModels.SuccessPaymentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSuccessOrderVM(com.dravimex.deliver.viewModels.SuccessPaymentViewModel SuccessOrderVM, int fieldId) {
        // BR._all means the whole object changed, so it is treated like a new view model (bit
        // 0x1). Any other unrecognised property id returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 77: trackId
        else if (fieldId == BR.trackId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String successOrderVMTrackId = null;
        com.dravimex.deliver.viewModels.SuccessPaymentViewModel successOrderVM = mSuccessOrderVM;

        // Mask 0x7 covers all three bits, so any pending change re-reads trackId. For example, a
        // trackId change leaves 0x2, 0x2 & 0x7 = 0x2, and the text is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model, successOrderVMTrackId stays null and setText receives that
                // null.
                if (successOrderVM != null) {
                    // read successOrderVM.trackId
                    successOrderVMTrackId = successOrderVM.getTrackId();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, successOrderVMTrackId);
        }
    }
}
