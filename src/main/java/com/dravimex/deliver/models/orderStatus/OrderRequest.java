/*
 * Wraps one OrderStatus that Gson nests under the JSON key "order"; the fluent setter returns
 * this, and the getter returns null until it is set.
 */
package com.dravimex.deliver.models.orderStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderRequest {
    @Expose
    @SerializedName("order")
    OrderStatus orderStatus;
    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public OrderRequest setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }
}
