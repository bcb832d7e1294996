/*
 * Declares typed view handles and factory methods for the login_activity layout. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with R.layout.login_activity. The
 * abstract setLoginVM leaves wiring the LoginViewModel to these views to a subclass. The view
 * fields are final and set once by the constructor, while mLoginVM is the one mutable piece of
 * state, read back through getLoginVM.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.LoginViewModel;

public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final EditText password;

  @NonNull
  public final RadioButton server1RadioBtnLoginActivity;

  @NonNull
  public final RadioButton server2RadioBtnLoginActivity;

  @NonNull
  public final RadioGroup serverRadioGroupLoginActivity;

  /**
   * Holds the model last stored by a subclass through setLoginVM and stays null until then;
   * getLoginVM returns it as is.
   */
  @Bindable
  protected LoginViewModel mLoginVM;

  /**
   * Views arrive already looked up and are stored by position, so every argument must match the
   * parameter it fills. _localFieldCount goes to ViewDataBinding as the number of observable
   * slots.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText email, LinearLayout emailLoginForm, Button emailSignInButton, ImageView header,
      ProgressBar loginProgress, EditText password, RadioButton server1RadioBtnLoginActivity,
      RadioButton server2RadioBtnLoginActivity, RadioGroup serverRadioGroupLoginActivity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.emailSignInButton = emailSignInButton;
    this.header = header;
    this.loginProgress = loginProgress;
    this.password = password;
    this.server1RadioBtnLoginActivity = server1RadioBtnLoginActivity;
    this.server2RadioBtnLoginActivity = server2RadioBtnLoginActivity;
    this.serverRadioGroupLoginActivity = serverRadioGroupLoginActivity;
  }

  /**
   * Implementations store the model and schedule a rebind; the annotation allows null.
   */
  public abstract void setLoginVM(@Nullable LoginViewModel loginVM);

  @Nullable
  public LoginViewModel getLoginVM() {
    return mLoginVM;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, passing DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, passing DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout parameters and stays detached.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must come from login_activity.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
