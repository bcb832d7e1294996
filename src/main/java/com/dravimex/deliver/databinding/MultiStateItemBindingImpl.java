/*
 * Shows one MultiStateItem as a row. Two text views show conNo and result, a spinner follows
 * showProgress, and a frame and an image follow showImage. The image also gets a resource chosen
 * through MultiStateItem.setResource from hasError. Item events set one bit each in mDirtyFlags;
 * executeBindings copies and clears them under the lock, then reads and writes only the properties
 * whose masks match. The constructor ends with invalidateAll, whose 0x40 is in every mask, so the
 * first pass applies every property.
 */
package com.dravimex.deliver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MultiStateItemBindingImpl extends MultiStateItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no includes and no id map, all six views are taken from the bindings array by
        // index.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // Bits of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public MultiStateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each view at indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MultiStateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, filled by updateRegistration(0, ...) in setMultiItemVM.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces pending bits, which is enough because 0x40 alone selects
                // every section.
                mDirtyFlags = 0x40L;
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
        // MultiItemVM
        if (com.dravimex.deliver.BR.multiItemVM == variableId) {
            // Any other id leaves variableSet false, telling the caller this binding did not take
            // the variable.
            setMultiItemVM((com.dravimex.deliver.models.MultiStateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMultiItemVM(@Nullable com.dravimex.deliver.models.MultiStateItem MultiItemVM) {
        // Moves the slot-0 listener from the previous item to this one, so events from a replaced
        // item stop marking bits.
        updateRegistration(0, MultiItemVM);
        this.mMultiItemVM = MultiItemVM;
        synchronized(this) {
            // 0x1 is in every mask, so a new item refreshes all five properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dravimex.deliver.BR.multiItemVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered; any other slot returns false and schedules nothing.
                return onChangeMultiItemVM((com.dravimex.deliver.models.MultiStateItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMultiItemVM(com.dravimex.deliver.models.MultiStateItem MultiItemVM, int fieldId) {
        // whole item
        if (fieldId == com.dravimex.deliver.BR._all) {
            // BR._all sets 0x1, which every read mask contains.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // showImage
        else if (fieldId == com.dravimex.deliver.BR.showImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // showProgress
        else if (fieldId == com.dravimex.deliver.BR.showProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // hasError
        else if (fieldId == com.dravimex.deliver.BR.hasError) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // conNo
        else if (fieldId == com.dravimex.deliver.BR.conNo) {
            synchronized(this) {
                    // Example: a conNo event sets 0x10; only mask 0x51 (0x40|0x10|0x1) matches it,
                    // so only the conNo text view is rewritten.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // result
        else if (fieldId == com.dravimex.deliver.BR.result) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Clearing under the lock means an event arriving mid-pass sets new bits and causes
            // another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // MultiItemVM
        com.dravimex.deliver.models.MultiStateItem MultiItemVM = mMultiItemVM;
        // MultiItemVM.haserror
        java.lang.Boolean MultiItemVMHaserror = null;
        // MultiItemVM.conNo
        java.lang.String MultiItemVMConNo = null;
        // MultiItemVM.result
        java.lang.String MultiItemVMResult = null;
        // MultiItemVM.showImage
        java.lang.Boolean MultiItemVMShowImage = null;
        int MultiItemVMShowImageViewVISIBLEViewGONE = 0;
        // MultiItemVM.showProgress
        java.lang.Boolean MultiItemVMShowProgress = null;
        boolean multiItemVMShowImageViewVISIBLEViewGONEJavaLangBooleanTrue = false;
        int MultiItemVMShowProgressViewVISIBLEViewGONE = 0;
        boolean multiItemVMShowProgressViewVISIBLEViewGONEJavaLangBooleanTrue = false;
        boolean multiItemVMHaserror = false;

        // 0x7f spans bits 0x1 to 0x40; the getters run only if one of them is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    // Without an item the result stays null, and that null is what setText
                    // receives below.
                    if (MultiItemVM != null) {
                        // read MultiItemVM.result
                        MultiItemVMResult = MultiItemVM.getResult();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (MultiItemVM != null) {
                        // read MultiItemVM.conNo
                        MultiItemVMConNo = MultiItemVM.getConNo();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (MultiItemVM != null) {
                        // read MultiItemVM.showImage
                        MultiItemVMShowImage = MultiItemVM.getShowImage();
                    }


                    // read MultiItemVM.showImage.booleanValue()
                    multiItemVMShowImageViewVISIBLEViewGONEJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(MultiItemVMShowImage);

                    if(multiItemVMShowImageViewVISIBLEViewGONEJavaLangBooleanTrue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                    // read MultiItemVM.showImage.booleanValue() ? View.VISIBLE : View.GONE
                    MultiItemVMShowImageViewVISIBLEViewGONE = ((multiItemVMShowImageViewVISIBLEViewGONEJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (MultiItemVM != null) {
                        // read MultiItemVM.haserror
                        MultiItemVMHaserror = MultiItemVM.getHasError();
                    }


                    // A null hasError also becomes false before setResource sees it.
                    multiItemVMHaserror = androidx.databinding.ViewDataBinding.safeUnbox(MultiItemVMHaserror);
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (MultiItemVM != null) {
                        // read MultiItemVM.showProgress
                        MultiItemVMShowProgress = MultiItemVM.getShowProgress();
                    }


                    // read MultiItemVM.showProgress.booleanValue()
                    multiItemVMShowProgressViewVISIBLEViewGONEJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(MultiItemVMShowProgress);

                    if(multiItemVMShowProgressViewVISIBLEViewGONEJavaLangBooleanTrue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                    // read MultiItemVM.showProgress.booleanValue() ? View.VISIBLE : View.GONE
                    MultiItemVMShowProgressViewVISIBLEViewGONE = ((multiItemVMShowProgressViewVISIBLEViewGONEJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // Frame and image share one visibility value, so they are always shown or hidden
            // together.
            this.mboundView1.setVisibility((MultiItemVMShowImageViewVISIBLEViewGONE));
            this.mboundView3.setVisibility((MultiItemVMShowImageViewVISIBLEViewGONE));
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.mboundView2.setVisibility((MultiItemVMShowProgressViewVISIBLEViewGONE));
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // setResource receives the image view and the unboxed flag. It runs on hasError, item
            // or full-refresh bits, whatever showImage says.
            com.dravimex.deliver.models.MultiStateItem.setResource(this.mboundView3, multiItemVMHaserror);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, MultiItemVMConNo);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, MultiItemVMResult);
        }
    }
}
