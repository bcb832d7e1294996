/*
 * Holds typed references to the print_view layout views that outside code reaches directly, plus
 * the @Bindable PrintPreviewModel slot whose setter a subclass supplies. Every static inflate and
 * bind overload funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * print_view layout. Callers therefore get back the concrete binding the data binding library maps
 * to that layout, with its views already wired.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.common.NestedListView;
import com.dravimex.deliver.common.TextBarcode;
import com.dravimex.deliver.viewModels.PrintPreviewModel;

public abstract class PrintViewBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView printContent;

  @NonNull
  public final NestedListView printItemBarcode;

  @NonNull
  public final LinearLayout printPreviewContainer;

  @NonNull
  public final LinearLayout printPreviewPureLayout;

  @NonNull
  public final LinearLayout printSection1;

  @NonNull
  public final LinearLayout printSection3;

  @NonNull
  public final LinearLayout printTopInfoParent;

  @NonNull
  public final Button savePickup;

  @NonNull
  public final TextBarcode txtPtinPreviewConsNo;

  /**
   * Written by the subclass's setPickupVM and read back by getPickupVM; it is null until a model
   * is set.
   */
  @Bindable
  protected PrintPreviewModel mPickupVM;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks. The
   * view arguments arrive already found in the inflated tree and are stored as given.
   */
  protected PrintViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView printContent, NestedListView printItemBarcode, LinearLayout printPreviewContainer,
      LinearLayout printPreviewPureLayout, LinearLayout printSection1,
      LinearLayout printSection3, LinearLayout printTopInfoParent, Button savePickup,
      TextBarcode txtPtinPreviewConsNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.printContent = printContent;
    this.printItemBarcode = printItemBarcode;
    this.printPreviewContainer = printPreviewContainer;
    this.printPreviewPureLayout = printPreviewPureLayout;
    this.printSection1 = printSection1;
    this.printSection3 = printSection3;
    this.printTopInfoParent = printTopInfoParent;
    this.savePickup = savePickup;
    this.txtPtinPreviewConsNo = txtPtinPreviewConsNo;
  }

  /**
   * PrintViewBindingImpl implements this by moving change observation to the new model, storing it
   * and scheduling a rebind.
   */
  public abstract void setPickupVM(@Nullable PrintPreviewModel pickupVM);

  @Nullable
  public PrintPreviewModel getPickupVM() {
    return mPickupVM;
  }

  /**
   * Supplies the default DataBindingComponent. With attachToRoot false, root only provides layout
   * params.
   */
  @NonNull
  public static PrintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PrintViewBinding>inflateInternal(inflater, R.layout.print_view, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root view to a hierarchy
   * itself.
   */
  @NonNull
  public static PrintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PrintViewBinding>inflateInternal(inflater, R.layout.print_view, null, false, bindingComponent);
  }

  /**
   * The view is expected to be the root of an inflated print_view layout.
   */
  public static PrintViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (PrintViewBinding)bind(bindingComponent, view, R.layout.print_view);
  }
}
