/*
 * Declares the binding for the multi-status-update screen. It exposes each view of that layout as
 * a final field and holds the `MultiStateViewModel` that the subclass observes. It also offers
 * static factories that inflate the layout, or bind a view that already exists, through
 * `ViewDataBinding` and the layout id. The subclass fills the view fields through the protected
 * constructor and implements `setMultiStateVM`. Callers inflate or bind first, then hand in the
 * view model so that later binding passes have values to read.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.MultiStateViewModel;

public abstract class ActivityMultiUpdateStatusBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMutliAdd;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final FrameLayout frameLayoutCameraFragMultiUpdateStausActivity;

  @NonNull
  public final Guideline guidline;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayoutMiddle;

  @NonNull
  public final ListView lstMultiItems;

  @NonNull
  public final LinearLayout multiAgent;

  @NonNull
  public final AppCompatSpinner multiAgentId;

  @NonNull
  public final LinearLayout multiDriver;

  @NonNull
  public final AutoCompleteTextView multiDriverAtx;

  @NonNull
  public final AppCompatSpinner multiPackageId;

  @NonNull
  public final LinearLayout multiStatus;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView tvConsCount;

  @NonNull
  public final EditText txtConsNo;

  /**
   * Written only by the subclass setter. It stays null until a view model is set, and
   * `getMultiStateVM` returns it as is.
   */
  @Bindable
  protected MultiStateViewModel mMultiStateVM;

  /**
   * The subclass passes view references it has already resolved from the inflated tree.
   * `_localFieldCount` is the number of observable slots the base class keeps; the concrete class
   * passes 1.
   */
  protected ActivityMultiUpdateStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnMutliAdd, Button btnSend,
      FrameLayout frameLayoutCameraFragMultiUpdateStausActivity, Guideline guidline,
      ImageView imageView5, LinearLayout linearLayout, LinearLayout linearLayout2,
      LinearLayout linearLayoutMiddle, ListView lstMultiItems, LinearLayout multiAgent,
      AppCompatSpinner multiAgentId, LinearLayout multiDriver,
      AutoCompleteTextView multiDriverAtx, AppCompatSpinner multiPackageId,
      LinearLayout multiStatus, ConstraintLayout rootConstraintLayout, TextView tvConsCount,
      EditText txtConsNo) {
    // The base class must be set up before the view fields are assigned, because Java requires
    // `super` first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMutliAdd = btnMutliAdd;
    this.btnSend = btnSend;
    this.frameLayoutCameraFragMultiUpdateStausActivity = frameLayoutCameraFragMultiUpdateStausActivity;
    this.guidline = guidline;
    this.imageView5 = imageView5;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayoutMiddle = linearLayoutMiddle;
    this.lstMultiItems = lstMultiItems;
    this.multiAgent = multiAgent;
    this.multiAgentId = multiAgentId;
    this.multiDriver = multiDriver;
    this.multiDriverAtx = multiDriverAtx;
    this.multiPackageId = multiPackageId;
    this.multiStatus = multiStatus;
    this.rootConstraintLayout = rootConstraintLayout;
    this.tvConsCount = tvConsCount;
    this.txtConsNo = txtConsNo;
  }

  public abstract void setMultiStateVM(@Nullable MultiStateViewModel multiStateVM);

  @Nullable
  public MultiStateViewModel getMultiStateVM() {
    return mMultiStateVM;
  }

  @NonNull
  public static ActivityMultiUpdateStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default component from `DataBindingUtil`, so callers need not
    // supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiUpdateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and `attachToRoot` false, the inflated view has no parent. The cast holds
    // because the library maps this layout id to a subclass of this type.
    return (ActivityMultiUpdateStatusBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_multi_update_status, null, false, component);
  }

  @NonNull
  public static ActivityMultiUpdateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiUpdateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When `attachToRoot` is true, the inflated view is added to `root` as well as being bound.
    return (ActivityMultiUpdateStatusBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_multi_update_status, root, attachToRoot, component);
  }

  public static ActivityMultiUpdateStatusBinding bind(@NonNull View view) {
    // Binds a view tree that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMultiUpdateStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for `view` under this layout id. The view must come from
    // that layout for the cast to succeed.
    return (ActivityMultiUpdateStatusBinding)bind(component, view, R.layout.activity_multi_update_status);
  }
}
