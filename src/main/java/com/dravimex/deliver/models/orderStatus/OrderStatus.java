/*
 * Payload for one order status change, or for a group of orders, built with chained setters that
 * each return this. It carries who made the change and where, a note, a signature, payments,
 * package codes, measurements and extra fields. Measurements and counts are kept as strings, so
 * they are sent exactly as given.
 */
package com.dravimex.deliver.models.orderStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of a status update, sent as {"order": ...}. A single order sets consignment_no, a group
 * sets consignments_no, which callers rename in the serialized text.
 */
public class OrderStatus implements Serializable {

    @Expose
    @SerializedName("consignment_no")
    private String consignmentNo;
    /**
     * The group form: an array of consignment numbers, left null when a single order is sent.
     */
    @Expose
    @SerializedName("consignments_no")
    private String[] consignmentsNo;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("delivery_man")
    private String deliveryMan;
    @Expose
    @SerializedName("geo")
    private Geo geo;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("signature")
    private String signature;
    @Expose
    @SerializedName("check")
    private Boolean check;
    /**
     * Starts as an empty list, so callers can clear or add to it without a null check.
     */
    @Expose
    @SerializedName("payment")
    private ArrayList<Payment> payment = new ArrayList<>();
    /**
     * Unlike payment, this starts null and stays unset until setPackages is called.
     */
    @Expose
    @SerializedName("packages")
    private ArrayList<String> packages;
    /**
     * Width, length, height and weight are strings taken as entered; nothing here parses or checks
     * them.
     */
    @Expose
    @SerializedName("width")
    private String width;
    @Expose
    @SerializedName("length")
    private String length;
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("weight")
    private String weight;
    /**
     * The capitalised JSON key is kept as the field name, so the Java name matches the wire name.
     */
    @Expose
    @SerializedName("Extra_From")
    private String Extra_From;
    @Expose
    @SerializedName("Extra_To")
    private String Extra_To;
    @Expose
    @SerializedName("reference")
    private String reference;
    @Expose
    @SerializedName("package_count")
    private String packageCount;

    /**
     * Never returns null: "" when no single consignment number is set (the group case).
     */
    public String getConsignmentNo() {
        // For example, with only consignmentsNo set, this returns "" and never null, so callers
        // can compare or print it without a null check.
        return consignmentNo == null ? "" : consignmentNo;
    }

    public OrderStatus setConsignmentNo(String consignmentNo) {
        this.consignmentNo = consignmentNo;
        return this;
    }

    public OrderStatus setConsignmentsNo(String[] consignmentsNo) {
        this.consignmentsNo = consignmentsNo;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public OrderStatus setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getDeliveryMan() {
        return deliveryMan;
    }

    public OrderStatus setDeliveryMan(String deliveryMan) {
        this.deliveryMan = deliveryMan;
        return this;
    }

    public OrderStatus setGeo(Geo geo) {
        this.geo = geo;
        return this;
    }

    public OrderStatus setNote(String note) {
        this.note = note;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public OrderStatus setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public OrderStatus setCheck(Boolean check) {
        this.check = check;
        return this;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes what is sent.
     */
    public ArrayList<Payment> getPayment() {
        return payment;
    }

    /**
     * Replaces the starting empty list; passing null brings back the null that the starting value
     * avoids.
     */
    public OrderStatus setPayment(ArrayList<Payment> payment) {
        this.payment = payment;
        return this;
    }

    public OrderStatus setPackages(ArrayList<String> packages) {
        this.packages = packages;
        return this;
    }

    public OrderStatus setWidth(String width) {
        this.width = width;
        return this;
    }

    public OrderStatus setLength(String length) {
        this.length = length;
        return this;
    }

    public OrderStatus setHeight(String height) {
        this.height = height;
        return this;
    }

    public OrderStatus setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    public OrderStatus setExtra_From(String extra_From) {
        Extra_From = extra_From;
        return this;
    }

    public OrderStatus setExtra_To(String extra_To) {
        Extra_To = extra_To;
        return this;
    }

    public OrderStatus setReference(String reference) {
        this.reference = reference;
        return this;
    }

    public OrderStatus setPackageCount(String packageCount) {
        this.packageCount = packageCount;
        return this;
    }
}
