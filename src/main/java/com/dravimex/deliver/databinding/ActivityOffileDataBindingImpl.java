/*
 * Binds the offline-items layout by placing its root `LinearLayout` in slot 0 and the list in slot
 * 1 of the bindings array. It keeps a dirty mask in which 0x2 marks the initial pass and 0x1 a
 * whole-model change. `setOfflineVM` only stores the model; it registers no observer and requests
 * no rebind. `executeBindings` writes nothing to the views and only clears the mask, so the list
 * is filled by code outside this class.
 */
package com.dravimex.deliver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.OfflineItemsViewModel;

public class ActivityOffileDataBindingImpl extends ActivityOffileDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list needs an id lookup; slot 0 holds the root view.
        sViewsWithIds.put(R.id.lstOffline, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityOffileDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array, slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityOffileDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot. `onFieldChange` is reached only for an observable
        // registered in slot 0, and `setOfflineVM` registers none.
        super(bindingComponent, root, 1
            , (ListView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the initial bit so `hasPendingBindings` reports work until the first pass
                // clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of offlineVM
        if (com.dravimex.deliver.BR.offlineVM == variableId) {
            // Only the `offlineVM` id is accepted; any other id returns false.
            setOfflineVM((OfflineItemsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOfflineVM(@Nullable OfflineItemsViewModel OfflineVM) {
        // Only stores the reference. No rebind is scheduled, so this call alone refreshes no view.
        this.mOfflineVM = OfflineVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfflineVM((OfflineItemsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfflineVM(OfflineItemsViewModel OfflineVM, int fieldId) {
        // whole object changed
        if (fieldId == com.dravimex.deliver.BR._all) {
            // `BR._all` sets the whole-model bit; other property ids return false.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit makes `hasPendingBindings` return false until `invalidateAll` or
            // a model notification sets a bit again.
            mDirtyFlags = 0;
        }
    }
}
