/*
 * Ties the signature screen to a SignatureViewModel. Two edit texts mirror senderName and
 * receiverName in both directions, isPickup chooses which of them is visible, and
 * showSignatureProgress shows a progress bar while disabling a container and two buttons. Price
 * and consNo are shown as text, and four clickable views forward clicks to the model. Changes set
 * bits in mDirtyFlags, and executeBindings takes and clears those bits under the lock and
 * refreshes only the matching views. The all-bindings bit, set by the constructor through
 * invalidateAll, attaches the listeners and watchers.
 */
package com.dravimex.deliver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravimex.deliver.R;

/**
 * Implementing the Listener lets the four tagged OnClickListener objects route their clicks into
 * _internalCallbackOnClick.
 */
public class ActivitySignatureBindingImpl extends ActivitySignatureBinding implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 12 to 14 hold views referenced only by id, and they must match the indices cast in
        // the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timerText, 12);
        sViewsWithIds.put(R.id.approvingText, 13);
        sViewsWithIds.put(R.id.signaturePad, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Source ids: 1 is mboundView2 and calls saveSignature with false, 2 is mboundView3 and calls
     * clearSignature, 3 is mboundView4 and calls saveSignature with true, and 4 is mboundView11
     * and calls showDocuments.
     */
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback22;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editText1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the watcher attached on bit 0x40 after each change to editText1, and copies
        // the text into the model when one is bound.
        @Override
        public void onChange() {
            // Inverse of signatureVM.senderName
            //         is signatureVM.setSenderName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText1);
            // signatureVM
            com.dravimex.deliver.viewModels.SignatureViewModel signatureVM = mSignatureVM;
            // signatureVM != null
            boolean signatureVMJavaLangObjectNull = false;



            signatureVMJavaLangObjectNull = (signatureVM) != (null);
            if (signatureVMJavaLangObjectNull) {




                signatureVM.setSenderName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same as the editText1 listener, but editText2 feeds setReceiverName.
     */
    private androidx.databinding.InverseBindingListener editText2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of signatureVM.receiverName
            //         is signatureVM.setReceiverName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText2);
            // signatureVM
            com.dravimex.deliver.viewModels.SignatureViewModel signatureVM = mSignatureVM;
            // signatureVM != null
            boolean signatureVMJavaLangObjectNull = false;



            signatureVMJavaLangObjectNull = (signatureVM) != (null);
            if (signatureVMJavaLangObjectNull) {




                signatureVM.setReceiverName(((java.lang.String) callbackArg_0));
            }
        }
    };

    public ActivitySignatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 15 views into slots given by sViewsWithIds and the layout's binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySignatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 means one observed local field, the view model, at index 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.Button) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.gesture.GestureOverlayView) bindings[14]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tags the bound views carry from the layout before setRootTag links this
        // binding to the root.
        this.editText1.setTag(null);
        this.editText2.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.resendPod.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 3);
        mCallback21 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 4);
        mCallback22 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 2);
        // Ensures the first executeBindings attaches the listeners and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the all-bindings bit, and every mask tested in executeBindings contains
                // it (0x7f, 0x49, 0x41, 0x51, 0x43, 0x45, 0x61, 0x40), so each view is refreshed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still unprocessed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the signatureVM variable id is accepted. Any other id returns false.
        boolean variableSet = true;
        // variable id of signatureVM
        if (com.dravimex.deliver.BR.signatureVM == variableId) {
            setSignatureVM((com.dravimex.deliver.viewModels.SignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignatureVM(@Nullable com.dravimex.deliver.viewModels.SignatureViewModel SignatureVM) {
        // Moves observation from the old model to the new one as local field 0, so its property
        // changes reach onFieldChange.
        updateRegistration(0, SignatureVM);
        this.mSignatureVM = SignatureVM;
        synchronized(this) {
            // Bit 0 is in every read mask, so a new model refreshes all texts, visibilities and
            // enabled states, but the listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dravimex.deliver.BR.signatureVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSignatureVM((com.dravimex.deliver.viewModels.SignatureViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignatureVM(com.dravimex.deliver.viewModels.SignatureViewModel SignatureVM, int fieldId) {
        // whole view model
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // showSignatureProgress
        else if (fieldId == com.dravimex.deliver.BR.showSignatureProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // price
        else if (fieldId == com.dravimex.deliver.BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // senderName
        else if (fieldId == com.dravimex.deliver.BR.senderName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // isPickup
        else if (fieldId == com.dravimex.deliver.BR.isPickup) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // receiverName
        else if (fieldId == com.dravimex.deliver.BR.receiverName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Property ids this layout does not use leave the flags unchanged and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during this pass set new bits and
        // lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String signatureVMReceiverName = null;
        java.lang.String signatureVMSenderName = null;
        boolean signatureVMShowSignatureProgressBoolean = false;
        java.lang.String signatureVMPrice = null;
        com.dravimex.deliver.viewModels.SignatureViewModel signatureVM = mSignatureVM;
        java.lang.String signatureVMConsNo = null;
        boolean signatureVMIsPickupBoolean = false;
        boolean signatureVMShowSignatureProgressBooleanFalse = false;
        java.lang.Boolean signatureVMIsPickupGet = null;
        int signatureVMShowSignatureProgressGetBooleanViewGONEViewVISIBLE = 0;
        int signatureVMIsPickupBooleanViewGONEViewVISIBLE = 0;
        java.lang.Boolean signatureVMShowSignatureProgressGet = null;
        int signatureVMIsPickupGetBooleanViewGONEViewVISIBLE = 0;

        // 0x7f covers all seven mapped bits, so the reads are skipped entirely when nothing is
        // marked.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x49 is bits 0, 3 and 6: the model was replaced, senderName changed, or a full
            // rebind.
            if (((dirtyFlags & 0x49L) != 0)) {
                    if (signatureVM != null) {
                        // read signatureVM.senderName
                        signatureVMSenderName = signatureVM.getSenderName();
                    }
            }
            // 0x41 is bits 0 and 6 only, so consNo is not re-read on a single-property change.
            if (((dirtyFlags & 0x41L) != 0)) {
                    if (signatureVM != null) {
                        // read signatureVM.consNo
                        signatureVMConsNo = signatureVM.getConsNo();
                    }
            }
            // 0x51 is bits 0, 4 and 6. ViewDataBinding.safeUnbox turns a null Boolean into false,
            // so without a model or with isPickup null, editText1 is hidden and editText2 is
            // shown.
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (signatureVM != null) {
                        // read signatureVM.isPickup
                        signatureVMIsPickupGet = signatureVM.getIsPickup();
                    }


                    // read safeUnbox(signatureVM.isPickup)
                    signatureVMIsPickupBoolean = androidx.databinding.ViewDataBinding.safeUnbox(signatureVMIsPickupGet);
                if((dirtyFlags & 0x51L) != 0) {
                    if(signatureVMIsPickupBoolean) {
                            dirtyFlags |= 0x4400L;
                    }
                    else {
                            dirtyFlags |= 0x2200L;
                    }
                }


                    // read safeUnbox(signatureVM.isPickup) ? View.GONE : View.VISIBLE
                    signatureVMIsPickupBooleanViewGONEViewVISIBLE = ((signatureVMIsPickupBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(signatureVM.isPickup) ? View.VISIBLE : View.GONE
                    signatureVMIsPickupGetBooleanViewGONEViewVISIBLE = ((signatureVMIsPickupBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x43 is bits 0, 1 and 6. The flag is unboxed the same way, so null counts as no
            // progress.
            if (((dirtyFlags & 0x43L) != 0)) {

                    if (signatureVM != null) {
                        // read signatureVM.showSignatureProgress
                        signatureVMShowSignatureProgressGet = signatureVM.getShowSignatureProgress();
                    }


                    // read safeUnbox(signatureVM.showSignatureProgress)
                    signatureVMShowSignatureProgressBoolean = androidx.databinding.ViewDataBinding.safeUnbox(signatureVMShowSignatureProgressGet);
                if((dirtyFlags & 0x43L) != 0) {
                    if(signatureVMShowSignatureProgressBoolean) {
                            dirtyFlags |= 0x1100L;
                    }
                    else {
                            dirtyFlags |= 0x880L;
                    }
                }


                    // read safeUnbox(signatureVM.showSignatureProgress) ? View.VISIBLE : View.GONE
                    signatureVMShowSignatureProgressGetBooleanViewGONEViewVISIBLE = ((signatureVMShowSignatureProgressBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read !safeUnbox(signatureVM.showSignatureProgress)
                    signatureVMShowSignatureProgressBooleanFalse = !signatureVMShowSignatureProgressBoolean;
                }
            // 0x45 is bits 0, 2 and 6, for price.
            if (((dirtyFlags & 0x45L) != 0)) {
                    if (signatureVM != null) {
                        // read signatureVM.price
                        signatureVMPrice = signatureVM.getPrice();
                    }
            }
            // 0x61 is bits 0, 5 and 6, for receiverName.
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (signatureVM != null) {
                        // read signatureVM.receiverName
                        signatureVMReceiverName = signatureVM.getReceiverName();
                    }
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText1, signatureVMSenderName);
        }
        // Go by the ternaries, not the local names. With isPickup true, editText1 becomes VISIBLE
        // and editText2 becomes GONE. With false or null, the two are swapped.
        if ((dirtyFlags & 0x51L) != 0) {

            this.editText1.setVisibility(signatureVMIsPickupGetBooleanViewGONEViewVISIBLE);
            this.editText2.setVisibility(signatureVMIsPickupBooleanViewGONEViewVISIBLE);
        }
        // Attached only on full invalidation, so each text watcher and click listener is set once
        // rather than on every change.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editText1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editText2androidTextAttrChanged);
            this.mboundView11.setOnClickListener(mCallback24);
            this.mboundView2.setOnClickListener(mCallback21);
            this.mboundView3.setOnClickListener(mCallback22);
            this.mboundView4.setOnClickListener(mCallback23);
        }
        // When the user types, the inverse listener calls setReceiverName, and if the model then
        // reports receiverName, bit 0x20 writes the value back into editText2 here.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText2, signatureVMReceiverName);
        }
        // When showSignatureProgress is true, mboundView1, mboundView2 and resendPod are disabled
        // and mboundView5 is VISIBLE. When it is false or null, they are enabled and mboundView5
        // is GONE.
        if ((dirtyFlags & 0x43L) != 0) {

            this.mboundView1.setEnabled(signatureVMShowSignatureProgressBooleanFalse);
            this.mboundView2.setEnabled(signatureVMShowSignatureProgressBooleanFalse);
            this.mboundView5.setVisibility(signatureVMShowSignatureProgressGetBooleanViewGONEViewVISIBLE);
            this.resendPod.setEnabled(signatureVMShowSignatureProgressBooleanFalse);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, signatureVMPrice);
        }
        // Reached only on bits 0 or 6, so a change to consNo alone does not update mboundView7.
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, signatureVMConsNo);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mSignatureVM when the click happens and does nothing while no model is
        // set. The order of the cases does not matter, because each ends with a break.
        switch(sourceId) {
            case 1: {
                // signatureVM
                com.dravimex.deliver.viewModels.SignatureViewModel signatureVM = mSignatureVM;
                // signatureVM != null
                boolean signatureVMJavaLangObjectNull = false;



                signatureVMJavaLangObjectNull = (signatureVM) != (null);
                if (signatureVMJavaLangObjectNull) {




                    // The two save buttons differ only in the boolean passed: false here, for
                    // source id 1.
                    signatureVM.saveSignature(callbackArg_0, false);
                }
                break;
            }
            case 4: {
                // signatureVM
                com.dravimex.deliver.viewModels.SignatureViewModel signatureVM = mSignatureVM;
                // signatureVM != null
                boolean signatureVMJavaLangObjectNull = false;



                signatureVMJavaLangObjectNull = (signatureVM) != (null);
                if (signatureVMJavaLangObjectNull) {




                    // Source id 4, from mboundView11.
                    signatureVM.showDocuments(callbackArg_0);
                }
                break;
            }
            case 2: {
                // signatureVM
                com.dravimex.deliver.viewModels.SignatureViewModel signatureVM = mSignatureVM;
                // signatureVM != null
                boolean signatureVMJavaLangObjectNull = false;



                signatureVMJavaLangObjectNull = (signatureVM) != (null);
                if (signatureVMJavaLangObjectNull) {




                    // Source id 2, from mboundView3.
                    signatureVM.clearSignature(callbackArg_0);
                }
                break;
            }
            case 3: {
                // signatureVM
                com.dravimex.deliver.viewModels.SignatureViewModel signatureVM = mSignatureVM;
                // signatureVM != null
                boolean signatureVMJavaLangObjectNull = false;



                signatureVMJavaLangObjectNull = (signatureVM) != (null);
                if (signatureVMJavaLangObjectNull) {




                    // Source id 3, from mboundView4, passes true to the same method that source id
                    // 1 calls with false.
                    signatureVM.saveSignature(callbackArg_0, true);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): signatureVM
        flag 1 (0x2L): signatureVM.showSignatureProgress
        flag 2 (0x4L): signatureVM.price
        flag 3 (0x8L): signatureVM.senderName
        flag 4 (0x10L): signatureVM.isPickup
        flag 5 (0x20L): signatureVM.receiverName
        flag 6 (0x40L): all bindings
    flag mapping end*/
}
