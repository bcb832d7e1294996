/*
 * Binds a PrintPreviewModel to the print_view layout. It caches each view that carries a binding
 * expression and turns change signals into bits in mDirtyFlags. On rebind it copies strings from
 * the model's pickup, sender, receiver, local pickup and the object returned by getCn into text
 * views. Setters and change callbacks only mark flags and call requestRebind, while
 * executeBindings later reads and clears the flags under the same lock, so several changes before
 * a frame collapse into one pass. Two click listeners send button presses back through
 * _internalCallbackOnClick to the model's share and print methods.
 */
package com.dravimex.deliver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;

public class PrintViewBindingImpl extends PrintViewBinding implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 31–36 of the bindings array to views that have an id but no binding expression.
     * mapBindings fills the other slots from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.print_previewContainer, 31);
        sViewsWithIds.put(R.id.print_preview__pure_layout, 32);
        sViewsWithIds.put(R.id.print_top_info_parent, 33);
        sViewsWithIds.put(R.id.print_section1, 34);
        sViewsWithIds.put(R.id.print_section3, 35);
        sViewsWithIds.put(R.id.print_item_barcode, 36);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * The only cached view that is a Button; it never gets text, only mCallback31.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.TextView mboundView29;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Like mCallback30, this listener is created once in the constructor, but with source id 2, so
     * clicks on mboundView2 reach print.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    /**
     * mapBindings walks the inflated tree into an array of 37 slots (indices 0–36), which the
     * private constructor then unpacks.
     */
    public PrintViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Slot layout: 0 is the root ScrollView, 1 savePickup, 2–29 the mboundView fields, 30
     * txtPtinPreviewConsNo, and 31–36 the id-only views from sViewsWithIds. The 1 passed to super
     * is the count of observed objects, matching local field id 0 used for the model.
     */
    private PrintViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            , (com.dravimex.deliver.common.NestedListView) bindings[36]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.Button) bindings[1]
            , (com.dravimex.deliver.common.TextBarcode) bindings[30]
            );
        // Each cached view has the tag that mapBindings used to locate it cleared once the
        // reference is held.
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Views kept in base-class fields get their tags cleared the same way.
        this.printContent.setTag(null);
        this.savePickup.setTag(null);
        this.txtPtinPreviewConsNo.setTag(null);
        // Ties this binding to its root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback30 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 1);
        mCallback31 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 2);
        // Leaves only flag 0x2 set and schedules the first pass. That pass sets all text, which is
        // empty while no model is set, and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Entry for callers that only know a variable id. It returns true only for the pickupVM id. A
     * non-null object of another type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.dravimex.deliver.BR.pickupVM == variableId) {
            setPickupVM((com.dravimex.deliver.viewModels.PrintPreviewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters here. updateRegistration(0, …) moves change observation from the old model to
     * the new one, or drops it for null, so later notifications arrive in onFieldChange as local
     * field 0. The model is then stored, flag 0x1 set, the binding's own listeners told that
     * pickupVM changed, and a rebind scheduled. Setting the same model again still marks it dirty
     * and rebinds all text.
     */
    public void setPickupVM(@Nullable com.dravimex.deliver.viewModels.PrintPreviewModel PickupVM) {
        updateRegistration(0, PickupVM);
        this.mPickupVM = PickupVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dravimex.deliver.BR.pickupVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePickupVM((com.dravimex.deliver.viewModels.PrintPreviewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId equal to BR._all marks the model dirty. A notification for a single property
     * id returns false and sets no flag, so the views do not refresh until something else triggers
     * a rebind.
     */
    private boolean onChangePickupVM(com.dravimex.deliver.viewModels.PrintPreviewModel PickupVM, int fieldId) {
        // 0: any property of the model changed
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives mid-pass then sets
        // fresh bits and schedules another pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pickupVMResourcesPerson = null;
        java.lang.String pickupVMResourcesPayable = null;
        java.lang.String pickupVMResourcesCOD = null;
        com.dravimex.deliver.models.pickup.Sender pickupVMPickupSender = null;
        java.lang.String pickupVMResourcesTelephone2 = null;
        java.lang.String pickupVMType = null;
        java.lang.String pickupVMResourcesAddress2 = null;
        java.lang.String pickupVMResourcesTransport = null;
        java.lang.String pickupVMResourcesService = null;
        java.lang.String pickupVMResourcesPerson2 = null;
        java.lang.String pickupVMResourcesContent = null;
        java.lang.String pickupVMResourcesPacking = null;
        java.lang.String pickupVMResourcesVat = null;
        com.dravimex.deliver.models.LocalPickup pickupVMLocalPickup = null;
        java.lang.String pickupVMResourcesFuelCharge = null;
        java.lang.String pickupVMResourcesExtraTo = null;
        com.dravimex.deliver.models.pickup.Pickup pickupVMPickup = null;
        com.dravimex.deliver.models.pickup.Receiver pickupVMPickupReceiver = null;
        java.lang.String pickupVMResourcesAddress = null;
        java.lang.String pickupVMResourcesValue = null;
        java.lang.String pickupVMResourcesCityTo = null;
        java.lang.String pickupVMResourcesWeight = null;
        java.lang.String pickupVMResourcesTelephone = null;
        java.lang.String pickupVMResourcesExtraFrom = null;
        java.lang.String itemsCountValue = null;
        java.lang.String pickupVMResourcesInsurance = null;
        // The model is read once into a local, so all values of one pass come from the same object
        // even if setPickupVM runs meanwhile.
        com.dravimex.deliver.viewModels.PrintPreviewModel pickupVM = mPickupVM;
        java.lang.String pickupVMResourcesPickupData = null;
        java.lang.String pickupVMResourcesServiceCharge = null;
        java.lang.String pickupVMResourcesCityFrom = null;
        java.lang.String pickupVMResourcesTotal = null;
        com.dravimex.deliver.models.pickup.Cn pickupVMPickupCn = null;
        java.lang.String pickupVMLocalPickupCons = null;
        java.lang.String pickupVMConsNo = null;

        // Mask 0x3 runs this block when the model changed (0x1) or on full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // getPickup and getLocalPickup are read independently, so local-pickup values
                // still show when getPickup returns null.
                if (pickupVM != null) {
                    // read pickupVM.pickup
                    pickupVMPickup = pickupVM.getPickup();
                    // read pickupVM.localPickup
                    pickupVMLocalPickup = pickupVM.getLocalPickup();
                    // read pickupVM.Type
                    pickupVMType = pickupVM.Type();
            }


                // itemsCount() already returns a String and goes straight to mboundView13;
                // getPickupData feeds mboundView12.
                if (pickupVMPickup != null) {
                    // read pickupVM.pickup.pickupData
                    pickupVMResourcesPickupData = pickupVMPickup.getPickupData();
                    // read pickupVM.pickup.cityFrom
                    pickupVMResourcesCityFrom = pickupVMPickup.getCityFrom();
                    // read pickupVM.pickup.sender
                    pickupVMPickupSender = pickupVMPickup.getSender();
                    // read pickupVM.pickup.receiver
                    pickupVMPickupReceiver = pickupVMPickup.getReceiver();
                    // read pickupVM.pickup.cityTo
                    pickupVMResourcesCityTo = pickupVMPickup.getCityTo();
                    // read pickupVM.pickup.cn
                    pickupVMPickupCn = pickupVMPickup.getCn();
                    // read pickupVM.pickup.itemsCount()
                    itemsCountValue = pickupVMPickup.itemsCount();
            }


                // getCons feeds the TextBarcode view txtPtinPreviewConsNo, and getConsNo feeds
                // mboundView29.
                if (pickupVMLocalPickup != null) {
                    // read pickupVM.localPickup.cons
                    pickupVMLocalPickupCons = pickupVMLocalPickup.getCons();
                    // read pickupVM.localPickup.consNo
                    pickupVMConsNo = pickupVMLocalPickup.getConsNo();
            }


                // Receiver values go to mboundView5 (address), 6 (telephone) and 7 (person). For
                // example, a receiver with a null telephone leaves only mboundView6 with null
                // text.
                if (pickupVMPickupReceiver != null) {
                    // read pickupVM.pickup.receiver.person
                    pickupVMResourcesPerson = pickupVMPickupReceiver.getPerson();
                    // read pickupVM.pickup.receiver.address
                    pickupVMResourcesAddress = pickupVMPickupReceiver.getAddress();
                    // read pickupVM.pickup.receiver.telephone
                    pickupVMResourcesTelephone = pickupVMPickupReceiver.getTelephone();
            }


                // Sender values go to mboundView9 (person), 10 (address) and 11 (telephone).
                if (pickupVMPickupSender != null) {
                    // read pickupVM.pickup.sender.person
                    pickupVMResourcesPerson2 = pickupVMPickupSender.getPerson();
                    // read pickupVM.pickup.sender.address
                    pickupVMResourcesAddress2 = pickupVMPickupSender.getAddress();
                    // read pickupVM.pickup.sender.telephone
                    pickupVMResourcesTelephone2 = pickupVMPickupSender.getTelephone();
            }


                // These fifteen getters feed mboundView14 through 28, one view each but not in the
                // order read here. For example, COD goes to 15, VAT to 24 and payable to 28.
                if (pickupVMPickupCn != null) {
                    // read pickupVM.pickup.cn.weight
                    pickupVMResourcesWeight = pickupVMPickupCn.getWeight();
                    // read pickupVM.pickup.cn.content
                    pickupVMResourcesContent = pickupVMPickupCn.getContent();
                    // read pickupVM.pickup.cn.total
                    pickupVMResourcesTotal = pickupVMPickupCn.getTotal();
                    // read pickupVM.pickup.cn.service
                    pickupVMResourcesService = pickupVMPickupCn.getService();
                    // read pickupVM.pickup.cn.Fuel_Charge
                    pickupVMResourcesFuelCharge = pickupVMPickupCn.getFuel_Charge();
                    // read pickupVM.pickup.cn.transport
                    pickupVMResourcesTransport = pickupVMPickupCn.getTransport();
                    // read pickupVM.pickup.cn.Service_Charge
                    pickupVMResourcesServiceCharge = pickupVMPickupCn.getService_Charge();
                    // read pickupVM.pickup.cn.insurance
                    pickupVMResourcesInsurance = pickupVMPickupCn.getInsurance();
                    // read pickupVM.pickup.cn.VAT
                    pickupVMResourcesVat = pickupVMPickupCn.getVAT();
                    // read pickupVM.pickup.cn.payable
                    pickupVMResourcesPayable = pickupVMPickupCn.getPayable();
                    // read pickupVM.pickup.cn.packing
                    pickupVMResourcesPacking = pickupVMPickupCn.getPacking();
                    // read pickupVM.pickup.cn.Extra_From
                    pickupVMResourcesExtraFrom = pickupVMPickupCn.getExtra_From();
                    // read pickupVM.pickup.cn.COD
                    pickupVMResourcesCOD = pickupVMPickupCn.getCOD();
                    // read pickupVM.pickup.cn.value
                    pickupVMResourcesValue = pickupVMPickupCn.getValue();
                    // read pickupVM.pickup.cn.Extra_To
                    pickupVMResourcesExtraTo = pickupVMPickupCn.getExtra_To();
            }
        }
        // Uses the same 0x3 mask as the read block, so values computed above are applied in the
        // same pass. The standard adapter leaves a view alone when its text already equals the new
        // value.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, pickupVMResourcesAddress2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, pickupVMResourcesTelephone2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, pickupVMResourcesPickupData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, itemsCountValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, pickupVMResourcesWeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, pickupVMResourcesCOD);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, pickupVMResourcesContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, pickupVMResourcesExtraFrom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, pickupVMResourcesExtraTo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, pickupVMResourcesFuelCharge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, pickupVMResourcesServiceCharge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, pickupVMResourcesTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, pickupVMResourcesTransport);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, pickupVMResourcesInsurance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, pickupVMResourcesVat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView25, pickupVMResourcesPacking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, pickupVMResourcesValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView27, pickupVMResourcesService);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView28, pickupVMResourcesPayable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView29, pickupVMConsNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, pickupVMType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, pickupVMResourcesCityTo);
            // Receiver address and person go through PrintPreviewModel.setLabel instead of the
            // standard text adapter. Whatever setLabel does to a view applies to mboundView5 and
            // mboundView7 only.
            com.dravimex.deliver.viewModels.PrintPreviewModel.setLabel(this.mboundView5, pickupVMResourcesAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, pickupVMResourcesTelephone);
            com.dravimex.deliver.viewModels.PrintPreviewModel.setLabel(this.mboundView7, pickupVMResourcesPerson);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, pickupVMResourcesCityFrom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, pickupVMResourcesPerson2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPtinPreviewConsNo, pickupVMLocalPickupCons);
        }
        // Mask 0x2 only, so listeners are attached on full invalidation and not on a plain model
        // change. No rebinding is needed when the model is replaced, because the handlers read
        // mPickupVM at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            // mboundView2 gets source id 2 (print) and savePickup gets source id 1 (share).
            this.mboundView2.setOnClickListener(mCallback31);
            this.savePickup.setOnClickListener(mCallback30);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // pickupVM != null
                boolean pickupVMJavaLangObjectNull = false;
                // pickupVM
                com.dravimex.deliver.viewModels.PrintPreviewModel pickupVM = mPickupVM;

                pickupVMJavaLangObjectNull = (pickupVM) != (null);
                if (pickupVMJavaLangObjectNull) {

                    pickupVM.share(callbackArg_0);
                }
                break;
            }
            case 2: {
                // pickupVM != null
                boolean pickupVMJavaLangObjectNull = false;
                // pickupVM
                com.dravimex.deliver.viewModels.PrintPreviewModel pickupVM = mPickupVM;

                pickupVMJavaLangObjectNull = (pickupVM) != (null);
                if (pickupVMJavaLangObjectNull) {

                    // Mirrors case 1 with the same null guard, but calls print with the clicked
                    // view.
                    pickupVM.print(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pickupVM
        flag 1 (0x2L): null
    flag mapping end*/
}
