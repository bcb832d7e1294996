/*
 * Gson wrapper that unpacks the get_state reply into State objects.
 */
package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The objects of the get_state reply.
 */
public class States {

    @Expose
    @SerializedName("states")
    private List<State> states;

    /**
     * Null when the reply lacks a "states" key.
     */
    public List<State> getStates() {
        return states;
    }
}
