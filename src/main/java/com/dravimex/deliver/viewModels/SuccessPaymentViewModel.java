/*
 * Holds an Order and a tracking id as data-binding properties, with the id starting at "0";
 * setters notify binding and return this for chaining.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.api.models.Order;

public class SuccessPaymentViewModel extends BaseViewModel<Order> {
    private ObservableField<Order> orderModel;
    private ObservableField<String> trackId;
    {
        orderModel = new ObservableField<>();
        trackId = new ObservableField<>();
    }
    public SuccessPaymentViewModel(Context context) {
        // Delegates with a new empty Order, so the order value is never null after construction.
        this(context, new Order());
    }
    public SuccessPaymentViewModel(Context context, Order order) {
        super(context,order);
        orderModel = new ObservableField<>(order);
        // The tracking id starts as "0" until setTrackId is called.
        trackId = new ObservableField<>("0");
    }
    @Bindable
    public Order getOrderModel() {
        return orderModel.get();
    }
    public SuccessPaymentViewModel setOrderModel(Order order) {
        this.orderModel.set(order);
        notifyPropertyChanged(BR.orderModel);
        return this;
    }
    @Bindable
    public String getTrackId() {
        return trackId.get();
    }
    public SuccessPaymentViewModel setTrackId(String trackId) {
        this.trackId.set(trackId);
        notifyPropertyChanged(BR.trackId);
        return this;
    }
}
