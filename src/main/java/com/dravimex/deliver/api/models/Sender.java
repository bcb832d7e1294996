package com.dravimex.deliver.api.models;

import com.dravimex.deliver.models.orderStatus.Geo;

/**
 * The sender of a runsheet consignment: the same fields and JSON keys as Receiver, with the geo
 * accessors named getGeo/setGeo.
 */
public class Sender extends Receiver {

    /**
     * Both names read and write the same value through Receiver's GEO accessors.
     */
    public Geo getGeo() {
        return getGEO();
    }

    public void setGeo(Geo geo) {
        setGEO(geo);
    }
}
