package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * Province, persisted through SugarRecord and mapped from JSON by Gson. The field is named no
 * because queries select on the column NO; City.stateNo refers to it.
 */
public class State extends SugarRecord {

    @SerializedName("no")
    @Expose
    private String no;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * SugarRecord needs an empty constructor to load rows.
     */
    public State() {

    }

    /**
     * @return The no
     */
    public String getNo() {
        return no;
    }

    /**
     * @param no The no
     */
    public State setNo(String no) {
        // Setters return this, so a State can be built in one chain: new
        // State().setNo(no).setName(name).
        this.no = no;
        return this;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public State setName(String name) {
        this.name = name;
        return this;
    }

}
