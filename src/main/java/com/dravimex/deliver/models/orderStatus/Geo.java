/*
 * A point that can be built as new Geo().setLat(lat).setLng(lng), since each setter returns this.
 */
package com.dravimex.deliver.models.orderStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A lat/lng point. Boxed, so an unset coordinate reads null.
 */
public class Geo implements Serializable {

    /**
     * Serializable, so an OrderStatus that holds a Geo can still be serialized as an extra.
     */
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lng")
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Geo setLat(Double lat) {
        this.lat = lat;
        return this;
    }

    public Double getLng() {
        return lng;
    }

    public Geo setLng(Double lng) {
        this.lng = lng;
        return this;
    }
}
