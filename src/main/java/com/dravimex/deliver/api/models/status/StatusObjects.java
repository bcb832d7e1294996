/*
 * Gson fills this holder; getStatus returns the parsed list itself, or null when the reply has no
 * "status" key.
 */
package com.dravimex.deliver.api.models.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The objects of the status_list reply.
 */
public class StatusObjects {

    @Expose
    @SerializedName("status")
    private List<StatusModel> status;

    public List<StatusModel> getStatus() {
        return status;
    }
}
