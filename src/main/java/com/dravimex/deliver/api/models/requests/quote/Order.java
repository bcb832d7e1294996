/*
 * Gson request model for a shipment quote order: sender and receiver codes, origin and
 * destination, weight, value, payment term, method, cash-on-delivery flag, note and extra-service
 * options. Each setter returns the same Order, so a request can be built in one chain and then put
 * inside a QuoteRequest. Fields marked @Expose are written by a Gson built with
 * excludeFieldsWithoutExposeAnnotation. The four extra and packing fields have no @Expose, so such
 * a Gson skips them, while a default Gson includes them.
 */
package com.dravimex.deliver.api.models.requests.quote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order {

    /**
     * inv_value is kept as text and passed through exactly as set, unlike the numeric value field
     * below.
     */
    @SerializedName("inv_value")
    @Expose
    private String inv_value;
    @SerializedName("sender_code")
    @Expose
    private String sender_code;
    @SerializedName("receiver_code")
    @Expose
    private String receiver_code;
    @SerializedName("term")
    @Expose
    private String term;
    /**
     * origin and destination are primitive ints, so an unset one is still sent as 0. The boxed
     * fields are left out by a default Gson while they are null.
     */
    @Expose
    @SerializedName("origin")
    private int origin;
    @Expose
    @SerializedName("destination")
    private int destination;
    @Expose
    @SerializedName("weight")
    private Float weight;
    @Expose
    @SerializedName("value")
    private Integer value;
    @Expose
    @SerializedName("method")
    private Integer method;
    @Expose
    @SerializedName("cod")
    private Boolean cod;
    @Expose
    @SerializedName("note")
    private String note;

    @SerializedName("extra_from")
    private Integer extra_from;

    @SerializedName("extra_to")
    private Integer extra_to;

    @SerializedName("packing")
    private Integer packing;

    @SerializedName("extra_service")
    private Integer extra_service;

    /**
     * The JSON key termsOfPayment differs from the field name. This field has a setter but no
     * getter, and as a primitive it is sent as 0 unless set.
     */
    @Expose
    @SerializedName("termsOfPayment")
    private int paymentTerm;

    public String getInv_value() {
        return inv_value;
    }

    /**
     * Returning this lets calls be chained, for example new
     * Order().setOrigin(1).setDestination(2).setWeight(1.5f) builds one order in a single
     * expression.
     */
    public Order setInv_value(String inv_value) {
        this.inv_value = inv_value;
        return this;
    }

    public String getSender_code() {
        return sender_code;
    }

    public Order setSender_code(String sender_code) {
        this.sender_code = sender_code;
        return this;
    }

    public String getReceiver_code() {
        return receiver_code;
    }

    public Order setReceiver_code(String receiver_code) {
        this.receiver_code = receiver_code;
        return this;
    }

    public String getTerm() {
        return term;
    }

    public Order setTerm(String term) {
        this.term = term;
        return this;
    }

    public int getOrigin() {
        return origin;
    }

    public Order setOrigin(int origin) {
        this.origin = origin;
        return this;
    }

    public int getDestination() {
        return destination;
    }

    public Order setDestination(int destination) {
        this.destination = destination;
        return this;
    }

    public Float getWeight() {
        return weight;
    }

    public Order setWeight(Float weight) {
        this.weight = weight;
        return this;
    }

    public String getNote() {
        return note;
    }

    public Order setNote(String note) {
        this.note = note;
        return this;
    }


    public Integer getValue() {
        return value;
    }

    public Order setValue(Integer value) {
        this.value = value;
        return this;
    }

    public Integer getMethod() {
        return method;
    }

    public Order setMethod(Integer method) {
        this.method = method;
        return this;
    }

    public Boolean getCod() {
        return cod;
    }

    public Order setCod(Boolean cod) {
        this.cod = cod;
        return this;
    }

    public Integer getExtra_from() {
        return extra_from;
    }

    public Order setExtra_from(Integer extra_from) {
        this.extra_from = extra_from;
        return this;
    }

    public Integer getExtra_to() {
        return extra_to;
    }

    public Order setExtra_to(Integer extra_to) {
        this.extra_to = extra_to;
        return this;
    }

    public Integer getPacking() {
        return packing;
    }

    public Order setPacking(Integer packing) {
        this.packing = packing;
        return this;
    }

    public Integer getExtra_service() {
        return extra_service;
    }

    public Order setExtra_service(Integer extra_service) {
        this.extra_service = extra_service;
        return this;
    }

    public Order setPaymentTerm(int paymentTerm) {
        this.paymentTerm = paymentTerm;
        return this;
    }
}
