/*
 * A Sugar ORM record for a city: a state number, a city number and a name, all kept as strings.
 * Gson maps the three fields to state_no, no and name. With a Gson instance that requires @Expose,
 * only these three fields are read or written. The set and with methods behave identically: each
 * stores the value and returns this, so calls chain in either style.
 */
package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class City extends SugarRecord {

    @SerializedName("state_no")
    @Expose
    private String stateNo;
    @SerializedName("no")
    @Expose
    private String no;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Empty constructor that Sugar ORM needs to build a record when it loads a row; the fields
     * stay null until set.
     */
    public City() {

    }

    /**
     * Takes the values in the order state number, city number, name; swapping the two
     * numeric-looking strings would compile silently.
     */
    public City(String stateNo, String no, String name) {
        this.stateNo = stateNo;
        this.no = no;
        this.name = name;
    }

    /**
     * @return The stateNo
     */
    public String getStateNo() {
        return stateNo;
    }

    /**
     * @param stateNo The state_no
     */
    public City setStateNo(String stateNo) {
        this.stateNo = stateNo;
        return this;
    }

    /**
     * Identical to setStateNo: it mutates this object and returns it rather than building a copy.
     */
    public City withStateNo(String stateNo) {
        this.stateNo = stateNo;
        return this;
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
    public City setNo(String no) {
        this.no = no;
        return this;
    }

    /**
     * Same as setNo, and withName below likewise matches setName.
     */
    public City withNo(String no) {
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
    public City setName(String name) {
        this.name = name;
        return this;
    }

    public City withName(String name) {
        this.name = name;
        return this;
    }

}
