/*
 * Gson fills these fields; they are boxed Doubles, so a key missing from the JSON makes its getter
 * return null rather than zero.
 */
package com.dravimex.deliver.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Dimensions of a box.
 */
public class VolumeModel {

    @SerializedName("length")
    private Double length;

    @SerializedName("width")
    private Double width;

    @SerializedName("height")
    private Double height;

    public Double getLength() {
        return length;
    }

    public Double getWidth() {
        return width;
    }

    public Double getHeight() {
        return height;
    }
}
