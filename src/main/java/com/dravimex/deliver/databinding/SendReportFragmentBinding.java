/*
 * Declares the abstract binding for the send_report_fragment layout, which has no view fields and
 * no variables. The constructor passes its arguments to ViewDataBinding unchanged. The inflate
 * overloads without a component use DataBindingUtil's default component. The others pass
 * R.layout.send_report_fragment to inflateInternal or to the superclass bind.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;

public abstract class SendReportFragmentBinding extends ViewDataBinding {
  protected SendReportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount comes from the subclass, which passes 0 because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SendReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SendReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SendReportFragmentBinding>inflateInternal(inflater, R.layout.send_report_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SendReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is resolved on each call, not cached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SendReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller places the returned root view.
    return ViewDataBinding.<SendReportFragmentBinding>inflateInternal(inflater, R.layout.send_report_fragment, null, false, component);
  }

  public static SendReportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SendReportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the send_report_fragment layout id, so the cast only holds for views
    // inflated from that layout.
    return (SendReportFragmentBinding)bind(component, view, R.layout.send_report_fragment);
  }
}
