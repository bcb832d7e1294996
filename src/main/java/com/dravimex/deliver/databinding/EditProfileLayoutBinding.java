/*
 * Abstract binding for the profile-edit form in R.layout.edit_profile_layout. It exposes the form
 * container, the sign-in button, the header image, the progress bar and four text fields, and it
 * holds a LoginViewModel variable. Subclasses pass every view into the constructor, which only
 * stores them, and they implement setLoginVM to drive updates. The static inflate and bind methods
 * all resolve to ViewDataBinding.inflateInternal or bind with this layout id, using
 * DataBindingUtil.getDefaultComponent() unless the caller supplies a component.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.LoginViewModel;

public abstract class EditProfileLayoutBinding extends ViewDataBinding {
    /**
     * These final public references let callers reach the views directly, and they stay fixed for
     * the binding's lifetime.
     */
    @NonNull
    public final LinearLayout emailLoginForm;
    @NonNull
    public final Button emailSignInButton;
    @NonNull
    public final EditText firstName;
    @NonNull
    public final ImageView header;
    @NonNull
    public final EditText lastName;
    @NonNull
    public final ProgressBar loginProgress;
    @NonNull
    public final EditText nationalCode;
    @NonNull
    public final EditText phoneNumber;

    /**
     * This field is null until setLoginVM is called, and the subclass checks it for null before
     * writing user input back.
     */
    @Bindable
    protected LoginViewModel mLoginVM;

    /**
     * The subclass passes views by position, so any reordering here must be matched there.
     * Swapping two EditText parameters, for example, would still compile but would hand the wrong
     * field to each name.
     */
    protected EditProfileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout emailLoginForm, android.widget.Button emailSignInButton,
            android.widget.EditText firstName, android.widget.ImageView header, android.widget.EditText lastName,
            android.widget.ProgressBar loginProgress, android.widget.EditText nationalCode,
            android.widget.EditText phoneNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailLoginForm = emailLoginForm;
        this.emailSignInButton = emailSignInButton;
        this.firstName = firstName;
        this.header = header;
        this.lastName = lastName;
        this.loginProgress = loginProgress;
        this.nationalCode = nationalCode;
        this.phoneNumber = phoneNumber;
    }

    public abstract void setLoginVM(@Nullable LoginViewModel loginVM);
    @Nullable
    public LoginViewModel getLoginVM() {
        return mLoginVM;
    }

    @NonNull
    public static EditProfileLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EditProfileLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<EditProfileLayoutBinding>inflateInternal(inflater, R.layout.edit_profile_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EditProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EditProfileLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<EditProfileLayoutBinding>inflateInternal(inflater, R.layout.edit_profile_layout, null, false, bindingComponent);
    }
    @NonNull
    public static EditProfileLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EditProfileLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (EditProfileLayoutBinding)bind(bindingComponent, view, R.layout.edit_profile_layout);
    }
}
