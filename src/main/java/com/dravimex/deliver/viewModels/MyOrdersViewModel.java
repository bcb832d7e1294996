/*
 * Supplies orders for a list screen; getItems builds a new list of 20 sample OrderItem objects on
 * each call and does not read the items field.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.dravimex.deliver.models.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersViewModel extends BaseViewModel<OrderItem> {

    private final ObservableList<OrderItem> items = new ObservableArrayList<>();

    public MyOrdersViewModel(Context context) {
        super(context);


    }

    public MyOrdersViewModel(Context context, OrderItem model) {
        super(context, model);


    }

    /**
     * Item i gets an address and customer name ending in i, one fixed location, phone "12345" plus
     * i, and track id i*553; i = 3 gives 123453 and 1659.
     */
    public List<OrderItem> getItems() {
        List<OrderItem> oo = new ArrayList<>();
        for (int i = 1; i <= 20; i++){
            OrderItem o = new OrderItem();
            o.setAddress(" آدرس شماره" + i).setCustomerName("مشتری " + i).setLocation("35.8068661,51.4277668").setPhone("12345" + i).setTrackId(String.valueOf(i*553));
            oo.add(o);
        }
        return oo;
    }
}
