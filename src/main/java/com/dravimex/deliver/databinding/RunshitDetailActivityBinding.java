/*
 * Exposes the views of the runshit_detail_activity layout as public final fields, plus a @Bindable
 * RunshitDetailViewModel slot whose setter a concrete subclass supplies. The static factories
 * route through ViewDataBinding.inflateInternal or bind with that layout. Callers receive the
 * binding the data binding library maps to it, with every view field assigned. The view fields are
 * fixed at construction; in this class only the model slot can change afterwards.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.RunshitDetailViewModel;

import me.grantland.widget.AutofitTextView;

public abstract class RunshitDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atxReceiverCustomer;

  @NonNull
  public final ImageView dismissIc;

  @NonNull
  public final ImageView doneIc;

  @NonNull
  public final LinearLayout editReceiver;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout map;

  @NonNull
  public final LinearLayout newReceiver;

  @NonNull
  public final LinearLayout newReceiverContent;

  @NonNull
  public final ImageView orderCustomerCall;

  @NonNull
  public final Button orderDetailAccept;

  @NonNull
  public final LinearLayout orderDetailActivity;

  @NonNull
  public final LinearLayout orderDetailParent;

  @NonNull
  public final Button orderDetailReject;

  @NonNull
  public final ImageView orderSenderCall;

  @NonNull
  public final TextView ordersCustomerAddress;

  @NonNull
  public final TextView ordersTrackId;

  /**
   * paymentCode and textView3 use the AutofitTextView widget from the grantland library rather
   * than a platform TextView.
   */
  @NonNull
  public final AutofitTextView paymentCode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout receiverLinear;

  @NonNull
  public final ProgressBar receiverLoading;

  @NonNull
  public final EditText taxId;

  @NonNull
  public final LinearLayout taxIdLinear;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AutofitTextView textView3;

  /**
   * Returned unchanged by getRunshitVM; it stays null until a subclass assigns it.
   */
  @Bindable
  protected RunshitDetailViewModel mRunshitVM;

  /**
   * The view arguments are positional. Swapping two of the same type, such as the many ImageView
   * or LinearLayout parameters, would compile but attach the wrong views to the fields.
   */
  protected RunshitDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView atxReceiverCustomer, ImageView dismissIc,
      ImageView doneIc, LinearLayout editReceiver, ImageView imageView3, ImageView imageView4,
      LinearLayout map, LinearLayout newReceiver, LinearLayout newReceiverContent,
      ImageView orderCustomerCall, Button orderDetailAccept, LinearLayout orderDetailActivity,
      LinearLayout orderDetailParent, Button orderDetailReject, ImageView orderSenderCall,
      TextView ordersCustomerAddress, TextView ordersTrackId, AutofitTextView paymentCode,
      ProgressBar progressBar, LinearLayout receiverLinear, ProgressBar receiverLoading,
      EditText taxId, LinearLayout taxIdLinear, TextView textView2, AutofitTextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atxReceiverCustomer = atxReceiverCustomer;
    this.dismissIc = dismissIc;
    this.doneIc = doneIc;
    this.editReceiver = editReceiver;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.map = map;
    this.newReceiver = newReceiver;
    this.newReceiverContent = newReceiverContent;
    this.orderCustomerCall = orderCustomerCall;
    this.orderDetailAccept = orderDetailAccept;
    this.orderDetailActivity = orderDetailActivity;
    this.orderDetailParent = orderDetailParent;
    this.orderDetailReject = orderDetailReject;
    this.orderSenderCall = orderSenderCall;
    this.ordersCustomerAddress = ordersCustomerAddress;
    this.ordersTrackId = ordersTrackId;
    this.paymentCode = paymentCode;
    this.progressBar = progressBar;
    this.receiverLinear = receiverLinear;
    this.receiverLoading = receiverLoading;
    this.taxId = taxId;
    this.taxIdLinear = taxIdLinear;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Has no body here, so how the model is observed and when the views refresh depend on the
   * concrete subclass.
   */
  public abstract void setRunshitVM(@Nullable RunshitDetailViewModel runshitVM);

  @Nullable
  public RunshitDetailViewModel getRunshitVM() {
    return mRunshitVM;
  }

  /**
   * Shortcut that passes the default DataBindingComponent on to the four-argument overload.
   */
  @NonNull
  public static RunshitDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit component; root and attachToRoot keep their usual LayoutInflater
   * meaning.
   */
  @NonNull
  @Deprecated
  public static RunshitDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<RunshitDetailActivityBinding>inflateInternal(inflater, R.layout.runshit_detail_activity, root, attachToRoot, bindingComponent);
  }

  /**
   * Parentless inflation, so the caller must add the returned root view to a hierarchy later.
   */
  @NonNull
  public static RunshitDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RunshitDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<RunshitDetailActivityBinding>inflateInternal(inflater, R.layout.runshit_detail_activity, null, false, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated, which should be the root of a runshit_detail_activity
   * layout.
   */
  public static RunshitDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is needed because the base bind returns a plain ViewDataBinding for the given layout.
   */
  @Deprecated
  public static RunshitDetailActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (RunshitDetailActivityBinding)bind(bindingComponent, view, R.layout.runshit_detail_activity);
  }
}
