/*
 * Keeps the pickup add-info screen and a PickupAddInfoViewModel in sync in both directions.
 * Setting the view model, or a change reported by it or by its packagesCount field, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes those bits under the lock, calls
 * only the getters they select, and pushes the values into the text views and the progress bar.
 * Text typed into the edit fields travels back through the inverse listeners into the matching
 * setters. The scan icon and the main button reach the view model through one click dispatcher
 * keyed by a source id, and every path that touches the view model checks it for null first.
 */
package com.dravimex.deliver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;

/**
 * Implements the click Listener interface so the two OnClickListener objects built in the
 * constructor can call back into _internalCallbackOnClick with their source id.
 */
public class ActivityPickupAddInfoBindingImpl extends ActivityPickupAddInfoBinding implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the bindings array for views that have an id but no
     * binding expression: slots 15 to 31. Slots 0 to 14 belong to the bound views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the private constructor reads for the same
        // view; e.g. consignments_listview is put at 29 and read back as bindings[29] for the
        // ListView.
        sViewsWithIds.put(R.id.rootConstraintLayout, 15);
        sViewsWithIds.put(R.id.textView7, 16);
        sViewsWithIds.put(R.id.weightTitle_tv, 17);
        sViewsWithIds.put(R.id.lengthTitle_tv, 18);
        sViewsWithIds.put(R.id.widthTitle_tv, 19);
        sViewsWithIds.put(R.id.heightTitle_tv, 20);
        sViewsWithIds.put(R.id.packagesCountTitle_tv, 21);
        sViewsWithIds.put(R.id.volumetricWeightTitle_tv, 22);
        sViewsWithIds.put(R.id.volumetricWeightContent_tv, 23);
        sViewsWithIds.put(R.id.contentTitle_tv, 24);
        sViewsWithIds.put(R.id.noteTitle_tv, 25);
        sViewsWithIds.put(R.id.extraFromTitle_tv, 26);
        sViewsWithIds.put(R.id.extraToTitle_tv, 27);
        sViewsWithIds.put(R.id.nestedScrollView, 28);
        sViewsWithIds.put(R.id.consignments_listview, 29);
        sViewsWithIds.put(R.id.guideline, 30);
        sViewsWithIds.put(R.id.frame_layout_camera_frag_pickupAddInfo, 31);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener extraFromContentTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher that executeBindings attaches to extraFromContentTv, and
        // copies the field's current text into the view model's extra_from.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.getExtra_from()
            //         is mPickupAddInfoVM.setExtra_from((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(extraFromContentTv);
            // localize variables for thread safety
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            // With no view model bound, the typed text stays only in the view and nothing is
            // stored.
            if (mPickupAddInfoVMJavaLangObjectNull) {




                // If the setter raises BR.extra_from, onChangePickupAddInfoVM sets bit 0x200 and
                // the next pass writes the value back into this same view.
                mPickupAddInfoVM.setExtra_from(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener extraToContentTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for extraToContentTv and setExtra_to; a later BR.extra_to notice maps to bit
        // 0x400.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.getExtra_to()
            //         is mPickupAddInfoVM.setExtra_to((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(extraToContentTv);
            // localize variables for thread safety
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            if (mPickupAddInfoVMJavaLangObjectNull) {




                mPickupAddInfoVM.setExtra_to(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener heightContentTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for heightContentTv and setHeight; BR.height maps to bit 0x40.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.getHeight()
            //         is mPickupAddInfoVM.setHeight((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(heightContentTv);
            // localize variables for thread safety
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            if (mPickupAddInfoVMJavaLangObjectNull) {




                mPickupAddInfoVM.setHeight(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener lengthContentTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for lengthContentTv and setLength; BR.length maps to bit 0x10.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.getLength()
            //         is mPickupAddInfoVM.setLength((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lengthContentTv);
            // localize variables for thread safety
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            if (mPickupAddInfoVMJavaLangObjectNull) {




                mPickupAddInfoVM.setLength(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener noteContentTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for noteContentTv and setNote; BR.note maps to bit 0x100.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.getNote()
            //         is mPickupAddInfoVM.setNote((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteContentTv);
            // localize variables for thread safety
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            if (mPickupAddInfoVMJavaLangObjectNull) {




                mPickupAddInfoVM.setNote(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener packagesCountContentTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Unlike the other fields, packagesCount is an ObservableField reached directly on the
        // view model, so the text is stored with set() rather than a setter.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.packagesCount.get()
            //         is mPickupAddInfoVM.packagesCount.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(packagesCountContentTv);
            // localize variables for thread safety
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;
            // mPickupAddInfoVM.packagesCount
            androidx.databinding.ObservableField<java.lang.String> mPickupAddInfoVMPackagesCount = null;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            // Both the view model and its packagesCount field must be non-null; if either is null,
            // the typed text is dropped.
            if (mPickupAddInfoVMJavaLangObjectNull) {


                mPickupAddInfoVMPackagesCount = mPickupAddInfoVM.packagesCount;

                if (mPickupAddInfoVMPackagesCount != null) {
                    // set() notifies the observer that executeBindings registered in local slot 0,
                    // which reaches onChangePickupAddInfoVMPackagesCount and marks bit 0x1.
                    mPickupAddInfoVMPackagesCount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener txtbasteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for txtbaste and setItem; BR.item maps to bit 0x800.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.getItem()
            //         is mPickupAddInfoVM.setItem((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtbaste);
            // localize variables for thread safety
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            if (mPickupAddInfoVMJavaLangObjectNull) {




                mPickupAddInfoVM.setItem(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener weightContentTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for weightContentTv and setWeight; BR.weight maps to bit 0x8.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.getWeight()
            //         is mPickupAddInfoVM.setWeight((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(weightContentTv);
            // localize variables for thread safety
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            if (mPickupAddInfoVMJavaLangObjectNull) {




                mPickupAddInfoVM.setWeight(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener widthContentTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for widthContentTv and setWidth; BR.width maps to bit 0x20.
        @Override
        public void onChange() {
            // Inverse of mPickupAddInfoVM.getWidth()
            //         is mPickupAddInfoVM.setWidth((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(widthContentTv);
            // localize variables for thread safety
            // mPickupAddInfoVM != null
            boolean mPickupAddInfoVMJavaLangObjectNull = false;
            // mPickupAddInfoVM
            com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = ActivityPickupAddInfoBindingImpl.this.mPickupAddInfoVM;



            mPickupAddInfoVMJavaLangObjectNull = (mPickupAddInfoVM) != (null);
            if (mPickupAddInfoVMJavaLangObjectNull) {




                mPickupAddInfoVM.setWidth(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // End Of Listeners
    private long mDirtyFlags = -1L;

    /**
     * Collects the layout's views into a 32-slot array, which covers slots 0 to 31 used by the
     * tagged views and by sViewsWithIds, then hands it to the private constructor.
     */
    public ActivityPickupAddInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityPickupAddInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local slots: 0 for packagesCount and 1 for the view
        // model, matching the cases in onFieldChange. Each cast picks a view by its slot, so a
        // change to slot numbers must be made here as well.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[14]
            , (android.widget.ListView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.FrameLayout) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[28]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the tags that mapBindings used to locate the bound views in slots 0 to 14. From
        // here on, their content comes from executeBindings.
        this.basteScanIconIv.setTag(null);
        this.button.setTag(null);
        this.contentContentTv.setTag(null);
        this.extraFromContentTv.setTag(null);
        this.extraToContentTv.setTag(null);
        this.heightContentTv.setTag(null);
        this.lengthContentTv.setTag(null);
        this.lvHeaderTv.setTag(null);
        // The root ScrollView in slot 0 is kept as a field of this class only, because the base
        // class has no field for it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.noteContentTv.setTag(null);
        this.packagesCountContentTv.setTag(null);
        this.progressBar2.setTag(null);
        this.txtbaste.setTag(null);
        this.weightContentTv.setTag(null);
        this.widthContentTv.setTag(null);
        // Links the root view to this binding, so that a later lookup of the binding from the root
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback16 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 1);
        // The source ids select the case in _internalCallbackOnClick: 1 for the scan icon, which
        // calls btnScanItem, and 2 for the button, which calls btnNext.
        mCallback17 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2000, so the first executeBindings pass attaches the click listeners and the
        // text watchers and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask tested in executeBindings includes 0x2000,
                // so any bits overwritten here are covered by the full pass anyway.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do; the check holds the same
            // lock that writers of the flags take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only PickupAddInfoVM is known. For any other id this returns false and nothing changes, so
        // a caller can detect a variable this layout does not declare.
        if (com.dravimex.deliver.BR.PickupAddInfoVM == variableId) {
            // A matching id with an object of another type throws ClassCastException here.
            setPickupAddInfoVM((com.dravimex.deliver.viewModels.PickupAddInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPickupAddInfoVM(@Nullable com.dravimex.deliver.viewModels.PickupAddInfoViewModel PickupAddInfoVM) {
        // Moves the observer in local slot 1 to the new view model, or to none when it is null.
        // Its property changes then reach onFieldChange case 1, and the previous object no longer
        // triggers rebinds.
        updateRegistration(1, PickupAddInfoVM);
        this.mPickupAddInfoVM = PickupAddInfoVM;
        synchronized(this) {
            // Bit 0x2 is part of every per-view mask in executeBindings, so a new view model
            // refreshes all values; e.g. the height mask 0x2042 is 0x2000 | 0x40 | 0x2.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding's own PickupAddInfoVM property that the variable was
        // replaced, before the rebind is requested.
        notifyPropertyChanged(com.dravimex.deliver.BR.PickupAddInfoVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the packagesCount field and
        // 1 for the view model. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangePickupAddInfoVMPackagesCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePickupAddInfoVM((com.dravimex.deliver.viewModels.PickupAddInfoViewModel) object, fieldId);
        }
        // Notices from any other slot do not mark anything and cause no rebind.
        return false;
    }
    private boolean onChangePickupAddInfoVMPackagesCount(androidx.databinding.ObservableField<java.lang.String> PickupAddInfoVMPackagesCount, int fieldId) {
        // Only a whole-object notice (BR._all) marks bit 0x1; ObservableField reports its own
        // value changes with that id.
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePickupAddInfoVM(com.dravimex.deliver.viewModels.PickupAddInfoViewModel PickupAddInfoVM, int fieldId) {
        // A whole-object notice is treated like a new view model: bit 0x2 makes every view value
        // be read again.
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.showProgress) {
            // showProgress
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.weight) {
            // weight
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.length) {
            // length
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.width) {
            // width
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.height) {
            // height
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.content) {
            // content
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.note) {
            // note
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.extra_from) {
            // extra_from
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.extra_to) {
            // extra_to
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.item) {
            // item
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.itemsHeader) {
            // itemsHeader
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Property ids not listed above are ignored and return false, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while this pass
        // runs sets fresh bits, makes hasPendingBindings true again, and so is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String packagesCount = null;
        // The field is read once, so the whole pass uses one view model even if setPickupAddInfoVM
        // runs meanwhile. With a null view model every text stays null and null is written into
        // the views.
        com.dravimex.deliver.viewModels.PickupAddInfoViewModel pickupAddInfoVM = mPickupAddInfoVM;
        java.lang.String height = null;
        androidx.databinding.ObservableField<java.lang.String> pickupAddInfoVMPackagesCount = null;
        java.lang.String pickupAddInfoVMWidth = null;
        java.lang.String pickupAddInfoVMExtra_to = null;
        java.lang.String pickupAddInfoVMWeight = null;
        java.lang.String contentGetValue = null;
        java.lang.String pickupAddInfoVMLength = null;
        java.lang.String item = null;
        java.lang.String extra_from = null;
        java.lang.String pickupAddInfoVMGetNote = null;
        boolean showProgressGetValue = false;
        int showProgressVMVisible = 0;
        java.lang.String itemsHeader = null;

        // 0x3fff covers every bit from 0x1 to 0x2000; when none is set, no getter is called.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Each block calls its getter only when its own bit, the view-model bit 0x2 or the
            // full-rebind bit 0x2000 is set; here 0x2042 is 0x2000 | 0x40 (height) | 0x2.
            if ((dirtyFlags & 0x2042L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getHeight()
                    height = pickupAddInfoVM.getHeight();
                }
            }
            // packagesCount also reacts to bit 0x1, which is set when the field object itself
            // reports a change.
            if ((dirtyFlags & 0x2003L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.packagesCount
                    pickupAddInfoVMPackagesCount = pickupAddInfoVM.packagesCount;
                }
                // Points observer slot 0 at whatever field the current view model holds, or at
                // none when there is no view model or no field, so a replaced field object is
                // watched from now on.
                updateRegistration(0, pickupAddInfoVMPackagesCount);
                if (pickupAddInfoVMPackagesCount != null) {
                    // read mPickupAddInfoVM.packagesCount.get()
                    packagesCount = pickupAddInfoVMPackagesCount.get();
                }
            }
            if ((dirtyFlags & 0x2402L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getExtra_to()
                    pickupAddInfoVMExtra_to = pickupAddInfoVM.getExtra_to();
                }
            }
            if ((dirtyFlags & 0x2802L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getItem()
                    item = pickupAddInfoVM.getItem();
                }
            }
            if ((dirtyFlags & 0x2082L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getContent()
                    contentGetValue = pickupAddInfoVM.getContent();
                }
            }
            if ((dirtyFlags & 0x2012L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getLength()
                    pickupAddInfoVMLength = pickupAddInfoVM.getLength();
                }
            }
            // This block has no null check of its own: the ternary feeds null to safeUnbox, which
            // yields false, so a missing view model hides the progress bar.
            if ((dirtyFlags & 0x2006L) != 0) {

                    // read mPickupAddInfoVM.getShowProgress()
                    showProgressGetValue = ViewDataBinding.safeUnbox(pickupAddInfoVM != null ? pickupAddInfoVM.getShowProgress() : null);
                if((dirtyFlags & 0x2006L) != 0) {
                    if(showProgressGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read mPickupAddInfoVM.getShowProgress() ? View.VISIBLE : View.GONE
                    showProgressVMVisible = ((showProgressGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2102L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getNote()
                    pickupAddInfoVMGetNote = pickupAddInfoVM.getNote();
                }
            }
            // itemsHeader uses bit 0x1000, so its mask 0x3002 is 0x2000 | 0x1000 | 0x2.
            if ((dirtyFlags & 0x3002L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getItemsHeader()
                    itemsHeader = pickupAddInfoVM.getItemsHeader();
                }
            }
            if ((dirtyFlags & 0x2022L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getWidth()
                    pickupAddInfoVMWidth = pickupAddInfoVM.getWidth();
                }
            }
            if ((dirtyFlags & 0x2202L) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getExtra_from()
                    extra_from = pickupAddInfoVM.getExtra_from();
                }
            }
            // 0x200a is 0x2000 | 0x8 (weight) | 0x2.
            if ((dirtyFlags & 0x200aL) != 0) {
                if (pickupAddInfoVM != null) {
                    // read mPickupAddInfoVM.getWeight()
                    pickupAddInfoVMWeight = pickupAddInfoVM.getWeight();
                }
            }
        }
        // Runs only on a full rebind, so listeners and text watchers are attached once per
        // invalidateAll and not on every value change.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.basteScanIconIv.setOnClickListener(mCallback16);
            this.button.setOnClickListener(mCallback17);
            // Only the last argument is non-null, so the watcher just forwards each edit to the
            // matching inverse listener above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.extraFromContentTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, extraFromContentTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.extraToContentTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, extraToContentTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.heightContentTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, heightContentTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lengthContentTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lengthContentTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteContentTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteContentTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.packagesCountContentTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, packagesCountContentTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtbaste, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtbasteandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.weightContentTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, weightContentTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.widthContentTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, widthContentTvandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2082L) != 0) {

            // The adapter leaves the view alone when the new text equals what it already shows.
            // This stops a value just typed by the user, and echoed back by the view model, from
            // being written again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentContentTv, contentGetValue);
        }
        if ((dirtyFlags & 0x2202L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraFromContentTv, extra_from);
        }
        if ((dirtyFlags & 0x2402L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraToContentTv, pickupAddInfoVMExtra_to);
        }
        if ((dirtyFlags & 0x2042L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heightContentTv, height);
        }
        if ((dirtyFlags & 0x2012L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lengthContentTv, pickupAddInfoVMLength);
        }
        // lvHeaderTv is display-only: it receives itemsHeader but has no inverse listener.
        if ((dirtyFlags & 0x3002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lvHeaderTv, itemsHeader);
        }
        if ((dirtyFlags & 0x2102L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteContentTv, pickupAddInfoVMGetNote);
        }
        // Runs for bit 0x1 as well, so a value set on the packagesCount field alone still reaches
        // the view.
        if ((dirtyFlags & 0x2003L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packagesCountContentTv, packagesCount);
        }
        if ((dirtyFlags & 0x2006L) != 0) {

            // VISIBLE when getShowProgress is true, and GONE otherwise, including when there is no
            // view model.
            this.progressBar2.setVisibility(showProgressVMVisible);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtbaste, item);
        }
        if ((dirtyFlags & 0x200aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightContentTv, pickupAddInfoVMWeight);
        }
        if ((dirtyFlags & 0x2022L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.widthContentTv, pickupAddInfoVMWidth);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mPickupAddInfoVM
        com.dravimex.deliver.viewModels.PickupAddInfoViewModel mPickupAddInfoVM = this.mPickupAddInfoVM;


        // sourceId comes from the OnClickListener objects built in the constructor: 1 for the scan
        // icon and 2 for the button. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // A click made while no view model is bound is ignored.
                if (mPickupAddInfoVM != null) {
                    // The clicked view is passed on as is, so the view model receives
                    // basteScanIconIv here and button in case 2.
                    mPickupAddInfoVM.btnScanItem(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (mPickupAddInfoVM != null) {
                    mPickupAddInfoVM.btnNext(callbackArg_0);
                }
                break;
            }
        }
    }
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Created once in the constructor and attached to button during the 0x2000 pass, so the same
     * listener object stays on the view across rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
}
