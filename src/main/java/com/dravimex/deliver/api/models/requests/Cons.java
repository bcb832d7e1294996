/*
 * Consignment record read from and written to JSON, holding the route, sender, receiver, charges
 * and status of one shipment, and Serializable for Java serialization. Most amounts are stored as
 * strings and converted only inside their getters, so a getter such as getTransport parses on
 * every call and fails there rather than during deserialization. Parsing rules differ per getter:
 * some throw on null or bad text, getCod maps null to 0.0, and getValue maps any failure to 0.0.
 * Setters take the stored string form, and about half of them return this for chaining.
 */
package com.dravimex.deliver.api.models.requests;

import com.dravimex.deliver.api.models.Receiver;
import com.dravimex.deliver.api.models.Sender;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cons implements Serializable {

    @Expose
    @SerializedName("Content")
    private String Content;

    /**
     * The field is a primitive, so a missing key reads as false.
     */
    @Expose
    @SerializedName("PODRequired")
    private boolean PODRequired;

    public boolean isPODRequired() {
        return PODRequired;
    }

    @Expose
    @SerializedName("CityTo")
    private String cityTo;


    @Expose
    @SerializedName("CityFrom")
    private String cityFrom;
    @Expose
    @SerializedName("PickupDate")
    private String PickupDate;

    @SerializedName("packageCount")
    private String packageCount;

    public String getPackageCount() {
        return packageCount;
    }

    @Expose
    @SerializedName("paymentCode")
    private String paymentCode;

    public String getPaymentCode() {
        return paymentCode;
    }


    @SerializedName("Status")
    @Expose
    private String status;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    @Expose
    @SerializedName("Service")
    private String service;

    /**
     * Returns the raw int from "Cash_Method"; a missing key leaves 0.
     */
    public int getCashMethod() {
        return cash_method;
    }

    public void setCashMethod(int cash_method) {
        this.cash_method = cash_method;
    }

    @Expose
    @SerializedName("Cash_Method")
    private int cash_method;


    public String getConsignmentNo() {
        return consignmentNo;
    }

    public void setConsignmentNo(String consignmentNo) {
        this.consignmentNo = consignmentNo;
    }

    @Expose
    @SerializedName("ConsignmentNo")
    private String consignmentNo;

    @Expose
    @SerializedName("TermsOfPayment")
    private String termsOfPayment;


    public String getTermsOfPayment() {
        return termsOfPayment;
    }

    public void setTermsOfPayment(String termsOfPayment) {
        this.termsOfPayment = termsOfPayment;
    }



    public String getCityFrom() {
        return cityFrom;
    }

    public void setCityFrom(String cityFrom) {
        this.cityFrom = cityFrom;
    }

    public String getCityTo() {
        return cityTo;
    }

    public void setCityTo(String cityTo) {
        this.cityTo = cityTo;
    }



    @Expose
    @SerializedName("Transport")
    private String transport;

    /**
     * Double.parseDouble throws NullPointerException when the stored string is null and
     * NumberFormatException for non-numeric text such as "12,000", so a numeric string must be
     * stored before calling.
     */
    public Double getTransport() {
        return Double.parseDouble(transport);
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    @Expose
    @SerializedName("Insurance")
    private String insurance;


    /**
     * Same parsing rule as getTransport: a null or non-numeric insurance value throws.
     */
    public Double getInsurance() {
        return Double.parseDouble(insurance);
    }


    @Expose
    @SerializedName("Note")
    private String note;


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }



    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }



    @Expose
    @SerializedName("VAT")
    private String vAT;

    /**
     * Parsed view of "VAT"; getvAT further down returns the same value as the unparsed string.
     */
    public Double getVAT() {
        return Double.parseDouble(vAT);
    }

    public void setVAT(String vAT) {
        this.vAT = vAT;
    }




    @Expose
    @SerializedName("Packing")
    private String packing;

    /**
     * Same parsing rule, throwing on null or non-numeric text.
     */
    public Double getPacking() {
        return Double.parseDouble(packing);
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }



    /**
     * Defaults to "0", so getExtra returns 0.0 when neither the JSON nor setExtra supplies a
     * value.
     */
    @Expose
    @SerializedName("Extra")
    private String extra ="0";

    @Expose
    @SerializedName("isPickup")
    private String isPickup;

    public Double getExtra() {
        return Double.parseDouble(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }



    /**
     * Stored as a boxed Double, unlike the string-backed charges, so it is null when absent.
     */
    @Expose
    @SerializedName("Total")
    private Double total;

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }



    @Expose
    @SerializedName("Payable")
    private Double payable;

    public Double getPayable() {
        return payable;
    }

    public void setPayable(Double payable) {
        this.payable = payable;
    }

    @Expose
    @SerializedName("Sender")
    private Sender sender;


    public Sender getSender() {
        return sender;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }



    @Expose
    @SerializedName("Receiver")
    private Receiver receiver;



    public Receiver getReceiver() {
        return receiver;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }




    @Expose
    @SerializedName("COD")
    private String cod;

    /**
     * Null reads as 0.0, but non-numeric text such as "abc" still throws NumberFormatException.
     */
    public Double getCod() {
        if (cod!=null)
        return Double.parseDouble(cod);
        return 0.0;
    }

    public Cons setCod(String cod) {
        this.cod = cod;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public Cons setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * Raw counterpart of getVAT: it returns the string without parsing, null included.
     */
    public String getvAT() {
        return vAT;
    }

    public Cons setvAT(String vAT) {
        this.vAT = vAT;
        return this;
    }

    public String getPickupDate() {
        return PickupDate;
    }

    public Cons setPickupDate(String pickupDate) {
        PickupDate = pickupDate;
        return this;
    }




    /**
     * Starts as an empty list; setItem replaces the reference rather than copying entries.
     */
    @Expose
    @SerializedName("item")
    private List<String> item = new ArrayList<>();

    public List<String> getItem() {
        return item;
    }

    public Cons setItem(List<String> item) {
        this.item = item;
        return this;
    }



    @Expose
    @SerializedName("Value")
    private String Value;

    /**
     * Unlike the other parsed getters, any failure, null or non-numeric, yields 0.0, so a missing
     * value and an explicit "0" look the same.
     */
    public double getValue() {
        try{
            return Double.parseDouble(Value);
        }catch (Exception e){
            return 0.0;
        }

    }

    public Cons setValue(String value) {
        Value = value;
        return this;
    }


    @Expose
    @SerializedName("Weight")
    private String Weight;

    public String getWeight() {
        return Weight;
    }

    public Cons setWeight(String weight) {
        Weight = weight;
        return this;
    }



    public String getContent() {
        return Content;
    }

    public Cons setContent(String content) {
        Content = content;
        return this;
    }



    @Expose
    @SerializedName("Extra_To")
    private int Extra_To;

    /**
     * Stored as int and widened to float on return, so large values lose precision: 16777217 comes
     * back as 16777216.0.
     */
    public float getExtra_To() {
        return Extra_To;
    }

    public Cons setExtra_To(int extra_To) {
        Extra_To = extra_To;
        return this;
    }


    @Expose
    @SerializedName("Extra_From")
    private int Extra_From;

    /**
     * Same int-to-float widening as getExtra_To.
     */
    public float getExtra_From() {
        return Extra_From;
    }

    public Cons setExtra_From(int extra_From) {
        Extra_From = extra_From;
        return this;
    }


    @Expose
    @SerializedName("Fuel_Charge")
    private int Fuel_Charge;

    /**
     * Same int-to-float widening as getExtra_To.
     */
    public float getFuel_Charge() {
        return Fuel_Charge;
    }

    public Cons setFuel_Charge(int fuel_Charge) {
        Fuel_Charge = fuel_Charge;
        return this;
    }


    @Expose
    @SerializedName("Service_Charge")
    private String Service_Charge;

    /**
     * Float.parseFloat follows the same rules as the Double getters: null throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public float getService_Charge() {
        return Float.parseFloat(Service_Charge);
    }

    public Cons setService_Charge(String service_Charge) {
        Service_Charge = service_Charge;
        return this;
    }

    /**
     * Kept as a string with no parsing, so callers compare the text themselves.
     */
    public String getIsPickup() {
        return isPickup;
    }

    public Cons setIsPickup(String isPickup) {
        this.isPickup = isPickup;
        return this;
    }


}
