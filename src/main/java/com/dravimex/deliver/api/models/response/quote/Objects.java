/*
 * Gson model for a quote or runsheet result holding lists of success and error messages and a
 * runsheet string. Its getters never return null: an absent list comes back as a new empty list
 * and an absent runsheet as an empty string.
 */
package com.dravimex.deliver.api.models.response.quote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Objects {

    @SerializedName("success")
    @Expose
    private List<String> success = null;
    @SerializedName("error")
    @Expose
    private List<String> error = null;

    @Expose
    @SerializedName("runsheet")
    private String runsheet;

    /**
     * The empty list returned for null is created fresh on each call and is not stored, so adding
     * to it does not change this object.
     */
    public List<String> getSuccess() {
        if (success == null)
            return new ArrayList<>();
        return success;
    }

    public void setSuccess(List<String> success) {
        this.success = success;
    }

    public List<String> getError() {
        if (error == null)
            return new ArrayList<>();

        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }

    /**
     * Returns an empty string instead of null, so callers can use the result directly without a
     * null check.
     */
    public String getRunsheet() {
        if (runsheet != null)
            return runsheet;
        else return "";
    }

    public void setRunsheet(String runsheet) {
        this.runsheet = runsheet;
    }
}
