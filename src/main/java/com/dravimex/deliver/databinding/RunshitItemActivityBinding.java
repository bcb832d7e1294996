/*
 * Declares the abstract binding for the runshit_item_activity layout, holding its root
 * LinearLayout and a bindable RunshitItemViewModel variable. The inflate overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * call inflateInternal with R.layout.runshit_item_activity. bind wraps a view that is already
 * inflated in the same way. Subclasses supply setRunshitVM, and getRunshitVM reads back whatever
 * that setter stored.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.RunshitItemViewModel;

public abstract class RunshitItemActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout runshitItemActivity;

  /**
   * Null until a setter assigns it; getRunshitVM returns it as is.
   */
  @Bindable
  protected RunshitItemViewModel mRunshitVM;

  protected RunshitItemActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout runshitItemActivity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.runshitItemActivity = runshitItemActivity;
  }

  public abstract void setRunshitVM(@Nullable RunshitItemViewModel runshitVM);

  @Nullable
  public RunshitItemViewModel getRunshitVM() {
    return mRunshitVM;
  }

  @NonNull
  public static RunshitItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, attachToRoot has no parent to act on, and the caller gets the unattached
    // root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RunshitItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RunshitItemActivityBinding>inflateInternal(inflater, R.layout.runshit_item_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RunshitItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RunshitItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<RunshitItemActivityBinding>inflateInternal(inflater, R.layout.runshit_item_activity, null, false, component);
  }

  public static RunshitItemActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RunshitItemActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass lookup is keyed by the runshit_item_activity layout id and returns a
    // ViewDataBinding, which is cast here; a view from another layout breaks that cast.
    return (RunshitItemActivityBinding)bind(component, view, R.layout.runshit_item_activity);
  }
}
