/*
 * Declares the binding type for the multi_state_item layout. It exposes no view fields, only the
 * MultiStateItem in mMultiItemVM, which a subclass stores through the abstract setMultiItemVM and
 * applies to its own views. Each inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.multi_state_item.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.MultiStateItem;

public abstract class MultiStateItemBinding extends ViewDataBinding {
  /**
   * Null until a subclass stores an item; getMultiItemVM returns it unchanged.
   */
  @Bindable
  protected MultiStateItem mMultiItemVM;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots.
   */
  protected MultiStateItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and schedule a rebind; the annotation allows null.
   */
  public abstract void setMultiItemVM(@Nullable MultiStateItem multiItemVM);

  @Nullable
  public MultiStateItem getMultiItemVM() {
    return mMultiItemVM;
  }

  @NonNull
  public static MultiStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @NonNull
  @Deprecated
  public static MultiStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiStateItemBinding>inflateInternal(inflater, R.layout.multi_state_item, root, attachToRoot, component);
  }

  @NonNull
  public static MultiStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @NonNull
  @Deprecated
  public static MultiStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout parameters and stays detached.
    return ViewDataBinding.<MultiStateItemBinding>inflateInternal(inflater, R.layout.multi_state_item, null, false, component);
  }

  @NonNull
  public static MultiStateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @Deprecated
  public static MultiStateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must come from multi_state_item.
    return (MultiStateItemBinding)bind(component, view, R.layout.multi_state_item);
  }
}
