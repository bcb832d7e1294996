/*
 * Connects a LoginViewModel to the login views in both directions. setLoginVM and property events
 * set bits in mDirtyFlags and schedule a rebind. executeBindings then copies and clears those bits
 * and updates only the views whose masks match. Typing in email or password flows back through the
 * two InverseBindingListener fields into setUsername and setPassword, and a tap on the sign-in
 * button reaches login through _internalCallbackOnClick. Every access to mDirtyFlags is
 * synchronized on this.
 */
package com.dravimex.deliver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.dravimex.deliver.R;

public class LoginActivityBindingImpl extends LoginActivityBinding implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps four view ids to slots 5 to 8 of the bindings array; executeBindings never updates
        // these views, and the constructor does not reset their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.server_radioGroup_loginActivity, 6);
        sViewsWithIds.put(R.id.server2_radioBtn_loginActivity, 7);
        sViewsWithIds.put(R.id.server1_radioBtn_loginActivity, 8);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    // Bits of the bindings that still have to be executed
    private long mDirtyFlags = -1L;
    /**
     * Runs when the email text changes and copies the text into the model only if one is set, so
     * typing before setLoginVM updates nothing.
     */
    private InverseBindingListener emailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginVM.username
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(email);
            // localize variables for thread safety
            com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;

            boolean loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {
                loginVM.setUsername(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same path as the email listener, but the text goes to setPassword.
     */
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginVM.password
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // localize variables for thread safety
            com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;

            boolean loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {
                loginVM.setPassword(((java.lang.String) callbackArg_0));
            }
        }
    };

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8; 5 to 8 are resolved through sViewsWithIds, the rest
        // from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves the single observable slot that setLoginVM registers as slot 0.
        // Index 0 is the form root; 1 to 4 are email, progress bar, password and button.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[6]
            );
        this.email.setTag(null);
        this.emailLoginForm.setTag(null);
        this.emailSignInButton.setTag(null);
        this.loginProgress.setTag(null);
        this.password.setTag(null);
        // Associates root with this binding after the five bound views have had their tags reset.
        setRootTag(root);
        // listeners
        mCallback32 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 1);
        // Sets 0x10 and schedules a pass; every mask in executeBindings includes 0x10, so the
        // first pass reads all three properties and installs the watchers and click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits, which is enough because 0x10 alone makes
                // every section run.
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
        // loginVM
        if (com.dravimex.deliver.BR.loginVM == variableId) {
            // Other ids return false so the caller can try another binding.
            setLoginVM((com.dravimex.deliver.viewModels.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginVM(@Nullable com.dravimex.deliver.viewModels.LoginViewModel LoginVM) {
        // Moves the slot-0 change listener from the previous model to this one, so events from a
        // replaced model stop marking bits here.
        updateRegistration(0, LoginVM);
        this.mLoginVM = LoginVM;
        synchronized(this) {
            // 0x1 is in every read mask, so a new model refreshes text and visibility; listener
            // setup is checked only against 0x10 and is not repeated.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dravimex.deliver.BR.loginVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; any other id returns false and schedules
                // nothing.
                return onChangeLoginVM((com.dravimex.deliver.viewModels.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginVM(com.dravimex.deliver.viewModels.LoginViewModel LoginVM, int fieldId) {
        // whole view model
        if (fieldId == com.dravimex.deliver.BR._all) {
            synchronized(this) {
                    // BR._all sets 0x1, which every read mask contains, so all three properties
                    // are reread.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // username
        else if (fieldId == com.dravimex.deliver.BR.username) {
            synchronized(this) {
                    // Example: a username event sets 0x2, which matches only mask 0x13
                    // (0x10|0x2|0x1), so the next pass rewrites the email text and leaves
                    // visibility and password alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // showProgress
        else if (fieldId == com.dravimex.deliver.BR.showProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // password
        else if (fieldId == com.dravimex.deliver.BR.password) {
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
            // Copying and clearing under the lock means an event arriving while views are updated
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // loginVM.showProgress
        boolean loginVMShowProgress = false;
        // loginVM
        com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;
        // loginVM.username
        java.lang.String loginVMUsername = null;
        // loginVM.password
        java.lang.String loginVMPassword = null;

        // 0x1f spans bits 0x1 to 0x10; the getters are called only when one of these is set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                // read loginVM.showProgress
                loginVMShowProgress = androidx.databinding.ViewDataBinding.safeUnbox(loginVM != null ? loginVM.getShowProgress() : null);
                if(loginVMShowProgress) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // With no model both strings stay null, and the setText calls below receive null.
            if ((dirtyFlags & 0x13L) != 0 && loginVM != null) {
                // read loginVM.username
                loginVMUsername = loginVM.getUsername();
            }
            if ((dirtyFlags & 0x19L) != 0 && loginVM != null) {
                // read loginVM.password
                loginVMPassword = loginVM.getPassword();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, loginVMUsername);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // showProgress true hides email and password and shows the spinner; false does the
            // reverse. The sign-in button's visibility is never changed here.
            this.email.setVisibility(((loginVMShowProgress) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            this.loginProgress.setVisibility(((loginVMShowProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.password.setVisibility(((loginVMShowProgress) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the after-change watcher is attached; this block depends on 0x10 alone, so it
            // runs on full refreshes only.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            this.emailSignInButton.setOnClickListener(mCallback32);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, loginVMPassword);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;
        // loginVM != null
        boolean loginVMJavaLangObjectNull = (loginVM) != (null);
        if (loginVMJavaLangObjectNull) {
            // The tapped view is passed to login; with no model the tap does nothing.
            loginVM.login(callbackArg_0);
        }
    }
}
