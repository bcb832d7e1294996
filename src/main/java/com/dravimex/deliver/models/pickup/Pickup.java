/*
 * Gson-mapped, Serializable pickup order that groups the pickup man, a Sender, a Receiver, a Cn
 * with package and charge details, a list of Payment entries, the two cities, a COD flag, notes,
 * pickup data and the consignment items. Setters return this for chaining, except setInv_value,
 * which returns nothing. Java serialization of a Pickup also writes the nested objects, so each
 * must itself be Serializable; Cn is.
 */
package com.dravimex.deliver.models.pickup;

import com.dravimex.deliver.models.orderStatus.Payment;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Pickup implements Serializable {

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
     * Starts as an empty list, so getPayment returns non-null unless setPayment is given null.
     */
    @Expose
    @SerializedName("payment")
    private List<Payment> payment = new ArrayList<>();
    @Expose
    @SerializedName("inv_value")
    private String inv_value;
    /**
     * Boxed Boolean that is null until set; isCod passes that null on, so unboxing the result into
     * a boolean throws.
     */
    @Expose
    @SerializedName("cod")
    private Boolean cod;
    @Expose
    @SerializedName("cityTo")
    private String cityTo;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("pickupData")
    private String pickupData;
    @Expose
    @SerializedName("CityFrom")
    private String CityFrom;
    @SerializedName("consignment")
    private List<String> item = new ArrayList<>();
    /**
     * tempItems and tempConsinmentNo hold an array and a number kept apart from item; no method
     * here copies between them.
     */
    @Expose
    @SerializedName("tempItems") private String[] tempItems;
    @Expose
    @SerializedName("tempConsinmentNo") private String tempConsinmentNo;

    public String getPickupMan() {
        return pickupMan;
    }

    public Pickup setPickupMan(String pickupMan) {
        this.pickupMan = pickupMan;
        return this;
    }

    public Sender getSender() {
        return sender;
    }

    public Pickup setSender(Sender sender) {
        this.sender = sender;
        return this;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    public Pickup setReceiver(Receiver receiver) {
        this.receiver = receiver;
        return this;
    }

    public Cn getCn() {
        return cn;
    }

    public Pickup setCn(Cn cn) {
        this.cn = cn;
        return this;
    }

    public List<Payment> getPayment() {
        return payment;
    }

    public Pickup setPayment(List<Payment> payment) {
        this.payment = payment;
        return this;
    }

    public Boolean isCod() {
        return cod;
    }

    public Pickup setCod(Boolean cod) {
        this.cod = cod;
        return this;
    }

    public String getCityTo() {
        return cityTo;
    }

    public Pickup setCityTo(String cityTo) {
        this.cityTo = cityTo;
        return this;
    }

    public String getCityFrom() {
        return CityFrom;
    }

    public Pickup setCityFrom(String cityFrom) {
        CityFrom = cityFrom;
        return this;
    }

    public String getInv_value() {
        return inv_value;
    }

    /**
     * Returns void, so this setter cannot take part in a chain.
     */
    public void setInv_value(String inv_value) {
        this.inv_value = inv_value;
    }

    public String getPickupData() {
        return pickupData;
    }

    public Pickup setPickupData(String pickupData) {
        this.pickupData = pickupData;
        return this;
    }

    public String getNote() {
        return note;
    }

    public Pickup setNote(String note) {
        this.note = note;
        return this;
    }

    public List<String> getItem() {
        return item;
    }

    public Pickup setItem(List<String> item) {
        this.item = item;
        return this;
    }

    /**
     * Returns the count of item as text, so three entries give "3"; if setItem was given null,
     * this throws a NullPointerException.
     */
    public String itemsCount(){
        return String.valueOf(item.size());
    }

    public String getTempConsinmentNo() {
        return tempConsinmentNo;
    }

    public Pickup setTempConsinmentNo(String tempConsinmentNo) {
        this.tempConsinmentNo = tempConsinmentNo;
        return this;
    }

    public String[] getTempItems() {
        return tempItems;
    }

    public Pickup setTempItems(String[] tempItems) {
        this.tempItems = tempItems;
        return this;
    }
}
