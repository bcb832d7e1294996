/*
 * Read-only Gson model of a quoted price: total, VAT, insurance, charge, pack, labour and manual
 * costs, plus a price list and zone. Everything except min_ins is kept as the string that arrived,
 * so callers parse the amounts themselves if they need numbers.
 */
package com.dravimex.deliver.api.models.response.quote;

import com.google.gson.annotations.SerializedName;

public class Price{
    @SerializedName("fld_Total_Cost")
    private String fld_Total_Cost;
    @SerializedName("fld_Manual_VAT")
    private String fld_Manual_VAT;
    @SerializedName("fld_Lab_Cost")
    private String fld_Lab_Cost;
    /**
     * min_ins is a primitive int, so a missing key reads as 0; the string fields read as null when
     * their key is missing.
     */
    @SerializedName("min_ins")
    private int min_ins;
    @SerializedName("fld_Manual_Insurance")
    private String fld_Manual_Insurance;
    @SerializedName("fld_Charge_Cost")
    private String fld_Charge_Cost;
    @SerializedName("fld_Pack_Cost")
    private String fld_Pack_Cost;
    @SerializedName("price_list")
    private String price_list;
    @SerializedName("fld_Manual_Cost")
    private String fld_Manual_Cost;
    @SerializedName("zone")
    private String zone;

    /**
     * Gson uses this no-argument constructor to create the instance and then sets the fields by
     * reflection, since there are no setters.
     */
    public Price(){
    }

    public int getMin_ins(){
        return min_ins;
    }

    public String getPrice_list(){
        return price_list;
    }

    public String getFld_Total_Cost(){
        return fld_Total_Cost;
    }

    public String getFld_Manual_VAT(){
        return fld_Manual_VAT;
    }

    public String getFld_Lab_Cost(){
        return fld_Lab_Cost;
    }

    public String getFld_Manual_Insurance(){
        return fld_Manual_Insurance;
    }

    public String getFld_Charge_Cost(){
        return fld_Charge_Cost;
    }

    public String getFld_Pack_Cost(){
        return fld_Pack_Cost;
    }

    public String getFld_Manual_Cost(){
        return fld_Manual_Cost;
    }

    public String getZone(){
        return zone;
    }
}
