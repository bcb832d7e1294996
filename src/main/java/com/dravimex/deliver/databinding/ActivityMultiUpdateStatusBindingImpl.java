/*
 * Drives the multi-status-update screen from its view model. Property changes set bits in
 * `mDirtyFlags`, and `executeBindings` turns those bits into view updates. The bits are 0x1 whole
 * model, 0x2 `isSendEnable`, 0x4 `consNo`, 0x8 `sendBtnAlpha`, and 0x10 one-time listener setup.
 * `setMultiStateVM` or a model notification sets bits and requests a rebind; `executeBindings`
 * then takes and clears the mask and pushes enabled state, alpha and text into the views. Three
 * button clicks are routed to the model's `addCons`, `send` and `clear`. Edits in the consignment
 * `EditText` are written back to the model's `consNo`.
 */
package com.dravimex.deliver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.generated.callback.OnClickListener;
import com.dravimex.deliver.viewModels.MultiStateViewModel;

/**
 * Implements the callback `Listener` so that each `OnClickListener` created with a source id
 * reports back through `_internalCallbackOnClick`.
 */
public class ActivityMultiUpdateStatusBindingImpl extends ActivityMultiUpdateStatusBinding implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that only need lookup to slots 8–18 of the bindings array. Slots
        // 0–7 hold the views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.multi_status, 8);
        sViewsWithIds.put(R.id.multi_agent, 9);
        sViewsWithIds.put(R.id.multi_driver, 10);
        sViewsWithIds.put(R.id.multi_driver_atx, 11);
        sViewsWithIds.put(R.id.linearLayout2, 12);
        sViewsWithIds.put(R.id.frame_layout_camera_frag_multiUpdateStausActivity, 13);
        sViewsWithIds.put(R.id.guidline, 14);
        sViewsWithIds.put(R.id.tv_consCount, 15);
        sViewsWithIds.put(R.id.linearLayout_middle, 16);
        sViewsWithIds.put(R.id.lstMultiItems, 17);
        sViewsWithIds.put(R.id.linearLayout, 18);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView7;
    // listeners
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback18;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Creates the binding for an inflated root. `mapBindings` fills a 19-entry array (slots 0–18)
     * that the private constructor unpacks.
     */
    public ActivityMultiUpdateStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMultiUpdateStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, slot 0, used by `updateRegistration(0, ...)` and
        // `onFieldChange` case 0. The casts must follow the parent constructor's parameter order;
        // for example `bindings[3]` becomes `btnMutliAdd` and `bindings[1]` becomes
        // `multiPackageId`.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ListView) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[4]
            );
        // Clears the tag each bound view carried in the layout now that `mapBindings` has placed
        // it in the array.
        this.btnMutliAdd.setTag(null);
        this.btnSend.setTag(null);
        this.imageView5.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.multiAgentId.setTag(null);
        this.multiPackageId.setTag(null);
        this.rootConstraintLayout.setTag(null);
        this.txtConsNo.setTag(null);
        // Records this binding on the root view so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 2);
        mCallback20 = new OnClickListener(this, 3);
        mCallback18 = new OnClickListener(this, 1);
        // Sets the initial bit and schedules the first binding pass, which installs the listeners
        // and writes every view value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is needed. It falls inside each update mask (0x13, 0x19, 0x15), so for
                // example 0x10 & 0x13 = 0x10 is nonzero and every view is written on the next
                // pass.
                mDirtyFlags = 0x10L;
        }
        // Schedules `executeBindings` rather than running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x10, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of multiStateVM
        if (com.dravimex.deliver.BR.multiStateVM == variableId) {
            setMultiStateVM((com.dravimex.deliver.viewModels.MultiStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMultiStateVM(@Nullable com.dravimex.deliver.viewModels.MultiStateViewModel MultiStateVM) {
        // Moves observation slot 0 from the previous model to this one, so its property changes
        // reach `onFieldChange`. Passing null stops observing.
        updateRegistration(0, MultiStateVM);
        this.mMultiStateVM = MultiStateVM;
        synchronized(this) {
            // Bit 0x1 lies in every update mask, so all three model values are reread on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding's own `multiStateVM` property.
        notifyPropertyChanged(com.dravimex.deliver.BR.multiStateVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMultiStateVM((com.dravimex.deliver.viewModels.MultiStateViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMultiStateVM(com.dravimex.deliver.viewModels.MultiStateViewModel MultiStateVM, int fieldId) {
        // whole object changed
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // isSendEnable
        else if (fieldId == com.dravimex.deliver.BR.isSendEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // consNo
        else if (fieldId == com.dravimex.deliver.BR.consNo) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // sendBtnAlpha
        else if (fieldId == com.dravimex.deliver.BR.sendBtnAlpha) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Changes to other model properties do not affect this layout and return false, so no
        // rebind is triggered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy of the mask and clears it under the lock. A change arriving during this
            // pass then sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: views become disabled, `btnSend` gets alpha
        // 0.0 (fully transparent) and the text is set to null.
        boolean isSendEnable = false;
        float sendBtnAlpha = 0.0f;
        java.lang.String consNo = null;
        com.dravimex.deliver.viewModels.MultiStateViewModel multiStateVM = mMultiStateVM;

        // 0x1f covers all five bits, so a pass with nothing dirty reads no model values.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x13 is 0x10 | 0x2 | 0x1. `safeUnbox` turns a null Boolean from the model into
            // false.
            if ((dirtyFlags & 0x13L) != 0) {
                if (multiStateVM != null) {
                    // read multiStateVM.isSendEnable
                    isSendEnable = safeUnbox(multiStateVM.getIsSendEnable());
                }
            }
            // 0x19 is 0x10 | 0x8 | 0x1. `safeUnbox` turns a null Float into 0.0f.
            if ((dirtyFlags & 0x19L) != 0) {
                if (multiStateVM != null) {
                    // read multiStateVM.sendBtnAlpha
                    sendBtnAlpha = safeUnbox(multiStateVM.getSendBtnAlpha());
                }
            }
            // 0x15 is 0x10 | 0x4 | 0x1, covering the initial pass, a whole-model change or a
            // `consNo` change.
            if ((dirtyFlags & 0x15L) != 0) {
                if (multiStateVM != null) {
                    // read multiStateVM.consNo
                    consNo = multiStateVM.getConsNo();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // One flag enables or disables seven views together, including the `clear` button in
            // slot 7.
            this.btnMutliAdd.setEnabled(isSendEnable);
            this.btnSend.setEnabled(isSendEnable);
            this.imageView5.setEnabled(isSendEnable);
            this.mboundView7.setEnabled(isSendEnable);
            this.multiAgentId.setEnabled(isSendEnable);
            this.multiPackageId.setEnabled(isSendEnable);
            this.txtConsNo.setEnabled(isSendEnable);
        }
        // Runs only on the pass that follows `invalidateAll`, since no other path sets 0x10.
        // Listeners are therefore attached once.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnMutliAdd.setOnClickListener(mCallback18);
            this.btnSend.setOnClickListener(mCallback19);
            this.mboundView7.setOnClickListener(mCallback20);
            // Only the after-text-changed slot gets a listener, the inverse listener. Every edit
            // therefore triggers its `onChange` to copy the text into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtConsNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtConsNoandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // `setAlpha` exists only from API level 11, so older platform builds skip the alpha
            // update.
            if(getBuildSdkInt() >= 11) { this.btnSend.setAlpha(sendBtnAlpha); }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // `TextViewBindingAdapter.setText` leaves the view alone when the text is unchanged.
            // This keeps the text watcher from looping with the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtConsNo, consNo);
        }
    }
    /**
     * Handles source id 1 from `btnMutliAdd`. The field is read once into a local so a concurrent
     * `setMultiStateVM` cannot null it between the check and the call. With no model, the click
     * does nothing.
     */
    private void _internalCallbackOnClick0(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        MultiStateViewModel multiStateVM = mMultiStateVM;
        // multiStateVM != null
        boolean multiStateVMJavaLangObjectNull = false;



        multiStateVMJavaLangObjectNull = (multiStateVM) != (null);
        if (multiStateVMJavaLangObjectNull) {


            multiStateVM.addCons(callbackArg_0);
        }
    }
    /**
     * Handles source id 2 from `btnSend`, forwarding the clicked view to the model's `send`. With
     * no model, the click does nothing.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        MultiStateViewModel multiStateVM = mMultiStateVM;
        // multiStateVM != null
        boolean multiStateVMJavaLangObjectNull = false;



        multiStateVMJavaLangObjectNull = (multiStateVM) != (null);
        if (multiStateVMJavaLangObjectNull) {


            multiStateVM.send(callbackArg_0);
        }
    }
    /**
     * Handles source id 3 from the button in slot 7, forwarding to the model's `clear`. With no
     * model, the click does nothing.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        MultiStateViewModel multiStateVM = mMultiStateVM;
        // multiStateVM != null
        boolean multiStateVMJavaLangObjectNull = false;



        multiStateVMJavaLangObjectNull = (multiStateVM) != (null);
        if (multiStateVMJavaLangObjectNull) {


            multiStateVM.clear(callbackArg_0);
        }
    }
    /**
     * Called by the text watcher after each edit of `txtConsNo`; it copies the current text into
     * the model's `consNo`.
     */
    private androidx.databinding.InverseBindingListener txtConsNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of multiStateVM.consNo
            // multiStateVM
            com.dravimex.deliver.viewModels.MultiStateViewModel multiStateVM1 = mMultiStateVM;
            // multiStateVM != null
            boolean multiStateVMJavaLangObjectNull = false;
            // multiStateVM.consNo
            java.lang.String multiStateVMConsNo = null;
            // Reads the `EditText` content as a `String` before checking for a model.
            multiStateVMConsNo = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtConsNo);



            multiStateVMJavaLangObjectNull = (multiStateVM1) != (null);
            // With no model, the edit is not stored anywhere; it stays only in the view.
            if (multiStateVMJavaLangObjectNull) {




                // If the model then notifies `consNo`, bit 0x4 is set and `setText` runs again.
                // The equality check in that adapter stops it from rewriting identical text.
                multiStateVM1.setConsNo(((java.lang.String) (multiStateVMConsNo)));
            }
        }
    };
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Sends each source id to its handler. Ids other than 1–3 are ignored.
        switch(sourceId) {
            case 2: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 1: {
                _internalCallbackOnClick0(sourceId, callbackArg_0);
                break;
            }
        }
    }
}
