package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the fetch_content list; its id goes into Cn.considerations.
 */
public class Consideration {

    /**
     * This is 0 when the reply omits "id".
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
