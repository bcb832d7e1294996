/*
 * Declares the typed view fields and the SignatureViewModel variable for the activity_signature
 * layout, plus static factories that either inflate that layout or bind a view already inflated
 * from it. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work. Filling views and observing the model is left to a
 * subclass through the constructor and setSignatureVM.
 */
package com.dravimex.deliver.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.SignatureViewModel;

/**
 * Callers reach the layout's views through these final fields instead of looking them up by id.
 */
public abstract class ActivitySignatureBinding extends ViewDataBinding {
  @NonNull
  public final TextView approvingText;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final Button resendPod;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final GestureOverlayView signaturePad;

  @NonNull
  public final TextView timerText;

  /**
   * Written by the subclass's setSignatureVM and returned by getSignatureVM. It stays null until a
   * model is set.
   */
  @Bindable
  protected SignatureViewModel mSignatureVM;

  /**
   * The subclass supplies every view and _localFieldCount, which is the number of observable
   * objects the base class tracks.
   */
  protected ActivitySignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView approvingText, EditText editText1, EditText editText2, Button resendPod,
      CoordinatorLayout rootView, GestureOverlayView signaturePad, TextView timerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approvingText = approvingText;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.resendPod = resendPod;
    this.rootView = rootView;
    this.signaturePad = signaturePad;
    this.timerText = timerText;
  }

  public abstract void setSignatureVM(@Nullable SignatureViewModel signatureVM);

  @Nullable
  public SignatureViewModel getSignatureVM() {
    return mSignatureVM;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_signature into root. The returned binding is already tied to the
    // inflated views.
    return ViewDataBinding.<ActivitySignatureBinding>inflateInternal(inflater, R.layout.activity_signature, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller has to place the returned root
    // view itself.
    return ViewDataBinding.<ActivitySignatureBinding>inflateInternal(inflater, R.layout.activity_signature, null, false, component);
  }

  public static ActivitySignatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignatureBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_signature layout, and casts the binding found for
    // it to this type.
    return (ActivitySignatureBinding)bind(component, view, R.layout.activity_signature);
  }
}
