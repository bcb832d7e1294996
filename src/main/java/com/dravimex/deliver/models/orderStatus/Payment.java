/*
 * Holds one payment of an order, an amount and a method string, which Gson reads and writes under
 * the names "amount" and "method". Either field may stay null until it is set.
 */
package com.dravimex.deliver.models.orderStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One payment of an order, e.g. amount 200.0 by method "cash".
 */
public class Payment implements Serializable {

    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("method")
    private String method;

    public Double getAmount() {
        return amount;
    }

    /**
     * Each setter returns this, so calls chain, as in new
     * Payment().setAmount(200.0).setMethod("cash").
     */
    public Payment setAmount(Double amount) {
        this.amount = amount;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public Payment setMethod(String method) {
        this.method = method;
        return this;
    }
}
