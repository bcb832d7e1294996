/*
 * Gson-mapped, Serializable description of one consignment's package and charges: dimensions,
 * weight, content, service, reference, signature, pickup sheet number, and money fields such as
 * COD, VAT, total and payable. Every value is a String except considerations, a list of integers.
 * Setters store the argument as given and return this so a caller can chain them. Most charge
 * getters replace a null with "0", and weight and value also replace an empty string, so callers
 * can parse them without a null check. Nothing here computes or checks the amounts.
 */
package com.dravimex.deliver.models.pickup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Cn implements Serializable {

    @Expose
    @SerializedName("boxSizeId")
    private String boxSizeId;
    @Expose
    @SerializedName("assiged_pieces")
    private String assigedPieces;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("service")
    private String service;
    /**
     * Mapped to the JSON key "reference"; the field and its accessors keep the name refrence.
     */
    @Expose
    @SerializedName("reference")
    private String refrence;
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("width")
    private String width;
    @Expose
    @SerializedName("weight")
    private String weight;
    @Expose
    @SerializedName("length")
    private String length;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("pickup_sheet_number")
    private String pickup_sheet_number;
    @Expose
    @SerializedName("signature")
    private String signature;
    private String packageCount;


    @Expose
    @SerializedName("inv_value")
    private String inv_value;
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("COD")
    private String COD;
    @Expose
    @SerializedName("Insurance")
    private String Insurance;
    /**
     * Maps to "insurance_value", a key separate from "Insurance" above, and its getter applies no
     * "0" default.
     */
    @Expose
    @SerializedName("insurance_value")
    private String InsuranceValue;
    @Expose
    @SerializedName("Transport")
    private String Transport;
    @Expose
    @SerializedName("Packing")
    private String Packing;

    @Expose
    @SerializedName("Extra_From")
    private String Extra_From;
    @Expose
    @SerializedName("Extra_To")
    private String Extra_To;
    @Expose
    @SerializedName("Fuel_Charge")
    private String Fuel_Charge;
    @Expose
    @SerializedName("Service_Charge")
    private String Service_Charge;
    @Expose
    @SerializedName("VAT")
    private String VAT;
    @Expose
    @SerializedName("Total")
    private String Total;
    @Expose
    @SerializedName("Payable")
    private String Payable;
    /**
     * Stays null until set, unlike extra_service; the getter returns this same list, so a caller's
     * changes to it show up here.
     */
    @Expose
    @SerializedName("considerations")
    private ArrayList<Integer> considerations;

    /**
     * Two separate fields carry payment terms: this one under "payment_term" and paymentTerm above
     * under "termsOfPayment"; setting one leaves the other unchanged.
     */
    @Expose
    @SerializedName("payment_term")
    private String payment_term;

    @Expose
    @SerializedName("termsOfPayment")
    private String paymentTerm;
    /**
     * Starts as an empty string, so Gson writes "" for it rather than omitting it as it does null
     * fields by default.
     */
    @Expose
    @SerializedName("extra_service")
    private String extra_service="";


    public String getPackageCount() {
        return packageCount;
    }

    public Cn setPackageCount(String packageCount) {
        this.packageCount = packageCount;
        return this;
    }

    public String getPickup_sheet_number() {
        return pickup_sheet_number;
    }

    public Cn setPickup_sheet_number(String pickup_sheet_number) {
        this.pickup_sheet_number = pickup_sheet_number;
        return this;
    }
    public ArrayList<Integer> getConsiderations() {
        return considerations;
    }

    public Cn setConsiderations(ArrayList<Integer> considerations) {
        this.considerations = considerations;
        return this;
    }

    /**
     * Null or empty both give "0". For example, weight "" returns "0" and "2.5" returns "2.5", so
     * a numeric parse of the result never meets an empty string.
     */
    public String getWeight() {
        return weight == null || weight.length() == 0 ? "0" : weight;
    }

    /**
     * Stores the value as given; an empty string is kept and only read back as "0".
     */
    public Cn setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    /**
     * Width, height and length have no default and may return null.
     */
    public String getWidth() {
        return width;
    }

    public Cn setWidth(String width) {
        this.width = width;
        return this;
    }

    public String getHeight() {
        return height;
    }

    public Cn setHeight(String height) {
        this.height = height;
        return this;
    }

    public String getLength() {
        return length;
    }

    public Cn setLength(String length) {
        this.length = length;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Cn setContent(String content) {
        this.content = content;
        return this;
    }

    public String getService() {
        return service;
    }

    public Cn setService(String service) {
        this.service = service;
        return this;
    }

    public String getAssigedPieces() {
        return assigedPieces;
    }

    public Cn setAssigedPieces(String assigedPieces) {
        this.assigedPieces = assigedPieces;
        return this;
    }

    public String getPaymentTerm() {
        return paymentTerm;
    }

    public Cn setPaymentTerm(String paymentTerm) {
        this.paymentTerm = paymentTerm;
        return this;
    }

    /**
     * Same rule as getWeight: a null or empty value becomes "0".
     */
    public String getValue() {
        return value == null || value.length() == 0 ? "0" : value;
    }

    public Cn setValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * Only null becomes "0"; an empty Insurance string comes back as "", unlike getWeight.
     */
    public String getInsurance() {
        return Insurance == null ? "0" : Insurance;
    }

    public Cn setInsurance(String insurance) {
        Insurance = insurance;
        return this;
    }

    /**
     * Returns the raw field, null included, with no "0" default.
     */
    public String getInsuranceValue() {
        return InsuranceValue;
    }

    public Cn setInsuranceValue(String insuranceValue) {
        InsuranceValue = insuranceValue;
        return this;
    }

    public Cn setBoxSizeId(String boxSizeId) {
        this.boxSizeId = boxSizeId;
        return this;
    }

    public String getBoxSizeId() {
        return boxSizeId;
    }

    public String getTransport() {
        return Transport == null ? "0" : Transport;
    }

    public Cn setTransport(String transport) {
        Transport = transport;
        return this;
    }

    /**
     * Text fields default to "" rather than "0" when null.
     */
    public String getNote() {
        return note == null ? "" : note;
    }

    public Cn setNote(String note) {
        this.note = note;
        return this;
    }

    /**
     * Reads the field serialized as "reference"; null gives "".
     */
    public String getRefrence() {
        return refrence == null ? "" : refrence;
    }

    public Cn setRefrence(String refrence) {
        this.refrence = refrence;
        return this;
    }

    /**
     * Null gives "0"; the charge getters below, through getPayable, follow the same null-only
     * rule, so empty strings pass through.
     */
    public String getCOD() {
        return COD == null ? "0" : COD;
    }

    public Cn setCOD(String COD) {
        this.COD = COD;
        return this;
    }

    public String getVAT() {
        return VAT == null ? "0" : VAT;
    }

    public Cn setVAT(String VAT) {
        this.VAT = VAT;
        return this;
    }

    public String getPacking() {
        return Packing == null ? "0" : Packing;
    }

    public Cn setPacking(String packing) {
        Packing = packing;
        return this;
    }

    public String getExtra_From() {
        return Extra_From == null ? "0" : Extra_From;
    }

    public Cn setExtra_From(String extra_From) {
        Extra_From = extra_From;
        return this;
    }

    public String getExtra_To() {
        return Extra_To == null ? "0" : Extra_To;
    }

    public Cn setExtra_To(String extra_To) {
        Extra_To = extra_To;
        return this;
    }

    public String getFuel_Charge() {
        return Fuel_Charge == null ? "0" : Fuel_Charge;
    }

    public Cn setFuel_Charge(String fuel_Charge) {
        Fuel_Charge = fuel_Charge;
        return this;
    }

    public String getService_Charge() {
        return Service_Charge == null ? "0" : Service_Charge;
    }

    /**
     * Returns inv_value unchanged, possibly null, unlike the charge getters around it.
     */
    public String getInv_value() {
        return inv_value;
    }

    public Cn setInv_value(String inv_value) {
        this.inv_value = inv_value;
        return this;
    }

    public Cn setService_Charge(String service_Charge) {
        Service_Charge = service_Charge;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public Cn setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getTotal() {
        return Total == null ? "0" : Total;
    }

    public Cn setTotal(String total) {
        Total = total;
        return this;
    }

    public String getPayable() {
        return Payable == null ? "0" : Payable;
    }

    public Cn setPayable(String payable) {
        Payable = payable;
        return this;
    }

    /**
     * Returns "" unless a caller has set something else, null included.
     */
    public String getExtra_service() {
        return extra_service;
    }

    public Cn setExtra_service(String extra_service) {
        this.extra_service = extra_service;
        return this;
    }

    /**
     * Reads only the "payment_term" value; getPaymentTerm reads the separate "termsOfPayment" one.
     */
    public String getPayment_term() {
        return payment_term;
    }

    public Cn setPayment_term(String payment_term) {
        this.payment_term = payment_term;
        return this;
    }

}
