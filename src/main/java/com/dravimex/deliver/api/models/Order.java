package com.dravimex.deliver.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request or response body holding one tracking number. A missing "tracking" key deserializes to
 * 0, not null.
 */
public class Order {

    @SerializedName("tracking")
    @Expose
    private long tracking;

    /**
     * No args constructor for use in serialization
     */
    public Order() {
    }

    public Order(long tracking) {
        this.tracking = tracking;
    }

    /**
     * @return The tracking
     */
    public long getTracking() {
        return tracking;
    }

    /**
     * @param tracking The tracking
     */
    public void setTracking(long tracking) {
        this.tracking = tracking;
    }

    /**
     * Chainable twin of setTracking; it changes this instance and does not make a copy.
     */
    public Order withTracking(long tracking) {
        this.tracking = tracking;
        return this;
    }
}
