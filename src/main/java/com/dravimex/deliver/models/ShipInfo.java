/*
 * Bindable holder for three shipment strings (weight, stuff price and destination), each kept in
 * an ObservableField; getters read the field, and fluent setters write it and then notify data
 * binding.
 */
package com.dravimex.deliver.models;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;

public class ShipInfo extends BaseModel {

    ObservableField<String> weight,stuffPrice,destination;

    public ShipInfo() {
        // Starts every value as an empty string, so getters return "" rather than null until a
        // setter runs.
        this("","","");
    }

    public ShipInfo(String weight, String stuffPrice, String destination) {
        this.weight = new ObservableField<>(weight);
        this.stuffPrice = new ObservableField<>(stuffPrice);
        this.destination = new ObservableField<>(destination);
    }

    @Bindable
    public String getWeight() {
        return weight.get();
    }

    public ShipInfo setWeight(String weight) {
        this.weight.set(weight);
        // BR._all tells data binding that every property changed, so all bound views refresh, not
        // only the weight ones.
        notifyPropertyChanged(BR._all);
        return this;
    }

    @Bindable
    public String getStuffPrice() {
        return stuffPrice.get();
    }

    public ShipInfo setStuffPrice(String stuffPrice) {
        this.stuffPrice.set(stuffPrice);
        notifyPropertyChanged(BR._all);
        return this;
    }

    @Bindable
    public String getDestination() {
        return destination.get();
    }

    public ShipInfo setDestination(String destination) {
        this.destination.set(destination);
        notifyPropertyChanged(BR._all);
        return this;
    }
}
