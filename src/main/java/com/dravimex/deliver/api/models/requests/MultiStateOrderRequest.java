/*
 * Wraps one Order under the "order" key; setOrder returns this, so the request is built in one
 * chained expression.
 */
package com.dravimex.deliver.api.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of update_status_multi: {"order":{...}}.
 */
public class MultiStateOrderRequest {

    @Expose
    @SerializedName("order")
    private Order order;

    public MultiStateOrderRequest setOrder(Order order) {
        this.order = order;
        return this;
    }
}
