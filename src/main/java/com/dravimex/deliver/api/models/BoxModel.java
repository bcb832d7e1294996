/*
 * Holds one box entry read from JSON by Gson, with each field mapped to the key in its annotation.
 * There are only getters, so values arrive solely through deserialization, and a missing "weight"
 * stays null rather than 0.
 */
package com.dravimex.deliver.api.models;

import com.google.gson.annotations.SerializedName;

public class BoxModel {

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String id;

    @SerializedName("size")
    private String size;

    @SerializedName("weight")
    private Double weight;

    @SerializedName("volume")
    private VolumeModel volume;



    public BoxModel() {
    }

    public String getTitle() {
        return title;
    }

    public Double getWeight() {
        return weight;
    }


    public String getId() {
        return id;
    }


    public String getSize() {
        return size;
    }



    public VolumeModel getVolume() {
        return volume;
    }




}
