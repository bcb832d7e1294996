/*
 * A data-binding model for one consignment's details: its number, payment terms, origin and
 * destination cities, the charge amounts from transport through payable, and the sender and
 * receiver objects. Amounts are kept as strings, so no parsing or arithmetic happens here; the
 * total and payable values are stored as given, not computed from the other charges.
 */
package com.dravimex.deliver.models;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.api.models.Receiver;
import com.dravimex.deliver.api.models.Sender;

import java.io.Serializable;

/**
 * Every field is an ObservableField with a default of "", or null for sender and receiver. Each
 * setter stores the value and then notifies its BR id, which BaseModel logs. Setters
 * return void, so calls cannot be chained, unlike the other models here.
 */
public class ObservCons extends BaseModel implements Serializable {
    /**
     * Setters only call set on these fields and nothing reassigns them, so each ObservableField
     * object lasts as long as the model.
     */
    private ObservableField<String> consignmentNo = new ObservableField<>("");
    private ObservableField<String> termsOfPayment = new ObservableField<>("");
    private ObservableField<String> cityFrom = new ObservableField<>("");
    private ObservableField<String> cityTo = new ObservableField<>("");
    private ObservableField<String> transport = new ObservableField<>("");
    private ObservableField<String> insurance = new ObservableField<>("");
    private ObservableField<String> vat = new ObservableField<>("");
    private ObservableField<String> cod = new ObservableField<>("");
    private ObservableField<String> packing = new ObservableField<>("");
    private ObservableField<String> extra = new ObservableField<>("");
    private ObservableField<String> total = new ObservableField<>("");
    private ObservableField<String> payable = new ObservableField<>("");
    /**
     * Sender and receiver start null, so bindings that read their members must cope with a missing
     * object.
     */
    private ObservableField<Sender> sender = new ObservableField<>(null);
    private ObservableField<Receiver> receiver = new ObservableField<>(null);

    @Bindable
    public String getConsignmentNo() {
        return consignmentNo.get();
    }

    /**
     * The value is stored before the notification fires, so a listener that reads getConsignmentNo
     * during the callback sees the new value.
     */
    public void setConsignmentNo(String consignmentNo) {
        this.consignmentNo.set(consignmentNo);
        notifyPropertyChanged(BR.consignmentNo);
    }

    @Bindable
    public String getTermsOfPayment() {
        return termsOfPayment.get();
    }

    public void setTermsOfPayment(String termsOfPayment) {
        this.termsOfPayment.set(termsOfPayment);
        notifyPropertyChanged(BR.termsOfPayment);
    }

    @Bindable
    public String getCityFrom() {
        return cityFrom.get();
    }

    public void setCityFrom(String cityFrom) {
        this.cityFrom.set(cityFrom);
        notifyPropertyChanged(BR.cityFrom);
    }

    @Bindable
    public String getCityTo() {
        return cityTo.get();
    }

    public void setCityTo(String cityTo) {
        this.cityTo.set(cityTo);
        notifyPropertyChanged(BR.cityTo);
    }

    @Bindable
    public String getTransport() {
        return transport.get();
    }

    public void setTransport(String transport) {
        this.transport.set(transport);
        notifyPropertyChanged(BR.transport);
    }

    @Bindable
    public String getInsurance() {
        return insurance.get();
    }

    public void setInsurance(String insurance) {
        this.insurance.set(insurance);
        notifyPropertyChanged(BR.insurance);
    }

    @Bindable
    public String getVat() {
        return vat.get();
    }

    /**
     * Stored as text exactly as passed; no rate or percentage is applied to the other amounts.
     */
    public void setVat(String vat) {
        this.vat.set(vat);
        notifyPropertyChanged(BR.vat);
    }

    @Bindable
    public String getCod() {
        return cod.get();
    }

    public void setCod(String cod) {
        this.cod.set(cod);
        notifyPropertyChanged(BR.cod);
    }

    @Bindable
    public String getPacking() {
        return packing.get();
    }

    public void setPacking(String packing) {
        this.packing.set(packing);
        notifyPropertyChanged(BR.packing);
    }

    @Bindable
    public String getExtra() {
        return extra.get();
    }

    public void setExtra(String extra) {
        this.extra.set(extra);
        notifyPropertyChanged(BR.extra);
    }

    @Bindable
    public String getTotal() {
        return total.get();
    }

    /**
     * Takes the total as given; it is not derived from the transport, insurance, vat, cod, packing
     * or extra values.
     */
    public void setTotal(String total) {
        this.total.set(total);
        notifyPropertyChanged(BR.total);
    }

    @Bindable
    public String getPayable() {
        return payable.get();
    }

    /**
     * Independent of total: no relation between payable and the other amounts is checked here.
     */
    public void setPayable(String payable) {
        this.payable.set(payable);
        notifyPropertyChanged(BR.payable);
    }

    @Bindable
    public Sender getSender() {
        return sender.get();
    }

    /**
     * Passing null clears the sender and still notifies BR.sender, the same as any other change;
     * setReceiver behaves the same way for BR.receiver.
     */
    public void setSender(Sender sender) {
        this.sender.set(sender);
        notifyPropertyChanged(BR.sender);
    }

    @Bindable
    public Receiver getReceiver() {
        return receiver.get();
    }

    public void setReceiver(Receiver receiver) {
        this.receiver.set(receiver);
        notifyPropertyChanged(BR.receiver);
    }
}
