package com.dravimex.deliver.api.models;

import com.dravimex.deliver.api.models.requests.Cons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Consignment list response. The counts arrive as strings and the total as a double, and a missing
 * "totalPayable" reads as 0.
 */
public class Consignment {

    @SerializedName("wbCount")
    String wbCount;

    @SerializedName("packageCount")
    String packageCount;

    @SerializedName("totalPayable")
    double totalPayment;


    @Expose
    @SerializedName("cons")
    List<Cons> consignments ;

    public String getPackageCount() {
        return packageCount;
    }
    public String getWbCount() {
        return wbCount;
    }

    public double getTotalPayment() {
        return totalPayment;
    }

    public Consignment() {
    }

    public List<Cons> getConsignments() {
        return consignments;
    }

    public void setConsignments(List<Cons> consignments) {
        this.consignments = consignments;
    }
}
