/*
 * Request body built with chained setters, each returning this, from the parts of a pickup. The
 * sender, receiver and consignment come as their own objects, and payment as a list of Payment
 * entries.
 */
package com.dravimex.deliver.models.finalorder;

import com.dravimex.deliver.models.orderStatus.Payment;
import com.dravimex.deliver.models.pickup.Cn;
import com.dravimex.deliver.models.pickup.Receiver;
import com.dravimex.deliver.models.pickup.Sender;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of pickup_request/: the six parts of a Pickup under the same keys. The caller adds "awb"
 * to the serialized text itself.
 */
public class FinalOrder {

    @Expose
    @SerializedName("pickup_man")
    private String pickupMan;
    @Expose
    @SerializedName("sender")
    private Sender sender;
    @Expose
    @SerializedName("receiver")
    private Receiver receiver;
    @Expose
    @SerializedName("cn")
    private Cn cn;
    /**
     * Given as a list, so one order can carry more than one Payment entry.
     */
    @Expose
    @SerializedName("payment")
    private List<Payment> payment;
    /**
     * Boxed, so an unset flag stays null and is not read as false.
     */
    @Expose
    @SerializedName("cod")
    private Boolean cod;

    public FinalOrder setPickupMan(String pickupMan) {
        this.pickupMan = pickupMan;
        return this;
    }

    public FinalOrder setSender(Sender sender) {
        this.sender = sender;
        return this;
    }

    public FinalOrder setReceiver(Receiver receiver) {
        this.receiver = receiver;
        return this;
    }

    public FinalOrder setCn(Cn cn) {
        this.cn = cn;
        return this;
    }

    public FinalOrder setPayment(List<Payment> payment) {
        this.payment = payment;
        return this;
    }

    public FinalOrder setCod(Boolean cod) {
        this.cod = cod;
        return this;
    }
}
