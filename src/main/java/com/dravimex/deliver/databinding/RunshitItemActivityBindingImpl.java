/*
 * Concrete binding for runshit_item_activity, with one observable slot and no expressions that
 * read the view model. mDirtyFlags bit 0 marks a whole-object change reported for the model, and
 * bit 1 marks a full invalidation. The constructor and invalidateAll set bit 1 and request a
 * rebind. executeBindings then only clears the flags, because no view here takes a value from the
 * model.
 */
package com.dravimex.deliver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RunshitItemActivityBindingImpl extends RunshitItemActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RunshitItemActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of size 1; with both lookup tables null, only the root lands
        // at index 0 and becomes runshitItemActivity.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RunshitItemActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the binding tag on the view, and setRootTag then stores this binding on the root
        // so bind can find it again.
        this.runshitItemActivity.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation so the first pending-bindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, so it replaces any bit 0 already set, since 0x2 stands
            // for everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from either a model change or a full invalidation, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the runshitVM variable's returns false and is ignored.
        if (com.dravimex.deliver.BR.runshitVM == variableId) {
            setRunshitVM((com.dravimex.deliver.viewModels.RunshitItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model only: no observer registration, no flag and no rebind request, since no
     * view reads it.
     */
    public void setRunshitVM(@Nullable com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitVM) {
        this.mRunshitVM = RunshitVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRunshitVM((com.dravimex.deliver.viewModels.RunshitItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRunshitVM(com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitVM, int fieldId) {
        // Only whole-object notices (BR._all) set bit 0; a notice for a single property returns
        // false and leaves the flags alone.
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
        synchronized(this) {
            // Clearing the flags is the whole rebind here, as no view is bound to an expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): runshitVM
        flag 1 (0x2L): null
    flag mapping end*/
}
