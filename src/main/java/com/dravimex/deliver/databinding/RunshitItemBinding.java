/*
 * Declares the abstract binding for the runshit_item layout. It exposes the address, name and
 * track-id TextViews, the call ImageView and a bindable RunshitItem. The constructor only stores
 * the four view references its subclass found. The static inflate and bind methods work as in the
 * other layout bindings: the overloads without a component use DataBindingUtil's default
 * component, and the rest go through inflateInternal or the superclass bind with
 * R.layout.runshit_item.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.RunshitItem;

public abstract class RunshitItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView ordersCustomerAddress;

  @NonNull
  public final TextView ordersCustomerName;

  @NonNull
  public final TextView ordersTrackId;

  @NonNull
  public final ImageView runshitCustomerCall;

  /**
   * Held here so getRunshitItem can return it; the subclass setter assigns it and also schedules a
   * rebind.
   */
  @Bindable
  protected RunshitItem mRunshitItem;

  protected RunshitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ordersCustomerAddress, TextView ordersCustomerName, TextView ordersTrackId,
      ImageView runshitCustomerCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ordersCustomerAddress = ordersCustomerAddress;
    this.ordersCustomerName = ordersCustomerName;
    this.ordersTrackId = ordersTrackId;
    this.runshitCustomerCall = runshitCustomerCall;
  }

  /**
   * Implementations decide how a new item reaches the views; a null item is allowed.
   */
  public abstract void setRunshitItem(@Nullable RunshitItem runshitItem);

  @Nullable
  public RunshitItem getRunshitItem() {
    return mRunshitItem;
  }

  @NonNull
  public static RunshitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RunshitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RunshitItemBinding>inflateInternal(inflater, R.layout.runshit_item, root, attachToRoot, component);
  }

  @NonNull
  public static RunshitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RunshitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, as list adapters usually need for item rows.
    return ViewDataBinding.<RunshitItemBinding>inflateInternal(inflater, R.layout.runshit_item, null, false, component);
  }

  public static RunshitItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RunshitItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for views inflated from runshit_item, since the lookup is keyed by that
    // layout id.
    return (RunshitItemBinding)bind(component, view, R.layout.runshit_item);
  }
}
