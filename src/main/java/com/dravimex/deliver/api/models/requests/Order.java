/*
 * A request model. Callers fill it through chained setters, each returning this, and Gson reads it
 * when the body is written. Apart from getConsignmentNo, which hands out the live list, there are
 * no getters.
 */
package com.dravimex.deliver.api.models.requests;

import com.dravimex.deliver.models.orderStatus.Geo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One status for many consignments (update_status_multi). The number list starts empty and is
 * filled through getConsignmentNo().
 */
public class Order {

    /**
     * Initialised here so callers can add numbers without a setter; with no numbers added, the
     * body carries an empty array.
     */
    @Expose
    @SerializedName("consignment_no")
    private List<String> consignmentNo = new ArrayList<>();
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("current_user")
    private String currentUser;
    @Expose
    @SerializedName("driver")
    private String driver;
    @Expose
    @SerializedName("agent_no")
    private String agentNo;
    @Expose
    @SerializedName("geo")
    private Geo geo;
    /**
     * Boxed, so an unset value differs from false; with Gson's default settings, a null field is
     * left out of the JSON.
     */
    @Expose
    @SerializedName("test")
    private Boolean test;

    /**
     * Returns the field itself, not a copy, so adding to it changes what is sent.
     */
    public List<String> getConsignmentNo() {
        return consignmentNo;
    }

    public Order setStatus(String status) {
        this.status = status;
        return this;
    }

    public Order setCurrent_user(String currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    public Order setDriver(String driver) {
        this.driver = driver;
        return this;
    }

    public Order setAgent_no(String agentNo) {
        this.agentNo = agentNo;
        return this;
    }

    public Order setGeo(Geo geo) {
        this.geo = geo;
        return this;
    }

    public Order setTest(Boolean test) {
        this.test = test;
        return this;
    }
}
