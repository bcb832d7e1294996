/*
 * Keeps an order row's three text views in step with one OrderItem, in both directions. Setting
 * the item, or any notice it sends about address, customerName or trackId, ORs a bit into
 * mDirtyFlags. executeBindings snapshots and clears the bits, then reads and sets only the texts
 * whose masks match. The setup pass adds one text watcher per view, and each watcher's inverse
 * listener writes the view's text back through the matching OrderItem setter. The call icon only
 * gets a field; nothing here binds data or clicks to it.
 */
package com.dravimex.deliver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravimex.deliver.R;

/**
 * Dirty bits: 0x1 is the whole OrderItem, 0x2, 0x4 and 0x8 are address, customerName and trackId, 0x10 is
 * setup. Each text view refreshes on the setup bit, the whole-model bit or its own field bit.
 */
public class OrderItemBindingImpl extends OrderItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the call icon is looked up by id, into slot 4. The constructor reads slots 0 to 3
        // without an entry here, so mapBindings fills them from the layout.
        sViewsWithIds.put(R.id.order_customer_call, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener ordersCustomerAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies ordersCustomerAddress's current text into the item's address, and the next two
        // listeners do the same for customerName and trackId. With no item bound, the text is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of OrderItem.address
            //         is OrderItem.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ordersCustomerAddress);
            // localize variables for thread safety
            // OrderItem != null
            boolean OrderItemJavaLangObjectNull = false;
            // OrderItem
            com.dravimex.deliver.models.OrderItem OrderItem = mOrderItem;

            OrderItemJavaLangObjectNull = (OrderItem) != (null);
            if (OrderItemJavaLangObjectNull) {
                OrderItem.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener ordersCustomerNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of OrderItem.customerName
            //         is OrderItem.setCustomerName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ordersCustomerName);
            // localize variables for thread safety
            // OrderItem != null
            boolean OrderItemJavaLangObjectNull = false;
            // OrderItem
            com.dravimex.deliver.models.OrderItem OrderItem = mOrderItem;

            OrderItemJavaLangObjectNull = (OrderItem) != (null);
            if (OrderItemJavaLangObjectNull) {
                OrderItem.setCustomerName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener ordersTrackIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of OrderItem.trackId
            //         is OrderItem.setTrackId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ordersTrackId);
            // localize variables for thread safety
            // OrderItem != null
            boolean OrderItemJavaLangObjectNull = false;
            // OrderItem
            com.dravimex.deliver.models.OrderItem OrderItem = mOrderItem;

            OrderItemJavaLangObjectNull = (OrderItem) != (null);
            if (OrderItemJavaLangObjectNull) {
                OrderItem.setTrackId(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public OrderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Uses five slots, 0 to 4, one per view, with the root LinearLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OrderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // There is one observed local field: the OrderItem, which setOrderItem registers as local
        // field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ordersCustomerAddress.setTag(null);
        this.ordersCustomerName.setTag(null);
        this.ordersTrackId.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass, with only setup bit 0x10 set, fills all three texts and
        // attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just 0x10. Since 0x13, 0x15 and 0x19
                // all contain 0x10, every text is set and the watcher step runs.
                mDirtyFlags = 0x10L;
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
        if (com.dravimex.deliver.BR.orderItem == variableId) {
            setOrderItem((com.dravimex.deliver.models.OrderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderItem(@Nullable com.dravimex.deliver.models.OrderItem OrderItem) {
        // Watches the new item as local field 0, so its change notices reach onFieldChange.
        updateRegistration(0, OrderItem);
        this.mOrderItem = OrderItem;
        synchronized(this) {
            // Bit 0x1 is in all three read masks, so a new item refreshes every text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dravimex.deliver.BR.orderItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrderItem((com.dravimex.deliver.models.OrderItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrderItem(com.dravimex.deliver.models.OrderItem OrderItem, int fieldId) {
        // For example, a BR.customerName notice sets 0x4, which matches 0x15 but not 0x13 or 0x19,
        // so only ordersCustomerName is reread and set. Unknown ids set no bit and return false.
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.address) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.customerName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.trackId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Taking and zeroing the bits together under the lock means a notice arriving mid-pass
            // leaves a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // OrderItem
        com.dravimex.deliver.models.OrderItem OrderItem = mOrderItem;
        // OrderItem.trackId
        java.lang.String OrderItemTrackId = null;
        // OrderItem.customerName
        java.lang.String OrderItemCustomerName = null;
        // OrderItem.address
        java.lang.String OrderItemAddress = null;

        if ((dirtyFlags & 0x1fL) != 0) {
                // Each read needs both its bit and a non-null item; with no item, all three locals
                // stay null and the views are given null text.
                if ((dirtyFlags & 0x13L) != 0 && OrderItem != null) {
                    // read OrderItem.address
                    OrderItemAddress = OrderItem.getAddress();
                }
                if ((dirtyFlags & 0x15L) != 0 && OrderItem != null) {
                    // read OrderItem.customerName
                    OrderItemCustomerName = OrderItem.getCustomerName();
                }
                // 0x19 is setup, the whole item and its trackId field, which drive the track id.
                if ((dirtyFlags & 0x19L) != 0 && OrderItem != null) {
                    // read OrderItem.trackId
                    OrderItemTrackId = OrderItem.getTrackId();
                }
        }
        // The address text is set when the setup, whole-item or address bit is present; the two
        // setText steps below follow the same pattern with their own masks.
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ordersCustomerAddress, OrderItemAddress);
        }
        // This step runs only on setup, and each watcher passes only its inverse listener, so
        // edits flow back to the item through the matching setter.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ordersCustomerAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ordersCustomerAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ordersCustomerName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ordersCustomerNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ordersTrackId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ordersTrackIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ordersCustomerName, OrderItemCustomerName);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ordersTrackId, OrderItemTrackId);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
