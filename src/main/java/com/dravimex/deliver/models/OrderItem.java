/*
 * A data-binding model for an order: customer name, address, phone, tracking id and location, held
 * in plain string fields. Each setter notifies BR._all, so every bound property of the item
 * refreshes, not only the one that changed. getTrackId turns a missing id into display text, and
 * getOrderType picks the order kind from the raw id.
 */
package com.dravimex.deliver.models;

import androidx.databinding.Bindable;

import com.dravimex.deliver.BR;

public class OrderItem extends BaseModel {
    String customerName;
    String address;
    String phone;
    String trackId;
    String location;

    public OrderItem() {}

    public OrderItem(String customerName, String address, String phone, String trackId, String location) {
        this.customerName = customerName;
        this.address = address;
        this.phone = phone;
        this.trackId = trackId;
        this.location = location;
    }

    @Bindable
    public String getCustomerName() {
        return customerName;
    }

    public OrderItem setCustomerName(String customerName) {
        this.customerName = customerName;
        // BR._all refreshes every binding on this object, which also covers the values derived
        // from the tracking id.
        notifyPropertyChanged(BR._all);
        return this;
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    public OrderItem setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR._all);
        return this;
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public OrderItem setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR._all);
        return this;
    }

    @Bindable
    public String getTrackId() {
        // Null and empty both display as "N/A", e.g. "" gives "N/A" while "TR12" stays "TR12".
        return (trackId == null || trackId.isEmpty()) ? "N/A" : trackId;
    }

    public OrderItem setTrackId(String trackId) {
        this.trackId = trackId;
        notifyPropertyChanged(BR._all);
        return this;
    }

    @Bindable
    public String getLocation() {
        return location;
    }

    public OrderItem setLocation(String location) {
        this.location = location;
        notifyPropertyChanged(BR._all);
        return this;
    }

    /**
     * Reads the stored track id, not getTrackId's "N/A": an empty one yields Delivery.
     */
    public OrderType getOrderType() {
        // A null track id gives Pickup, because only a non-null empty string gives Delivery; e.g.
        // "TR12" also gives Pickup.
        return (trackId != null && trackId.isEmpty()) ? OrderType.Delivery : OrderType.Pickup;
    }
}
