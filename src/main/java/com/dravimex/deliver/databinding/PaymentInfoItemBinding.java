/*
 * Declares the binding type for the payment_info_item layout, holding a PaymentInfo variable but
 * no public view fields, so callers reach its views only through the data. The inflate and bind
 * overloads without a component take DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those hand the payment_info_item layout id to the library.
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

import com.dravimex.deliver.models.PaymentInfo;

public abstract class PaymentInfoItemBinding extends ViewDataBinding{
    /**
     * Set only by the concrete setPaymentModel; getPaymentModel returns it, and it is null until
     * then.
     */
    @Bindable
    protected PaymentInfo mPaymentModel;
    protected PaymentInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setPaymentModel(@Nullable PaymentInfo paymentModel);
    @Nullable
    public PaymentInfo getPaymentModel() {
        return mPaymentModel;
    }
    @NonNull
    public static PaymentInfoItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentInfoItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentInfoItemBinding>inflateInternal(inflater, com.dravimex.deliver.R.layout.payment_info_item, root, attachToRoot, component);
    }
    @NonNull
    public static PaymentInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentInfoItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the root is returned unattached and without
        // layout params from a parent.
        return ViewDataBinding.<PaymentInfoItemBinding>inflateInternal(inflater, com.dravimex.deliver.R.layout.payment_info_item, null, false, component);
    }
    public static PaymentInfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PaymentInfoItemBinding)bind(component, view, com.dravimex.deliver.R.layout.payment_info_item);
    }
}
