/*
 * Keeps the runsheet screen's views in step with one RunshitItemViewModel. Setting the model, or a
 * change the model reports, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the object lock and touches only the views whose bits
 * are set. The search box is two-way: the text watcher added on the setup pass writes typed text
 * back through setConsNo, while consNo changes refill the box. Three click listeners carry ids 1,
 * 2 and 3, which _internalCallbackOnClick maps to searchCons, openPickupForm and openRouting; each
 * call is skipped while the model is null.
 */
package com.dravimex.deliver.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravimex.deliver.R;

/**
 * Binds the runsheet screen layout to a RunshitItemViewModel. Dirty bits: 0x1 is the whole model,
 * 0x2 is the model's consNo, 0x4 is its field, 0x8 is the one-time setup done by
 * invalidateAll.
 */
public class MyRunshitActivityBindingImpl extends MyRunshitActivityBinding  implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view resource id to its slot in the array that mapBindings fills, and the
        // constructor reads slot n back with a cast. For example, R.id.consCount sits at 11 and
        // becomes the first TextView passed to the superclass. Slots 0 to 6 have no entry here,
        // yet the constructor still reads them, so mapBindings must fill them from the layout
        // itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawer_btn, 7);
        sViewsWithIds.put(R.id.frame_layout_camera_frag_runsheetactivity, 8);
        sViewsWithIds.put(R.id.swipeToRefresh, 9);
        sViewsWithIds.put(R.id.runsheetInfo, 10);
        sViewsWithIds.put(R.id.consCount, 11);
        sViewsWithIds.put(R.id.consCountValue, 12);
        sViewsWithIds.put(R.id.itemsCount, 13);
        sViewsWithIds.put(R.id.itemsCountContent, 14);
        sViewsWithIds.put(R.id.totalPayment, 15);
        sViewsWithIds.put(R.id.totalPaymentContent, 16);
        sViewsWithIds.put(R.id.myRunshitListView, 17);
        sViewsWithIds.put(R.id.downloadRunsheet, 18);
        sViewsWithIds.put(R.id.loading_parent, 19);
        sViewsWithIds.put(R.id.imageView7, 20);
        sViewsWithIds.put(R.id.not_found_1, 21);
        sViewsWithIds.put(R.id.progress_bar_1, 22);
        sViewsWithIds.put(R.id.not_found_2, 23);
        sViewsWithIds.put(R.id.progress_bar_2, 24);
        sViewsWithIds.put(R.id.progress_bar_3, 25);
        sViewsWithIds.put(R.id.not_found_3, 26);
        sViewsWithIds.put(R.id.load_status, 27);
        sViewsWithIds.put(R.id.tv_progress, 28);
        sViewsWithIds.put(R.id.progress_bar, 29);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * These root-level views have no public field: mboundView1 takes the search click, while
     * mboundView3 and mboundView4 swap visibility on the model's field value.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback5 (id 3) goes on fabRout, mCallback4 (id 1) on mboundView1 and mCallback6 (id 2) on
     * fab, and all three are set only on the setup pass.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener txtSearchTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when txtSearch's text changes, once the setup pass has attached it as a watcher; it
        // reads the current text as a String and pushes it into the model.
        @Override
        public void onChange() {
            // Inverse of RunshitItemView.consNo
            //         is RunshitItemView.setConsNo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtSearch);
            // localize variables for thread safety
            // RunshitItemView != null
            boolean RunshitItemViewJavaLangObjectNull = false;
            // RunshitItemView
            com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitItemView = mRunshitItemView;

            // With no model bound, the typed text is dropped and nothing is stored.
            RunshitItemViewJavaLangObjectNull = (RunshitItemView) != (null);
            if (RunshitItemViewJavaLangObjectNull) {
                RunshitItemView.setConsNo(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings scans root into a 30-slot array, indices 0 to 29, matching the largest slot in
     * sViewsWithIds, and the private constructor then unpacks that array.
     */
    public MyRunshitActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private MyRunshitActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the local field count: only the model is observed, as local field 0 in
        // setRunshitItemView and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[2]
            );
        this.drawerLayout2.setTag(null);
        this.fab.setTag(null);
        this.fabRout.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.txtSearch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 3);
        // Each listener carries the id that _internalCallbackOnClick switches on: 3 for mCallback5
        // just above, 1 here and 2 for mCallback6 below.
        mCallback4 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 2);
        // Runs last, so the setup pass it schedules finds mCallback4 to mCallback6 already built
        // when it hands them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the field's all-ones starting value with only
                // the setup bit. Every mask in executeBindings (0xf, 0xd, 0xb, 0x8) contains 0x8,
                // so this alone refreshes every view and reattaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the setup bit included, counts as pending; this layout has no included
            // bindings to consult as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows the variable is not in this layout.
        if (com.dravimex.deliver.BR.runshitItemView == variableId) {
            // A variable of the wrong type fails this cast with a ClassCastException.
            setRunshitItemView((com.dravimex.deliver.viewModels.RunshitItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRunshitItemView(@Nullable com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitItemView) {
        // Registers the new model as observed local field 0, so its property notifications come
        // back through onFieldChange with localFieldId 0.
        updateRegistration(0, RunshitItemView);
        this.mRunshitItemView = RunshitItemView;
        synchronized(this) {
            // Bit 0x1 is in both the 0xd and 0xb masks, so the next pass rereads both field and
            // consNo from the new model.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its runshitItemView property changed; the
        // requestRebind after it schedules executeBindings.
        notifyPropertyChanged(com.dravimex.deliver.BR.runshitItemView);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists here; any other id sets no bit and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRunshitItemView((com.dravimex.deliver.viewModels.RunshitItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRunshitItemView(com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitItemView, int fieldId) {
        // A true return reports that a bit was set and a rebind is due, while unknown property ids
        // set nothing and return false. For example, BR.field sets 0x4, which reaches only the
        // visibility step through mask 0xd and leaves txtSearch alone.
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.consNo) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.dravimex.deliver.BR.field) {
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
            // Copies and clears the bits in one locked step, so a change arriving while views are
            // being updated sets a fresh bit for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean RunshitItemViewFieldEqualsPickupMan = false;
        java.lang.String RunshitItemViewField = null;
        java.lang.String RunshitItemViewConsNo = null;
        // RunshitItemView
        com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitItemView = mRunshitItemView;
        // RunshitItemView.field.equals("pickup_man") ? View.VISIBLE : View.GONE
        int RunshitItemViewFieldEqualsPickupManViewVisibleViewGone = 0;
        // RunshitItemView.field.equals("pickup_man") ? View.GONE : View.VISIBLE
        int RunshitItemViewFieldEqualsPickupManViewGoneViewVisible = 0;

        // 0xd groups the model, field and setup bits, which drive visibility; 0xb groups the
        // model, consNo and setup bits, which drive the search text.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {
                        // With no model the field stays null and the comparison below is false, so
                        // mboundView3 is shown and mboundView4 is GONE.
                        if (RunshitItemView != null) {
                                // read RunshitItemView.field
                                RunshitItemViewField = RunshitItemView.getField();
                        }

                        // read RunshitItemView.field.equals("pickup_man")
                        RunshitItemViewFieldEqualsPickupMan = (RunshitItemViewField != null) && RunshitItemViewField.equals("pickup_man");
                    if((dirtyFlags & 0xdL) != 0) {
                        if(RunshitItemViewFieldEqualsPickupMan) {
                                dirtyFlags |= 0xa0L;
                        }
                        else {
                                dirtyFlags |= 0x50L;
                        }
                    }
                        // read RunshitItemView.field.equals("pickup_man") ? View.VISIBLE : View.GONE
                        RunshitItemViewFieldEqualsPickupManViewVisibleViewGone = ((RunshitItemViewFieldEqualsPickupMan) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read RunshitItemView.field.equals("pickup_man") ? View.GONE : View.VISIBLE
                        RunshitItemViewFieldEqualsPickupManViewGoneViewVisible = ((RunshitItemViewFieldEqualsPickupMan) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // A field-only change (0x4) misses this mask, so consNo is not reread and
                // txtSearch keeps whatever the user has typed.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (RunshitItemView != null) {
                                // read RunshitItemView.consNo
                                RunshitItemViewConsNo = RunshitItemView.getConsNo();
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the setup pass attaches the click listeners and the watcher; later passes
            // without bit 0x8 leave them in place.
            this.fab.setOnClickListener(mCallback6);
            this.fabRout.setOnClickListener(mCallback5);
            this.mboundView1.setOnClickListener(mCallback4);
            // Passes only the inverse listener, so each text change in txtSearch reaches
            // txtSearchTextAttrChanged and, from there, setConsNo.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtSearchTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // mboundView4 is shown only for the "pickup_man" field, mboundView3 otherwise
            this.mboundView3.setVisibility(RunshitItemViewFieldEqualsPickupManViewGoneViewVisible);
            this.mboundView4.setVisibility(RunshitItemViewFieldEqualsPickupManViewVisibleViewGone);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // For example, the pass after setRunshitItemView has bit 0x1 set, 0x1 & 0xb is
            // nonzero, and txtSearch gets the new model's consNo; with no model it is passed null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSearch, RunshitItemViewConsNo);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the model once into a local, does nothing while it is null, and passes
        // the clicked view on to the model method.
        switch(sourceId) {
            // Id 3 comes from mCallback5 on fabRout.
            case 3: {
                // localize variables for thread safety
                // RunshitItemView
                com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitItemView = mRunshitItemView;
                // RunshitItemView != null
                boolean RunshitItemViewJavaLangObjectNull = false;

                RunshitItemViewJavaLangObjectNull = (RunshitItemView) != (null);
                if (RunshitItemViewJavaLangObjectNull) {
                    RunshitItemView.openRouting(callbackArg_0);
                }
                break;
            }
            // Id 1 comes from mCallback4 on mboundView1.
            case 1: {
                // localize variables for thread safety
                // RunshitItemView
                com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitItemView = mRunshitItemView;
                // RunshitItemView != null
                boolean RunshitItemViewJavaLangObjectNull = false;

                RunshitItemViewJavaLangObjectNull = (RunshitItemView) != (null);
                if (RunshitItemViewJavaLangObjectNull) {
                    RunshitItemView.searchCons(callbackArg_0);
                }
                break;
            }
            // Id 2 comes from mCallback6 on fab.
            case 2: {
                // localize variables for thread safety
                // RunshitItemView
                com.dravimex.deliver.viewModels.RunshitItemViewModel RunshitItemView = mRunshitItemView;
                // RunshitItemView != null
                boolean RunshitItemViewJavaLangObjectNull = false;

                RunshitItemViewJavaLangObjectNull = (RunshitItemView) != (null);
                if (RunshitItemViewJavaLangObjectNull) {
                    RunshitItemView.openPickupForm(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
