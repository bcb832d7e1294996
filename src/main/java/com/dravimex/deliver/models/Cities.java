package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The objects of the get_city reply.
 */
public class Cities {

    /**
     * This is null when the reply has no "cities" key.
     */
    @Expose
    @SerializedName("cities")
    private List<City> cities;

    /**
     * Returns the cities; the getter is named getStates, as its callers use it.
     */
    public List<City> getCities() {
        return cities;
    }
}
