/*
 * Declares the binding for the offline-items screen. It exposes that layout's `ListView` and holds
 * an `OfflineItemsViewModel` that the subclass stores through `setOfflineVM`. Static factories
 * inflate `R.layout.activity_offile_data`, or bind a view already inflated from it, through
 * `ViewDataBinding`.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.OfflineItemsViewModel;

public abstract class ActivityOffileDataBinding extends ViewDataBinding {
  @NonNull
  public final ListView lstOffline;

  /**
   * Written only by the subclass setter. It is null until set, and `getOfflineVM` returns it
   * unchanged.
   */
  @Bindable
  protected OfflineItemsViewModel mOfflineVM;

  /**
   * `_localFieldCount` is the number of observable slots the base class keeps; the concrete class
   * passes 1.
   */
  protected ActivityOffileDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView lstOffline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lstOffline = lstOffline;
  }

  public abstract void setOfflineVM(@Nullable OfflineItemsViewModel offlineVM);

  @Nullable
  public OfflineItemsViewModel getOfflineVM() {
    return mOfflineVM;
  }

  @NonNull
  public static ActivityOffileDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component from `DataBindingUtil`.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOffileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and `attachToRoot` false, the inflated view is returned without a parent.
    return (ActivityOffileDataBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_offile_data, null, false, component);
  }

  @NonNull
  public static ActivityOffileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOffileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When `attachToRoot` is true, the view is also added to `root`.
    return (ActivityOffileDataBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_offile_data, root, attachToRoot, component);
  }

  public static ActivityOffileDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOffileDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the offline layout for the cast to hold.
    return (ActivityOffileDataBinding)bind(component, view, R.layout.activity_offile_data);
  }
}
