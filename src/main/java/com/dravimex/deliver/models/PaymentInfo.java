/*
 * A data-binding model for a payment: a signature, an amount and a payment method, all kept as
 * strings. The amount may be stored with thousands separators. getAmount strips the commas, and
 * getAmountTitle parses the plain number and formats it again for display.
 */
package com.dravimex.deliver.models;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;

/**
 * Fields start as "" by default; setters notify their BR ids and return this for chaining.
 */
public class PaymentInfo extends BaseModel {
    private ObservableField<String> signature;
    private ObservableField<String> amount;
    private ObservableField<String> method;

    public PaymentInfo() {
        this.signature = new ObservableField<>("");
        this.amount = new ObservableField<>("");
        this.method = new ObservableField<>("");
    }

    /**
     * Arguments are stored as given, so a null amount makes getAmount and getAmountTitle throw
     * NullPointerException when read.
     */
    public PaymentInfo(String signature, String amount, String method) {
        this.signature = new ObservableField<>(signature);
        this.amount = new ObservableField<>(amount);
        this.method = new ObservableField<>(method);
    }

    @Bindable
    public String getSignature() {
        return signature.get();
    }

    public PaymentInfo setSignature(String signature) {
        this.signature.set(signature);
        notifyPropertyChanged(BR.signature);
        return this;
    }

    @Bindable
    public String getAmount() {
        // Removes every comma, e.g. "1,250,000" gives "1250000"; other characters are kept.
        return amount.get().replace(",", "");
    }

    public PaymentInfo setAmount(String amount) {
        this.amount.set(amount);
        this.notifyPropertyChanged(BR.amount);
        return this;
    }

    /**
     * Reads the amount without its commas; "1250000" formats as "1,250,000" with no decimals, and
     * an amount not yet set gives "".
     */
    @Bindable
    public String getAmountTitle() {
        // An amount that is not a number, such as "12a", makes parseDouble throw
        // NumberFormatException here.
        return getAmount().isEmpty() ? "" : String.format("%,.0f", Double.parseDouble(getAmount()));
    }

    @Bindable
    public String getMethod() {
        return method.get();
    }

    public PaymentInfo setMethod(String method) {
        this.method.set(method);
        this.notifyPropertyChanged(BR.method);
        return this;
    }

}
