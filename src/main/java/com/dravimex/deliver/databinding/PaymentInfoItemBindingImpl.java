/*
 * Shows a PaymentInfo's amountTitle and method in two text views. Setting the model, or a notice
 * about either property, ORs a bit into mDirtyFlags. executeBindings snapshots and clears the bits
 * and refreshes only the matching texts. The setup bit that invalidateAll sets belongs to both
 * masks, so the first pass fills both views.
 */
package com.dravimex.deliver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dirty bits: 0x1 is the whole PaymentInfo, 0x2 is amountTitle, 0x4 is method, 0x8 is setup.
 * This layout is one-way, with no watchers or listeners.
 */
public class PaymentInfoItemBindingImpl extends PaymentInfoItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all three slots come from mapBindings walking the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView txtPaymentMethod;

    public PaymentInfoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three slots: the root LinearLayout in 0, the amount TextView in 1 and txtPaymentMethod
        // in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // There is one observed local field, the PaymentInfo, as local field 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.txtPaymentMethod = (android.widget.TextView) bindings[2];
        this.txtPaymentMethod.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (com.dravimex.deliver.BR.paymentModel == variableId) {
            setPaymentModel((com.dravimex.deliver.models.PaymentInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaymentModel(@Nullable com.dravimex.deliver.models.PaymentInfo PaymentModel) {
        // Observes the new model as local field 0, so onChangePaymentModel hears its notices.
        updateRegistration(0, PaymentModel);
        this.mPaymentModel = PaymentModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dravimex.deliver.BR.paymentModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePaymentModel((com.dravimex.deliver.models.PaymentInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangePaymentModel(com.dravimex.deliver.models.PaymentInfo PaymentModel, int fieldId) {
        // For example, a BR.method notice sets 0x4. Since 0x4 & 0xb is 0 and 0x4 & 0xd is 4, only
        // txtPaymentMethod is reread. Unknown ids set nothing and return false.
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.amountTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.method) {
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps any notice that arrives during the pass as a bit for
            // another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // PaymentModel
        com.dravimex.deliver.models.PaymentInfo PaymentModel = mPaymentModel;
        // PaymentModel.method
        java.lang.String PaymentModelMethod = null;
        // PaymentModel.amountTitle
        java.lang.String PaymentModelAmountTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // A null model skips both reads, so both texts are set to null below.
                if ((dirtyFlags & 0xbL) != 0 && PaymentModel != null) {
                    // read PaymentModel.amountTitle
                    PaymentModelAmountTitle = PaymentModel.getAmountTitle();
                }
                if ((dirtyFlags & 0xdL) != 0 && PaymentModel != null) {
                    // read PaymentModel.method
                    PaymentModelMethod = PaymentModel.getMethod();
                }
        }
        // The amount title is set on the setup, whole-model or amountTitle bit, so a fresh model
        // (0x1) refreshes both views.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, PaymentModelAmountTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPaymentMethod, PaymentModelMethod);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
