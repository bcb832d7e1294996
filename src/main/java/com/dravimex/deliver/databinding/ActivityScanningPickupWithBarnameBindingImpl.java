/*
 * Ties a pickup-scanning screen to a ScanBarnameViewModel. Two edit texts mirror the model's
 * barname and item in both directions, a text view shows itemsHeader, and five clickable views
 * forward clicks to model methods. Setting the model, invalidateAll and property changes from the
 * observed model each set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits under the lock and refreshes only the views whose bits are set. Click
 * listeners and text watchers are attached only on the all-bindings bit, which the constructor
 * sets through invalidateAll. Text the user types flows back through the two inverse binding
 * listeners into the model's setters.
 */
package com.dravimex.deliver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravimex.deliver.R;

/**
 * Implements the callback Listener so that each OnClickListener built in the constructor, tagged
 * with a source id, calls back into _internalCallbackOnClick with that id and the clicked view.
 */
public class ActivityScanningPickupWithBarnameBindingImpl extends ActivityScanningPickupWithBarnameBinding implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the array that mapBindings fills. Slots 9 to 15 hold
        // views that are only looked up by id, and each slot number must match the cast at the
        // same index in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_ic_scanner, 9);
        sViewsWithIds.put(R.id.linearLayout4, 10);
        sViewsWithIds.put(R.id.linearLayout5, 11);
        sViewsWithIds.put(R.id.frame_layout_camera_frag_scanningPickUpWithBarname, 12);
        sViewsWithIds.put(R.id.guidline, 13);
        sViewsWithIds.put(R.id.linearLayout6, 14);
        sViewsWithIds.put(R.id.consignments_listview, 15);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each callback's field suffix does not follow its source id (mCallback25 has id 1,
     * mCallback27 has id 3), so match a callback to its case by the id passed in the constructor.
     */
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener txtBarnameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher attached in executeBindings after each change to txtBarname.
        // It reads the current text and hands it to setBarname, and the edit is dropped when no
        // model is bound.
        @Override
        public void onChange() {
            // Inverse of scanBarnameVM.barname
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtBarname);
            // The field is copied to a local so that the null check and the setter call use the
            // same reference.
            com.dravimex.deliver.viewModels.ScanBarnameViewModel scanBarnameVM = mScanBarnameVM;
            if (scanBarnameVM != null) {
                scanBarnameVM.setBarname(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern as the barname listener, but it copies txtbaste's text into the model through
     * setItem.
     */
    private androidx.databinding.InverseBindingListener txtbasteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of scanBarnameVM.item
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtbaste);
            com.dravimex.deliver.viewModels.ScanBarnameViewModel scanBarnameVM = mScanBarnameVM;
            if (scanBarnameVM != null) {
                scanBarnameVM.setItem(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the root view tree and returns a 16-slot array of views, placed by the
     * slots in sViewsWithIds and by the layout's binding tags.
     */
    public ActivityScanningPickupWithBarnameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed up is the number of observed local fields: only the view model, which
     * updateRegistration watches at local field 0.
     */
    private ActivityScanningPickupWithBarnameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ListView) bindings[15]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            );
        // Clears the tag each bound view carries from the layout, and setRootTag then links this
        // binding to the root view.
        this.btnScanItemIcon.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatButton) bindings[7];
        this.mboundView7.setTag(null);
        this.rootConstraintLayout.setTag(null);
        this.textView5.setTag(null);
        this.txtBarname.setTag(null);
        this.txtbaste.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 3);
        mCallback25 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 1);
        mCallback29 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 5);
        mCallback28 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 4);
        mCallback26 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 2);
        // Sets the all-bindings bit so that the first executeBindings attaches every listener and
        // text watcher and reads every model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed. 0x10 by itself is enough, because
                // every mask tested in executeBindings (0x1f, 0x15, 0x19, 0x13) contains 0x10. It
                // also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than ScanBarnameVM, so the caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // variable id of scanBarnameVM
        if (com.dravimex.deliver.BR.ScanBarnameVM == variableId) {
            setScanBarnameVM((com.dravimex.deliver.viewModels.ScanBarnameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanBarnameVM(@Nullable com.dravimex.deliver.viewModels.ScanBarnameViewModel ScanBarnameVM) {
        // Stops observing the previous model and starts observing the new one as local field 0, so
        // its property changes reach onFieldChange. A null model simply leaves nothing observed.
        updateRegistration(0, ScanBarnameVM);
        this.mScanBarnameVM = ScanBarnameVM;
        synchronized(this) {
            // Bit 0 is in every read mask. Replacing the model therefore re-reads and resets all
            // three texts, but it does not reattach the listeners, because 0x10 stays clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dravimex.deliver.BR.ScanBarnameVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeScanBarnameVM((com.dravimex.deliver.viewModels.ScanBarnameViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanBarnameVM(com.dravimex.deliver.viewModels.ScanBarnameViewModel ScanBarnameVM, int fieldId) {
        // whole view model
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // barname
        else if (fieldId == com.dravimex.deliver.BR.barname) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // item
        else if (fieldId == com.dravimex.deliver.BR.item) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // itemsHeader
        else if (fieldId == com.dravimex.deliver.BR.itemsHeader) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Property ids this layout does not use leave the flags unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change that arrives while views are
        // being updated then sets fresh bits for a later pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringItemsHeaderScanBarnameVMValue = null;
        java.lang.String javaLangStringItemScanBarnameVMValue = null;
        com.dravimex.deliver.viewModels.ScanBarnameViewModel scanBarnameVM = mScanBarnameVM;
        java.lang.String javaLangStringBarnameScanBarnameVMValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is bits 0, 2 and 4: the model was replaced, item changed, or a full rebind. For
            // example, if only barname changed the flags are 0x2, 0x2 & 0x15 is 0, so item is not
            // read and txtbaste is left as it is.
            if (((dirtyFlags & 0x15L) != 0)) {
                    // With no model the string stays null, and that null is then written to the
                    // view.
                    if (scanBarnameVM != null) {
                        // read scanBarnameVM.item
                        javaLangStringItemScanBarnameVMValue = scanBarnameVM.getItem();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (scanBarnameVM != null) {
                        // read scanBarnameVM.itemsHeader
                        javaLangStringItemsHeaderScanBarnameVMValue = scanBarnameVM.getItemsHeader();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (scanBarnameVM != null) {
                        // read scanBarnameVM.barname
                        javaLangStringBarnameScanBarnameVMValue = scanBarnameVM.getBarname();
                    }
            }
        }
        // Runs only after invalidateAll, so listeners and watchers are attached once rather than
        // on every property change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnScanItemIcon.setOnClickListener(mCallback27);
            this.mboundView2.setOnClickListener(mCallback25);
            this.mboundView3.setOnClickListener(mCallback26);
            this.mboundView6.setOnClickListener(mCallback28);
            this.mboundView7.setOnClickListener(mCallback29);
            // Passing only the inverse listener means every text change in txtBarname ends up
            // calling txtBarnameandroidTextAttrChanged.onChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtBarname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtBarnameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtbaste, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtbasteandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, javaLangStringItemsHeaderScanBarnameVMValue);
        }
        // 0x13 is bits 0, 1 and 4. When the user types, the inverse listener calls setBarname, and
        // if the model then reports barname, bit 0x2 brings the value back into txtBarname here.
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBarname, javaLangStringBarnameScanBarnameVMValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtbaste, javaLangStringItemScanBarnameVMValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mScanBarnameVM when the click happens, so a model set after the
        // listeners were attached still receives clicks. While no model is set, clicks are
        // ignored.
        switch(sourceId) {
            case 1: {
                // scanBarnameVM
                com.dravimex.deliver.viewModels.ScanBarnameViewModel scanBarnameVM = mScanBarnameVM;
                // scanBarnameVM != null
                boolean scanBarnameVMJavaLangObjectNull = false;



                scanBarnameVMJavaLangObjectNull = (scanBarnameVM) != (null);
                if (scanBarnameVMJavaLangObjectNull) {




                    // Source id 1, from mboundView2.
                    scanBarnameVM.btnScanBarname(callbackArg_0);
                }
                break;
            }
            case 2: {
                // scanBarnameVM
                com.dravimex.deliver.viewModels.ScanBarnameViewModel scanBarnameVM = mScanBarnameVM;
                // scanBarnameVM != null
                boolean scanBarnameVMJavaLangObjectNull = false;



                scanBarnameVMJavaLangObjectNull = (scanBarnameVM) != (null);
                if (scanBarnameVMJavaLangObjectNull) {




                    // Source id 2, from mboundView3.
                    scanBarnameVM.btnRegisterItem(callbackArg_0);
                }
                break;
            }
            case 3: {
                // scanBarnameVM
                com.dravimex.deliver.viewModels.ScanBarnameViewModel scanBarnameVM = mScanBarnameVM;
                // scanBarnameVM != null
                boolean scanBarnameVMJavaLangObjectNull = false;



                scanBarnameVMJavaLangObjectNull = (scanBarnameVM) != (null);
                if (scanBarnameVMJavaLangObjectNull) {




                    // Source id 3, from btnScanItemIcon.
                    scanBarnameVM.btnScanItem(callbackArg_0);
                }
                break;
            }
            case 4: {
                // scanBarnameVM
                com.dravimex.deliver.viewModels.ScanBarnameViewModel scanBarnameVM = mScanBarnameVM;
                // scanBarnameVM != null
                boolean scanBarnameVMJavaLangObjectNull = false;



                scanBarnameVMJavaLangObjectNull = (scanBarnameVM) != (null);
                if (scanBarnameVMJavaLangObjectNull) {




                    // Source id 4, from mboundView6.
                    scanBarnameVM.btnNext(callbackArg_0);
                }
                break;
            }
            case 5: {
                // scanBarnameVM
                com.dravimex.deliver.viewModels.ScanBarnameViewModel scanBarnameVM = mScanBarnameVM;
                // scanBarnameVM != null
                boolean scanBarnameVMJavaLangObjectNull = false;



                scanBarnameVMJavaLangObjectNull = (scanBarnameVM) != (null);
                if (scanBarnameVMJavaLangObjectNull) {




                    // Source id 5, from mboundView7.
                    scanBarnameVM.btnDeleteItems(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanBarnameVM
        flag 1 (0x2L): scanBarnameVM.barname
        flag 2 (0x4L): scanBarnameVM.item
        flag 3 (0x8L): scanBarnameVM.itemsHeader
        flag 4 (0x10L): all bindings
    flag mapping end*/
}
