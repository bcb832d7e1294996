/*
 * Binds the views of a detail screen to a RunshitDetailViewModel, its current RunshitItem, and
 * that item's Sender and Receiver. Setting the view model, or a change notification, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes those bits under the lock, reads
 * only the values their masks cover, and writes text and visibility to the views. Four inverse
 * listeners copy edited name and address text back into the Sender and Receiver. Ten click
 * callbacks share the numbered dispatcher _internalCallbackOnClick, which reads the current view
 * model at click time and calls one of its actions.
 */
package com.dravimex.deliver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravimex.deliver.R;
import com.dravimex.deliver.api.models.Receiver;
import com.dravimex.deliver.api.models.Sender;
import com.dravimex.deliver.generated.callback.OnClickListener;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.viewModels.RunshitDetailViewModel;

import me.grantland.widget.AutofitTextView;

/**
 * Passes itself, with a numeric source id, to each OnClickListener built in the constructor, and
 * implements the Listener's _internalCallbackOnClick, whose cases are keyed by those same ids.
 */
public class RunshitDetailActivityBindingImpl extends RunshitDetailActivityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts take part in binding, so mapBindings receives null for them.
        sIncludes = null;
        // Views found by resource id get fixed slots 30 to 47 in the bindings array. Slots 0 to 29
        // hold the views whose tags the constructor clears. Every index here must stay below the
        // 48 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_detail_activity, 30);
        sViewsWithIds.put(R.id.order_detail_parent, 31);
        sViewsWithIds.put(R.id.order_detail_accept, 32);
        sViewsWithIds.put(R.id.map, 33);
        sViewsWithIds.put(R.id.imageView4, 34);
        sViewsWithIds.put(R.id.paymentCode, 35);
        sViewsWithIds.put(R.id.imageView3, 36);
        sViewsWithIds.put(R.id.textView2, 37);
        sViewsWithIds.put(R.id.edit_receiver, 38);
        sViewsWithIds.put(R.id.new_receiver, 39);
        sViewsWithIds.put(R.id.receiver_loading, 40);
        sViewsWithIds.put(R.id.new_receiver_content, 41);
        sViewsWithIds.put(R.id.receiver_linear, 42);
        sViewsWithIds.put(R.id.atx_receiver_customer, 43);
        sViewsWithIds.put(R.id.tax_id_linear, 44);
        sViewsWithIds.put(R.id.tax_id, 45);
        sViewsWithIds.put(R.id.dismiss_ic, 46);
        sViewsWithIds.put(R.id.done_ic, 47);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Each mboundViewN holds the view in bindings slot N and is private to this class. The other
     * bound views, such as progressBar and ordersTrackId, are passed to the superclass constructor
     * instead.
     */
    @NonNull
    private final CardView mboundView1;
    @NonNull
    private final AutofitTextView mboundView10;
    @NonNull
    private final AutofitTextView mboundView11;
    @NonNull
    private final AutofitTextView mboundView12;
    @NonNull
    private final AutofitTextView mboundView14;
    @NonNull
    private final AutofitTextView mboundView15;
    @NonNull
    private final AutofitTextView mboundView16;
    @NonNull
    private final AutofitTextView mboundView17;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView21;
    @NonNull
    private final ImageView mboundView22;
    @NonNull
    private final ImageView mboundView23;
    @NonNull
    private final TextView mboundView24;
    @NonNull
    private final TextView mboundView25;
    @NonNull
    private final ImageView mboundView27;
    @NonNull
    private final ImageView mboundView28;
    @NonNull
    private final ImageView mboundView29;
    @NonNull
    private final Button mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final AutofitTextView mboundView7;
    @NonNull
    private final AutofitTextView mboundView8;
    @NonNull
    private final AutofitTextView mboundView9;
    // click callbacks
    private final View.OnClickListener mCallback15;
    /**
     * Each mCallbackN carries source id N minus 5, assigned in the constructor. For example,
     * mCallback15 has id 10 and ends in sendReportEmail with the sender's email, so the field
     * number cannot be used to find the switch case.
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;
    // listeners
    private InverseBindingListener mboundView24androidTextAttrChanged = new InverseBindingListener() {
        // Fires when mboundView24's text changes. It copies the text into Sender.setAddress by
        // walking view model, item and sender, and drops the edit with no error if any link is
        // null.
        @Override
        public void onChange() {
            // Inverse of runshitVM.runshitModel.Sender.address
            //         is runshitVM.runshitModel.Sender.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView24);
            // runshitVM
            RunshitDetailViewModel runshitVM = mRunshitVM;
            // runshitVM.runshitModel
            RunshitItem runshitVMRunshitModel = null;
            // runshitVM.runshitModel.Sender
            Sender runshitVMRunshitModelSender = null;
            // runshitVM != null
            boolean runshitVMJavaLangObjectNull = false;
            // runshitVM.runshitModel != null
            boolean runshitVMRunshitModelJavaLangObjectNull = false;
            // runshitVM.runshitModel.Sender != null
            boolean runshitVMRunshitModelSenderJavaLangObjectNull = false;

            // Each link in the chain is tested before the next getter runs, so a missing view
            // model, item or sender ends the walk rather than throwing.
            runshitVMJavaLangObjectNull = (runshitVM) != (null);
            if (runshitVMJavaLangObjectNull) {

                runshitVMRunshitModel = runshitVM.getRunshitModel();

                runshitVMRunshitModelJavaLangObjectNull = (runshitVMRunshitModel) != (null);
                if (runshitVMRunshitModelJavaLangObjectNull) {

                    runshitVMRunshitModelSender = runshitVMRunshitModel.getSender();

                    runshitVMRunshitModelSenderJavaLangObjectNull = (runshitVMRunshitModelSender) != (null);
                    if (runshitVMRunshitModelSenderJavaLangObjectNull) {

                        // The cast is a no-op on a String from getTextString. The value written is
                        // the view's full current text, not a difference.
                        runshitVMRunshitModelSender.setAddress(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Two-way pair for mboundView25. executeBindings fills the view from Sender.getFullName, and
     * this listener writes user edits back through Sender.setFullName.
     */
    private InverseBindingListener mboundView25androidTextAttrChanged = new InverseBindingListener() {
        // Same null-guarded walk as the sender address listener, but for mboundView25 and
        // setFullName.
        @Override
        public void onChange() {
            // Inverse of runshitVM.runshitModel.Sender.fullName
            //         is runshitVM.runshitModel.Sender.setFullName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView25);
            // runshitVM
            RunshitDetailViewModel runshitVM = mRunshitVM;
            // runshitVM.runshitModel
            RunshitItem runshitVMRunshitModel = null;
            // runshitVM.runshitModel.Sender
            Sender runshitVMRunshitModelSender = null;
            // runshitVM != null
            boolean runshitVMJavaLangObjectNull = false;
            // runshitVM.runshitModel != null
            boolean runshitVMRunshitModelJavaLangObjectNull = false;
            // runshitVM.runshitModel.Sender != null
            boolean runshitVMRunshitModelSenderJavaLangObjectNull = false;

            runshitVMJavaLangObjectNull = (runshitVM) != (null);
            if (runshitVMJavaLangObjectNull) {

                runshitVMRunshitModel = runshitVM.getRunshitModel();

                runshitVMRunshitModelJavaLangObjectNull = (runshitVMRunshitModel) != (null);
                if (runshitVMRunshitModelJavaLangObjectNull) {

                    runshitVMRunshitModelSender = runshitVMRunshitModel.getSender();

                    runshitVMRunshitModelSenderJavaLangObjectNull = (runshitVMRunshitModelSender) != (null);
                    if (runshitVMRunshitModelSenderJavaLangObjectNull) {

                        runshitVMRunshitModelSender.setFullName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Two-way pair for ordersCustomerAddress, filled in executeBindings from Receiver.getAddress.
     */
    private InverseBindingListener ordersCustomerAddressandroidTextAttrChanged = new InverseBindingListener() {
        // Writes ordersCustomerAddress text into Receiver.setAddress. A missing view model, item
        // or receiver silently drops the edit.
        @Override
        public void onChange() {
            // Inverse of runshitVM.runshitModel.Receiver.address
            //         is runshitVM.runshitModel.Receiver.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ordersCustomerAddress);
            // runshitVM
            RunshitDetailViewModel runshitVM = mRunshitVM;
            // runshitVM.runshitModel
            RunshitItem runshitVMRunshitModel = null;
            // runshitVM.runshitModel.Receiver
            Receiver runshitVMRunshitModelReceiver = null;
            // runshitVM != null
            boolean runshitVMJavaLangObjectNull = false;
            // runshitVM.runshitModel != null
            boolean runshitVMRunshitModelJavaLangObjectNull = false;
            // runshitVM.runshitModel.Receiver != null
            boolean runshitVMRunshitModelReceiverJavaLangObjectNull = false;

            runshitVMJavaLangObjectNull = (runshitVM) != (null);
            if (runshitVMJavaLangObjectNull) {

                runshitVMRunshitModel = runshitVM.getRunshitModel();

                runshitVMRunshitModelJavaLangObjectNull = (runshitVMRunshitModel) != (null);
                if (runshitVMRunshitModelJavaLangObjectNull) {

                    runshitVMRunshitModelReceiver = runshitVMRunshitModel.getReceiver();

                    runshitVMRunshitModelReceiverJavaLangObjectNull = (runshitVMRunshitModelReceiver) != (null);
                    if (runshitVMRunshitModelReceiverJavaLangObjectNull) {

                        runshitVMRunshitModelReceiver.setAddress(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * ordersTrackId is bound to the receiver's full name in both directions, so its edits land in
     * Receiver.setFullName.
     */
    private InverseBindingListener ordersTrackIdandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the view text first, then walks view model, item and receiver. The text is lost if
        // the chain breaks, and is not kept for a later attempt.
        @Override
        public void onChange() {
            // Inverse of runshitVM.runshitModel.Receiver.fullName
            //         is runshitVM.runshitModel.Receiver.setFullName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ordersTrackId);
            // runshitVM
            RunshitDetailViewModel runshitVM = mRunshitVM;
            // runshitVM.runshitModel
            RunshitItem runshitVMRunshitModel = null;
            // runshitVM.runshitModel.Receiver
            Receiver runshitVMRunshitModelReceiver = null;
            // runshitVM != null
            boolean runshitVMJavaLangObjectNull = false;
            // runshitVM.runshitModel != null
            boolean runshitVMRunshitModelJavaLangObjectNull = false;
            // runshitVM.runshitModel.Receiver != null
            boolean runshitVMRunshitModelReceiverJavaLangObjectNull = false;

            runshitVMJavaLangObjectNull = (runshitVM) != (null);
            if (runshitVMJavaLangObjectNull) {

                runshitVMRunshitModel = runshitVM.getRunshitModel();

                runshitVMRunshitModelJavaLangObjectNull = (runshitVMRunshitModel) != (null);
                if (runshitVMRunshitModelJavaLangObjectNull) {

                    runshitVMRunshitModelReceiver = runshitVMRunshitModel.getReceiver();

                    runshitVMRunshitModelReceiverJavaLangObjectNull = (runshitVMRunshitModelReceiver) != (null);
                    if (runshitVMRunshitModelReceiverJavaLangObjectNull) {

                        runshitVMRunshitModelReceiver.setFullName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * Public entry point. It inflates nothing itself; it only maps the existing root's views into
     * slots and hands them to the private constructor.
     */
    public RunshitDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the slot count: 0 to 29 for views with bindings, plus 30 to 47 from sViewsWithIds.
        // This count and the table have to stay in step whenever views are added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Wires the views from the bindings array into fields, clears their tags, creates the click
     * callbacks, and finally marks everything dirty.
     */
    private RunshitDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed objects. It matches registration slot 0 (the item,
        // registered in executeBindings) and slot 1 (the view model, registered in setRunshitVM).
        // The cast views that follow must keep the order the superclass constructor takes them in.
        super(bindingComponent, root, 2
            , (AutoCompleteTextView) bindings[43]
            , (ImageView) bindings[46]
            , (ImageView) bindings[47]
            , (LinearLayout) bindings[38]
            , (ImageView) bindings[36]
            , (ImageView) bindings[34]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[39]
            , (LinearLayout) bindings[41]
            , (ImageView) bindings[20]
            , (Button) bindings[32]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[31]
            , (Button) bindings[4]
            , (ImageView) bindings[26]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (AutofitTextView) bindings[35]
            , (ProgressBar) bindings[3]
            , (LinearLayout) bindings[42]
            , (ProgressBar) bindings[40]
            , (EditText) bindings[45]
            , (LinearLayout) bindings[44]
            , (TextView) bindings[37]
            , (AutofitTextView) bindings[13]
            );
        // Every view that carries a binding has its tag cleared once its slot is filled, including
        // the superclass views further down.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (AutofitTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (AutofitTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (AutofitTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (AutofitTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (AutofitTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (AutofitTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (AutofitTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (ImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (ImageView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (ImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (ImageView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (ImageView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (AutofitTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (AutofitTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (AutofitTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.orderCustomerCall.setTag(null);
        this.orderDetailReject.setTag(null);
        this.orderSenderCall.setTag(null);
        this.ordersCustomerAddress.setTag(null);
        this.ordersTrackId.setTag(null);
        this.progressBar.setTag(null);
        this.textView3.setTag(null);
        // Records this binding on the root view after all fields are set, so the root leads back
        // to a fully built object.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 10);
        mCallback11 = new OnClickListener(this, 6);
        mCallback6 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 7);
        mCallback9 = new OnClickListener(this, 4);
        mCallback13 = new OnClickListener(this, 8);
        mCallback8 = new OnClickListener(this, 3);
        mCallback14 = new OnClickListener(this, 9);
        mCallback10 = new OnClickListener(this, 5);
        mCallback7 = new OnClickListener(this, 2);
        // Runs last so the first executeBindings pass sees all fields and callbacks in place and
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites instead of OR-ing. 0x8 by itself is part of every mask executeBindings tests
        // (0xb, 0xa, 0xe and 0x8), so each branch runs and all listeners are attached. This also
        // replaces the all-ones start value of mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including one added by a notification since the last pass, means
            // the views do not yet show the current values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows the variable does not belong to this
        // layout.
        if (com.dravimex.deliver.BR.runshitVM == variableId) {
            // The cast throws ClassCastException if the object under this id is not a
            // RunshitDetailViewModel. A null is passed through and clears the view model.
            setRunshitVM((RunshitDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRunshitVM(@Nullable RunshitDetailViewModel RunshitVM) {
        // Registering in slot 1 moves the change listener from the previous view model to this
        // one, or removes it for null. After that, only this object's notifications reach
        // onChangeRunshitVM.
        updateRegistration(1, RunshitVM);
        this.mRunshitVM = RunshitVM;
        synchronized(this) {
            // 0x2 lies in all three value masks, so consNo, the item fields and showProgress are
            // all reread. 0x8 stays clear, so listeners are not reattached.
            mDirtyFlags |= 0x2L;
        }
        // The change is notified under the same BR id that setVariable accepts.
        notifyPropertyChanged(com.dravimex.deliver.BR.runshitVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 for the item, 1 for the view model. A true
        // result means a dirty bit was set and a rebind should follow. An unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeRunshitVMRunshitModel((RunshitItem) object, fieldId);
            case 1 :
                return onChangeRunshitVM((RunshitDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRunshitVMRunshitModel(RunshitItem RunshitVMRunshitModel, int fieldId) {
        // Only a whole-object notification on the item counts. A change reported under a single
        // field id returns false and sets no bit, so it does not refresh any view.
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunshitVM(RunshitDetailViewModel RunshitVM, int fieldId) {
        // A whole-object notification from the view model marks it like a fresh setRunshitVM, so
        // every value mask matches.
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.runshitModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.showProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock. A notification arriving during this
            // pass sets fresh bits for the next pass instead of being wiped out at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String runshitVMConsNo = null;
        RunshitItem runshitVMRunshitModel = null;
        String runshitVMRunshitModelCityFrom = null;
        String runshitVMRunshitModelCod = null;
        Receiver runshitVMRunshitModelReceiver = null;
        String runshitVMRunshitModelVat = null;
        String runshitVMRunshitModelInsurance = null;
        String runshitVMRunshitModelCityTo = null;
        Sender runshitVMRunshitModelSender = null;
        String runshitVMRunshitModelNote = null;
        String runshitVMRunshitModelExtra = null;
        String runshitVMRunshitModelPacking = null;
        String runshitVMRunshitModelPayable = null;
        String runshitVMRunshitModelService = null;
        String runshitVMRunshitModelTotal = null;
        String runshitVMRunshitModelTransport = null;
        String runshitVMRunshitModelReceiverMobile = null;
        String runshitVMRunshitModelReceiverAddress = null;
        String runshitVMRunshitModelReceiverFullName = null;
        String runshitVMRunshitModelReceiverEmail = null;
        String runshitVMRunshitModelSenderAddress = null;
        String runshitVMRunshitModelSenderFullName = null;
        String runshitVMRunshitModelSenderEmail = null;
        String runshitVMRunshitModelSenderMobile = null;
        int runshitVMRunshitModelNoteViewVISIBLEViewGONE = 0;
        int runshitVMRunshitModelReceiverMobileViewVISIBLEViewGONE = 0;
        int runshitVMRunshitModelReceiverEmailViewVISIBLEViewGONE = 0;
        int runshitVMRunshitModelSenderMobileViewVISIBLEViewGONE = 0;
        int runshitVMRunshitModelSenderEmailViewVISIBLEViewGONE = 0;
        Boolean runshitVMShowProgress = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxRunshitVMShowProgress = false;
        int runshitVMShowProgressViewVISIBLEViewGONE = 0;
        // All reads below go through this single snapshot of mRunshitVM, so a setRunshitVM during
        // the pass cannot mix values from two view models.
        RunshitDetailViewModel runshitVM = mRunshitVM;

        // 0xf covers the four bits kept in mDirtyFlags. Bits 0x10 and above are only ever set on
        // this local copy and never stored back.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xa means the view model changed or a full rebind is under way. A null view model
            // leaves consNo null, which clears mboundView6.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (runshitVM != null) {
                        // read runshitVM.consNo
                        runshitVMConsNo = runshitVM.getConsNo();
                    }
            }
            // 0xb means item, view model or full rebind. For example, a runshitModel notification
            // gives flags 0x1: 0x1 & 0xb is nonzero while 0x1 & 0xa and 0x1 & 0xe are zero, so
            // only this block and the view writes under the same mask run.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (runshitVM != null) {
                        // read runshitVM.runshitModel
                        runshitVMRunshitModel = runshitVM.getRunshitModel();
                    }
                    // Slot 0 is re-pointed at whichever item is current, or cleared when it is
                    // null. Whole-item notifications from a replaced item then stop reaching
                    // onChangeRunshitVMRunshitModel.
                    updateRegistration(0, runshitVMRunshitModel);


                    // With a null item, every string stays null. The text views are then cleared,
                    // and the note card and the contact icons go GONE.
                    if (runshitVMRunshitModel != null) {
                        // read runshitVM.runshitModel.cityFrom
                        runshitVMRunshitModelCityFrom = runshitVMRunshitModel.getCityFrom();
                        // read runshitVM.runshitModel.cod
                        runshitVMRunshitModelCod = runshitVMRunshitModel.getCod();
                        // read runshitVM.runshitModel.Receiver
                        runshitVMRunshitModelReceiver = runshitVMRunshitModel.getReceiver();
                        // read runshitVM.runshitModel.vat
                        runshitVMRunshitModelVat = runshitVMRunshitModel.getVat();
                        // read runshitVM.runshitModel.insurance
                        runshitVMRunshitModelInsurance = runshitVMRunshitModel.getInsurance();
                        // read runshitVM.runshitModel.cityTo
                        runshitVMRunshitModelCityTo = runshitVMRunshitModel.getCityTo();
                        // read runshitVM.runshitModel.Sender
                        runshitVMRunshitModelSender = runshitVMRunshitModel.getSender();
                        // read runshitVM.runshitModel.note
                        runshitVMRunshitModelNote = runshitVMRunshitModel.getNote();
                        // read runshitVM.runshitModel.extra
                        runshitVMRunshitModelExtra = runshitVMRunshitModel.getExtra();
                        // read runshitVM.runshitModel.packing
                        runshitVMRunshitModelPacking = runshitVMRunshitModel.getPacking();
                        // read runshitVM.runshitModel.payable
                        runshitVMRunshitModelPayable = runshitVMRunshitModel.getPayable();
                        // read runshitVM.runshitModel.service
                        runshitVMRunshitModelService = runshitVMRunshitModel.getService();
                        // read runshitVM.runshitModel.total
                        runshitVMRunshitModelTotal = runshitVMRunshitModel.getTotal();
                        // read runshitVM.runshitModel.transport
                        runshitVMRunshitModelTransport = runshitVMRunshitModel.getTransport();
                    }


                    // A null receiver leaves its four strings null, which hides the receiver phone
                    // and email icons and empties the receiver name and address views.
                    if (runshitVMRunshitModelReceiver != null) {
                        // read runshitVM.runshitModel.Receiver.mobile
                        runshitVMRunshitModelReceiverMobile = runshitVMRunshitModelReceiver.getMobile();
                        // read runshitVM.runshitModel.Receiver.address
                        runshitVMRunshitModelReceiverAddress = runshitVMRunshitModelReceiver.getAddress();
                        // read runshitVM.runshitModel.Receiver.fullName
                        runshitVMRunshitModelReceiverFullName = runshitVMRunshitModelReceiver.getFullName();
                        // read runshitVM.runshitModel.Receiver.email
                        runshitVMRunshitModelReceiverEmail = runshitVMRunshitModelReceiver.getEmail();
                    }


                    // A null sender likewise empties mboundView24 and mboundView25 and hides the
                    // sender phone and email icons.
                    if (runshitVMRunshitModelSender != null) {
                        // read runshitVM.runshitModel.Sender.address
                        runshitVMRunshitModelSenderAddress = runshitVMRunshitModelSender.getAddress();
                        // read runshitVM.runshitModel.Sender.fullName
                        runshitVMRunshitModelSenderFullName = runshitVMRunshitModelSender.getFullName();
                        // read runshitVM.runshitModel.Sender.email
                        runshitVMRunshitModelSenderEmail = runshitVMRunshitModelSender.getEmail();
                        // read runshitVM.runshitModel.Sender.mobile
                        runshitVMRunshitModelSenderMobile = runshitVMRunshitModelSender.getMobile();
                    }

                if ((dirtyFlags & 0xbL) != 0) {
                    // These bits record which side of each null test was taken, one pair per
                    // value; for example, 0x8000 marks a present note and 0x4000 a missing one.
                    // Only null hides a view, so an empty note or mobile string still leaves it
                    // VISIBLE.
                    dirtyFlags |= (runshitVMRunshitModelNote != null) ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    dirtyFlags |= (runshitVMRunshitModelReceiverMobile != null) ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    dirtyFlags |= (runshitVMRunshitModelReceiverEmail != null) ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    dirtyFlags |= (runshitVMRunshitModelSenderEmail != null) ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    dirtyFlags |= (runshitVMRunshitModelSenderMobile != null) ? 0x800L : 0x400L;
                }

                // read runshitVM.runshitModel.note != null ? View.VISIBLE : View.GONE
                runshitVMRunshitModelNoteViewVISIBLEViewGONE = ((runshitVMRunshitModelNote != null) ? (View.VISIBLE) : (View.GONE));
                // read runshitVM.runshitModel.Receiver.mobile != null ? View.VISIBLE : View.GONE
                runshitVMRunshitModelReceiverMobileViewVISIBLEViewGONE = ((runshitVMRunshitModelReceiverMobile != null) ? (View.VISIBLE) : (View.GONE));
                // read runshitVM.runshitModel.Receiver.email != null ? View.VISIBLE : View.GONE
                runshitVMRunshitModelReceiverEmailViewVISIBLEViewGONE = ((runshitVMRunshitModelReceiverEmail != null) ? (View.VISIBLE) : (View.GONE));
                // read runshitVM.runshitModel.Sender.email != null ? View.VISIBLE : View.GONE
                runshitVMRunshitModelSenderEmailViewVISIBLEViewGONE = ((runshitVMRunshitModelSenderEmail != null) ? (View.VISIBLE) : (View.GONE));
                // read runshitVM.runshitModel.Sender.mobile != null ? View.VISIBLE : View.GONE
                runshitVMRunshitModelSenderMobileViewVISIBLEViewGONE = ((runshitVMRunshitModelSenderMobile != null) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // A null view model leaves runshitVMShowProgress null.
                    if (runshitVM != null) {
                        // read runshitVM.showProgress
                        runshitVMShowProgress = runshitVM.getShowProgress();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(runshitVM.showProgress)
                    androidxDatabindingViewDataBindingSafeUnboxRunshitVMShowProgress = ViewDataBinding.safeUnbox(runshitVMShowProgress);

                // safeUnbox maps a null Boolean to false, so a null view model or null
                // showProgress gives GONE. 0x20 and 0x10 then note which case applied, in the
                // local flags only.
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxRunshitVMShowProgress) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read safeUnbox(runshitVM.showProgress) ? View.VISIBLE : View.GONE
                    runshitVMShowProgressViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxRunshitVMShowProgress) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Item values go in as they are, with no formatting. mboundView1's visibility and
        // mboundView2's text both depend on note, and textView3 shows cityFrom.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(runshitVMRunshitModelNoteViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView10, runshitVMRunshitModelPacking);
            TextViewBindingAdapter.setText(this.mboundView11, runshitVMRunshitModelTotal);
            TextViewBindingAdapter.setText(this.mboundView12, runshitVMRunshitModelService);
            TextViewBindingAdapter.setText(this.mboundView14, runshitVMRunshitModelTransport);
            TextViewBindingAdapter.setText(this.mboundView15, runshitVMRunshitModelCod);
            TextViewBindingAdapter.setText(this.mboundView16, runshitVMRunshitModelInsurance);
            TextViewBindingAdapter.setText(this.mboundView17, runshitVMRunshitModelVat);
            TextViewBindingAdapter.setText(this.mboundView2, runshitVMRunshitModelNote);
            // The receiver phone and email icons are shown only when the value exists. Their
            // clicks (ids 5 and 6) read the same values again at click time rather than reusing
            // these.
            this.mboundView22.setVisibility(runshitVMRunshitModelReceiverMobileViewVISIBLEViewGONE);
            this.mboundView23.setVisibility(runshitVMRunshitModelReceiverEmailViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText leaves the view unchanged when the text already
            // matches, so pushing back a value that just came from this view through its inverse
            // listener does not restart the edit.
            TextViewBindingAdapter.setText(this.mboundView24, runshitVMRunshitModelSenderAddress);
            TextViewBindingAdapter.setText(this.mboundView25, runshitVMRunshitModelSenderFullName);
            this.mboundView28.setVisibility(runshitVMRunshitModelSenderMobileViewVISIBLEViewGONE);
            this.mboundView29.setVisibility(runshitVMRunshitModelSenderEmailViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView7, runshitVMRunshitModelPayable);
            TextViewBindingAdapter.setText(this.mboundView8, runshitVMRunshitModelCityTo);
            TextViewBindingAdapter.setText(this.mboundView9, runshitVMRunshitModelExtra);
            TextViewBindingAdapter.setText(this.ordersCustomerAddress, runshitVMRunshitModelReceiverAddress);
            TextViewBindingAdapter.setText(this.ordersTrackId, runshitVMRunshitModelReceiverFullName);
            TextViewBindingAdapter.setText(this.textView3, runshitVMRunshitModelCityFrom);
        }
        // Listeners are attached only on a full rebind (0x8); setRunshitVM does not reattach them.
        // Each listener reads mRunshitVM when it fires, so it follows later view model changes
        // anyway.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView21.setOnClickListener(mCallback9);
            this.mboundView22.setOnClickListener(mCallback10);
            this.mboundView23.setOnClickListener(mCallback11);
            // Only the inverse listener is handed to the text watcher; the before, on and after
            // text callbacks are all null.
            TextViewBindingAdapter.setTextWatcher(this.mboundView24, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView24androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView25, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView25androidTextAttrChanged);
            this.mboundView27.setOnClickListener(mCallback13);
            this.mboundView28.setOnClickListener(mCallback14);
            this.mboundView29.setOnClickListener(mCallback15);
            // mboundView5 gets id 2 (print) and orderDetailReject gets id 1 (getStatusesList). The
            // ids come from the callback objects, not from the field numbers.
            this.mboundView5.setOnClickListener(mCallback7);
            this.orderCustomerCall.setOnClickListener(mCallback8);
            this.orderDetailReject.setOnClickListener(mCallback6);
            // orderSenderCall uses id 7 and orderCustomerCall id 3; both end in doCall, with the
            // sender's and receiver's mobile respectively.
            this.orderSenderCall.setOnClickListener(mCallback12);
            TextViewBindingAdapter.setTextWatcher(this.ordersCustomerAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, ordersCustomerAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.ordersTrackId, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, ordersTrackIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // consNo comes straight from the view model, not the item, and is rewritten only under
            // 0x2 or 0x8.
            TextViewBindingAdapter.setText(this.mboundView6, runshitVMConsNo);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The progress bar is toggled alone under 0xe, so a showProgress notification touches
            // no other view.
            this.progressBar.setVisibility(runshitVMShowProgressViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case rereads mRunshitVM, and any missing link ends the case with no call. The final
        // getter results (mobile, email) are not checked, so a null number or address still
        // reaches the view model.
        switch(sourceId) {
            case 1: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    // Id 1 comes from orderDetailReject and is the only action that does not
                    // receive the clicked view.
                    runshitVM.getStatusesList();
                }
                break;
            }
            case 2: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    // Id 2 comes from mboundView5 and passes the clicked view to print.
                    runshitVM.print(callbackArg_0);
                }
                break;
            }
            case 3: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    RunshitItem runshitVMRunshitModel = runshitVM.getRunshitModel();
                    if (runshitVMRunshitModel != null) {
                        Receiver runshitVMRunshitModelReceiver = runshitVMRunshitModel.getReceiver();
                        if (runshitVMRunshitModelReceiver != null) {
                            // Id 3 comes from orderCustomerCall. The receiver's mobile is read
                            // now, so an edit made after binding is the one used.
                            runshitVM.doCall(callbackArg_0, runshitVMRunshitModelReceiver.getMobile());
                        }
                    }
                }
                break;
            }
            case 4: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    // Id 4 comes from mboundView21 and calls showMap with false. Id 8, from
                    // mboundView27, calls the same method with true.
                    runshitVM.showMap(callbackArg_0, false);
                }
                break;
            }
            case 5: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    RunshitItem runshitVMRunshitModel = runshitVM.getRunshitModel();
                    if (runshitVMRunshitModel != null) {
                        Receiver runshitVMRunshitModelReceiver = runshitVMRunshitModel.getReceiver();
                        if (runshitVMRunshitModelReceiver != null) {
                            // Id 5 comes from mboundView22, an icon visible only while the
                            // receiver mobile is non-null.
                            runshitVM.sendReportPhone(callbackArg_0, runshitVMRunshitModelReceiver.getMobile());
                        }
                    }
                }
                break;
            }
            case 6: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    RunshitItem runshitVMRunshitModel = runshitVM.getRunshitModel();
                    if (runshitVMRunshitModel != null) {
                        Receiver runshitVMRunshitModelReceiver = runshitVMRunshitModel.getReceiver();
                        if (runshitVMRunshitModelReceiver != null) {
                            // Id 6 comes from mboundView23, an icon visible only while the
                            // receiver email is non-null.
                            runshitVM.sendReportEmail(callbackArg_0, runshitVMRunshitModelReceiver.getEmail());
                        }
                    }
                }
                break;
            }
            case 7: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    RunshitItem runshitVMRunshitModel = runshitVM.getRunshitModel();
                    if (runshitVMRunshitModel != null) {
                        Sender runshitVMRunshitModelSender = runshitVMRunshitModel.getSender();
                        if (runshitVMRunshitModelSender != null) {
                            // Id 7 comes from orderSenderCall and mirrors id 3, with the sender's
                            // mobile instead of the receiver's.
                            runshitVM.doCall(callbackArg_0, runshitVMRunshitModelSender.getMobile());
                        }
                    }
                }
                break;
            }
            case 8: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    // Id 8 comes from mboundView27 and is the only showMap call that passes true.
                    runshitVM.showMap(callbackArg_0, true);
                }
                break;
            }
            case 9: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    RunshitItem runshitVMRunshitModel = runshitVM.getRunshitModel();
                    if (runshitVMRunshitModel != null) {
                        Sender runshitVMRunshitModelSender = runshitVMRunshitModel.getSender();
                        if (runshitVMRunshitModelSender != null) {
                            // Id 9 comes from mboundView28, which is shown only while the sender
                            // mobile is non-null.
                            runshitVM.sendReportPhone(callbackArg_0, runshitVMRunshitModelSender.getMobile());
                        }
                    }
                }
                break;
            }
            case 10: {
                RunshitDetailViewModel runshitVM = mRunshitVM;
                if (runshitVM != null) {
                    RunshitItem runshitVMRunshitModel = runshitVM.getRunshitModel();
                    if (runshitVMRunshitModel != null) {
                        Sender runshitVMRunshitModelSender = runshitVMRunshitModel.getSender();
                        if (runshitVMRunshitModelSender != null) {
                            // Id 10 comes from mboundView29, which is shown only while the sender
                            // email is non-null. It is the highest source id, carried by
                            // mCallback15.
                            runshitVM.sendReportEmail(callbackArg_0, runshitVMRunshitModelSender.getEmail());
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): runshitVM.runshitModel
        flag 1 (0x2L): runshitVM
        flag 2 (0x4L): runshitVM.showProgress
        flag 3 (0x8L): null
    flag mapping end*/
}
