/*
 * Declares the binding type for the order_item layout, with four public view fields, the OrderItem
 * variable and static factories. Each inflate and bind overload without a component fetches
 * DataBindingUtil's default component and delegates to the deprecated overload that takes one.
 * That overload passes the order_item layout id to the library.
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

import com.dravimex.deliver.models.OrderItem;

public abstract class OrderItemBinding extends ViewDataBinding{
    @NonNull
    public final ImageView orderCustomerCall;
    @NonNull
    public final TextView ordersCustomerAddress;
    @NonNull
    public final TextView ordersCustomerName;
    @NonNull
    public final TextView ordersTrackId;
    /**
     * Holds the last OrderItem passed to the concrete setOrderItem; getOrderItem returns it, and
     * it is null until one is set.
     */
    @Bindable
    protected OrderItem mOrderItem;
    /**
     * _localFieldCount is the number of observable objects the concrete class watches, and the
     * views arrive from the concrete constructor already cast.
     */
    protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView orderCustomerCall,
        TextView ordersCustomerAddress, TextView ordersCustomerName, TextView ordersTrackId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderCustomerCall = orderCustomerCall;
        this.ordersCustomerAddress = ordersCustomerAddress;
        this.ordersCustomerName = ordersCustomerName;
        this.ordersTrackId = ordersTrackId;
    }
    public abstract void setOrderItem(@Nullable OrderItem orderItem);
    @Nullable
    public OrderItem getOrderItem() {
        return mOrderItem;
    }
    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OrderItemBinding>inflateInternal(inflater, com.dravimex.deliver.R.layout.order_item, root, attachToRoot, component);
    }
    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the new root is returned unattached and gets
        // no layout params from a parent.
        return ViewDataBinding.<OrderItemBinding>inflateInternal(inflater, com.dravimex.deliver.R.layout.order_item, null, false, component);
    }
    public static OrderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static OrderItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to carry an order_item binding.
        return (OrderItemBinding)bind(component, view, com.dravimex.deliver.R.layout.order_item);
    }
}
