package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DefaultConfig {

    @SerializedName("actionDate")
    @Expose
    private String actionDate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("active")
    @Expose
    private Boolean active = false;
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * @return The actionDate
     */
    public String getActionDate() {
        return actionDate;
    }

    /**
     * @param actionDate The actionDate
     */
    public DefaultConfig setActionDate(String actionDate) {
        this.actionDate = actionDate;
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
    public DefaultConfig setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return The active
     */
    public Boolean getActive() {
        return active;
    }

    /**
     * @param active The active
     */
    public DefaultConfig setActive(Boolean active) {
        this.active = active;
        return this;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public DefaultConfig setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * True only when actionDate parses as yyyy-MM-dd, equals today's date, and active is true. A
     * null or unparsable date, or a null active, lands in the catch and returns false.
     */
    public boolean isEnable() {
        try {
            String activateDate = getActionDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar registerCal = Calendar.getInstance();
            Calendar todayCal = Calendar.getInstance();
            registerCal.setTime(sdf.parse(activateDate));
            // truncate today to the start of the day so only the date is compared
            todayCal.setTime(sdf.parse(sdf.format(todayCal.getTime())));
            // compareTo returns 0 only for the identical instant, which holds because both sides
            // are at midnight; e.g. "2020-01-05" against today 2020-01-05 14:30 truncated to
            // midnight gives 0.
            int diffDay = registerCal.compareTo(todayCal);
            if (diffDay == 0 && getActive()) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
