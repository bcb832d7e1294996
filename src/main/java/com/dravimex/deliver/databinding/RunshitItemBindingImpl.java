/*
 * Binds a RunshitItem to a CardView row: the three text views show its address, name and
 * consignment number, and a tap on the call icon calls makeCall on the item. setRunshitItem
 * registers the item in observer slot 0, sets dirty bit 0 and requests a rebind. Whole-object
 * notices from the item set the same bit through onFieldChange. executeBindings takes and clears
 * the flags under the lock. It rewrites the texts when bit 0 or 1 is set, and attaches the click
 * listener only on bit 1, which invalidateAll sets.
 */
package com.dravimex.deliver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RunshitItemBindingImpl extends RunshitItemBinding implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root card view, kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * One listener for the whole binding, built with this binding as its Listener and source id 1,
     * so it never has to change when the item does.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public RunshitItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array of 5 views, used by the constructor as index 0 card, 1 address, 2 call icon, 3
        // name and 4 track id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RunshitItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: a single observable slot, which holds the item.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.ordersCustomerAddress.setTag(null);
        this.ordersCustomerName.setTag(null);
        this.ordersTrackId.setTag(null);
        this.runshitCustomerCall.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first binding pass, which attaches it on bit 1, gets
        // a non-null listener.
        mCallback1 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 1);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the runshitItem variable's returns false.
        if (com.dravimex.deliver.BR.runshitItem == variableId) {
            setRunshitItem((com.dravimex.deliver.models.RunshitItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRunshitItem(@Nullable com.dravimex.deliver.models.RunshitItem RunshitItem) {
        // Points observer slot 0 at the new item, so later change notices come from it and not
        // from the previous item.
        updateRegistration(0, RunshitItem);
        this.mRunshitItem = RunshitItem;
        synchronized(this) {
            // Sets bit 0 only: the texts are refreshed, while the click listener already attached
            // is left alone.
            mDirtyFlags |= 0x1L;
        }
        // The same BR id lets listeners of this binding hear that the variable was replaced.
        notifyPropertyChanged(com.dravimex.deliver.BR.runshitItem);
        // Schedules executeBindings rather than running it now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRunshitItem((com.dravimex.deliver.models.RunshitItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRunshitItem(com.dravimex.deliver.models.RunshitItem RunshitItem, int fieldId) {
        // A single-property notice returns false, so only whole-object notices mark the row for
        // refresh.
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
        // Snapshot and clear under the lock, so a change that arrives during binding sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String runshitItemConsignmentNo = null;
        java.lang.String runshitItemAddress = null;
        java.lang.String runshitItemName = null;
        com.dravimex.deliver.models.RunshitItem runshitItem = mRunshitItem;

        // Mask 0x3 covers both an item change and a full invalidation; after setRunshitItem the
        // flags are 0x1, and 0x1 & 0x3 = 1, so the strings are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null, and the text views are then set with
                // null.
                if (runshitItem != null) {
                    // read runshitItem.consignmentNo
                    runshitItemConsignmentNo = runshitItem.getConsignmentNo();
                    // read runshitItem.address
                    runshitItemAddress = runshitItem.getAddress();
                    // read runshitItem.name
                    runshitItemName = runshitItem.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ordersCustomerAddress, runshitItemAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ordersCustomerName, runshitItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ordersTrackId, runshitItemConsignmentNo);
        }
        // After setRunshitItem, 0x1 & 0x2 = 0, so the listener is set only after a full
        // invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.runshitCustomerCall.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Reads the field at click time, so the current item gets the call; with no item the tap
        // does nothing, and sourceId is not checked.
        com.dravimex.deliver.models.RunshitItem runshitItem = mRunshitItem;
        if (runshitItem != null) {
            runshitItem.makeCall(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RunshitItem
        flag 1 (0x2L): null
    flag mapping end*/
}
