/*
 * Keeps four EditTexts and the progress spinner of the profile-edit form in two-way sync with a
 * LoginViewModel. Outbound, setLoginVM and observed property changes set bits in mDirtyFlags and
 * request a rebind; executeBindings consumes the bits, calls only the getters whose masks match,
 * and writes text and visibility. Inbound, one InverseBindingListener per field pushes typed text
 * into the matching setter, and a click on the sign-in button is answered by
 * _internalCallbackOnClick, which calls updateProfile. Bit 0x1 marks a new model, 0x2 firstName,
 * 0x4 showProgress, 0x8 lastName, 0x10 mobile, 0x20 nationalCode and 0x40 a full invalidation.
 */
package com.dravimex.deliver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;

public class EditProfileLayoutBindingImpl extends EditProfileLayoutBinding implements com.dravimex.deliver.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The header image is found by its id rather than by a binding tag, so it takes index 7,
        // after the seven tagged views at indexes 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 7);
    }
    // listeners
    private final View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private InverseBindingListener firstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of LoginVM.firstName
            //         is LoginVM.setFirstName((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstName);
            // localize variables for thread safety
            // LoginVM
            com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;
            // LoginVM != null
            boolean loginVMJavaLangObjectNull = false;



            loginVMJavaLangObjectNull = (loginVM) != (null);
            // When no model is bound the write-back is skipped, and the typed text then lives only
            // in the EditText.
            if (loginVMJavaLangObjectNull) {




                // If setFirstName notifies BR.firstName, bit 0x2 is set and the same text comes
                // back through TextViewBindingAdapter.setText, which compares it with the current
                // text before writing, so the round trip does not loop.
                loginVM.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for the last-name field, into setLastName.
     */
    private InverseBindingListener lastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of LoginVM.lastName
            //         is LoginVM.setLastName((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastName);
            // localize variables for thread safety
            // LoginVM
            com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;
            // LoginVM != null
            boolean loginVMJavaLangObjectNull = false;



            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {




                loginVM.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for the national-code field, into setNationalCode.
     */
    private InverseBindingListener nationalCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of LoginVM.nationalCode
            //         is LoginVM.setNationalCode((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nationalCode);
            // localize variables for thread safety
            // LoginVM
            com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;
            // LoginVM != null
            boolean loginVMJavaLangObjectNull = false;



            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {




                loginVM.setNationalCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The phone field maps to the model's mobile property: typed text goes into setMobile, and the
     * displayed text comes from getMobile under bit 0x10.
     */
    private InverseBindingListener phoneNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of LoginVM.mobile
            //         is LoginVM.setMobile((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumber);
            // localize variables for thread safety
            // LoginVM != null
            boolean loginVMJavaLangObjectNull = false;
            // LoginVM
            com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;



            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {




                loginVM.setMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * All bits are set at construction, and the constructor's invalidateAll then narrows them to
     * 0x40.
     */
    private long mDirtyFlags = -1L;

    public EditProfileLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are filled: the seven tagged views plus the header found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditProfileLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the layout's tags, not the field order: index 3 is phoneNumber, 4
        // loginProgress, 5 nationalCode and 7 the header. The 1 is the single observed field, slot
        // 0, which holds the LoginViewModel.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            );
        // header is absent from this list because it was located by id and carries no binding tag
        // to clear.
        this.emailLoginForm.setTag(null);
        this.emailSignInButton.setTag(null);
        this.firstName.setTag(null);
        this.lastName.setTag(null);
        this.loginProgress.setTag(null);
        this.nationalCode.setTag(null);
        this.phoneNumber.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.dravimex.deliver.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone satisfies every mask in executeBindings, and it is the only bit that
                // also installs the click listener and the text watchers.
                mDirtyFlags = 0x40L;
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
        // 35: loginVM
        if (BR.loginVM == variableId) {
            setLoginVM((com.dravimex.deliver.viewModels.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginVM(@Nullable com.dravimex.deliver.viewModels.LoginViewModel loginVM) {
        // Moves the property listener to the new model. Until the next rebind runs, the fields
        // still show the old model's values.
        updateRegistration(0, loginVM);
        this.mLoginVM = loginVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs anything observing this binding's loginVM property that the model was replaced.
        notifyPropertyChanged(BR.loginVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginVM((com.dravimex.deliver.viewModels.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginVM(com.dravimex.deliver.viewModels.LoginViewModel loginVM, int fieldId) {
        // Each recognised property id sets its own bit. For example, showProgress sets 0x4, which
        // later matches only the 0x45 mask and so only touches visibilities. Unknown ids return
        // false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 21: firstName
        else if (fieldId == BR.firstName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 69: showProgress
        else if (fieldId == BR.showProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 32: lastName
        else if (fieldId == BR.lastName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // 41: mobile
        else if (fieldId == BR.mobile) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // 44: nationalCode
        else if (fieldId == BR.nationalCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            mDirtyFlags = 0;
        }
        java.lang.String loginVMFirstName = null;
        java.lang.Boolean loginVMShowProgress = null;
        java.lang.String loginVMLastName = null;
        int loginVMShowProgressViewVISIBLEViewGONE = 0;
        java.lang.String loginVMMobile = null;
        com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;
        int loginVMShowProgressViewGONEViewVISIBLE = 0;
        java.lang.String loginVMNationalCode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginVMShowProgress = false;

        // 0x7f is the union of all seven bits, so these reads run for any pending change.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Each mask is 0x40|0x1 plus one property bit: 0x43 for firstName, 0x45 for
                // showProgress, 0x49 for lastName, 0x51 for mobile and 0x61 for nationalCode.
                if ((dirtyFlags & 0x43L) != 0) {
                        if (loginVM != null) {
                            // read LoginVM.firstName
                            loginVMFirstName = loginVM.getFirstName();
                        }
                }
                // safeUnbox turns a null Boolean, including the one left when no model is bound,
                // into false. So by default the inputs are shown and the spinner is hidden.
                if ((dirtyFlags & 0x45L) != 0) {
                        if (loginVM != null) {
                            // read LoginVM.showProgress
                            loginVMShowProgress = loginVM.getShowProgress();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(LoginVM.showProgress)
                        androidxDatabindingViewDataBindingSafeUnboxLoginVMShowProgress = androidx.databinding.ViewDataBinding.safeUnbox(loginVMShowProgress);
                    if((dirtyFlags & 0x45L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxLoginVMShowProgress) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x80L;
                        }
                    }

                            // read androidx.databinding.ViewDataBinding.safeUnbox(LoginVM.showProgress) ? View.VISIBLE : View.GONE
                            loginVMShowProgressViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoginVMShowProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                            // read androidx.databinding.ViewDataBinding.safeUnbox(LoginVM.showProgress) ? View.GONE : View.VISIBLE
                            loginVMShowProgressViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxLoginVMShowProgress) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x49L) != 0) {
                        if (loginVM != null) {
                            // read LoginVM.lastName
                            loginVMLastName = loginVM.getLastName();
                        }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                        if (loginVM != null) {
                            // read LoginVM.mobile
                            loginVMMobile = loginVM.getMobile();
                        }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                        if (loginVM != null) {
                            // read LoginVM.nationalCode
                            loginVMNationalCode = loginVM.getNationalCode();
                        }
                }
        }
        // Only a full invalidation attaches the click listener and the four text watchers, so a
        // plain property change never re-installs them.
        if ((dirtyFlags & 0x40L) != 0) {

            this.emailSignInButton.setOnClickListener(mCallback5);
            // The last argument makes each watcher call its inverse listener after the text
            // changes, which is how typing reaches the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nationalCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nationalCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x43L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstName, loginVMFirstName);
        }
        // For example, showProgress true sets firstName, lastName, nationalCode and phoneNumber to
        // GONE and loginProgress to VISIBLE, while false or null reverses this. The sign-in
        // button's visibility is not bound here.
        if ((dirtyFlags & 0x45L) != 0) {

            this.firstName.setVisibility(loginVMShowProgressViewGONEViewVISIBLE);
            this.lastName.setVisibility(loginVMShowProgressViewGONEViewVISIBLE);
            this.loginProgress.setVisibility(loginVMShowProgressViewVISIBLEViewGONE);
            this.nationalCode.setVisibility(loginVMShowProgressViewGONEViewVISIBLE);
            this.phoneNumber.setVisibility(loginVMShowProgressViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x49L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastName, loginVMLastName);
        }
        if ((dirtyFlags & 0x61L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nationalCode, loginVMNationalCode);
        }
        // phoneNumber is driven by bit 0x10 (mobile), which matches the write-back in
        // phoneNumberandroidTextAttrChanged.
        if ((dirtyFlags & 0x51L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumber, loginVMMobile);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // LoginVM
        com.dravimex.deliver.viewModels.LoginViewModel loginVM = mLoginVM;
        // LoginVM != null
        boolean loginVMJavaLangObjectNull = false;



        // sourceId is not examined because this binding creates only one click callback. With no
        // model bound the click does nothing; otherwise the clicked view is handed to
        // updateProfile.
        loginVMJavaLangObjectNull = (loginVM) != (null);
        if (loginVMJavaLangObjectNull) {

                loginVM.updateProfile(callbackArg_0);
        }
    }
}
