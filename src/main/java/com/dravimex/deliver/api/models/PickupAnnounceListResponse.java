/*
 * Gson target for a pickup-announcement list response. The top level carries a result flag and a
 * message, and the nested Objects holds the Pickup entries under the "pickup" key. Callers reach
 * the entries through getObjects().getPickup(), and either step returns null when its key is
 * missing from the JSON. No setters exist, so instances are only filled by deserialization.
 */
package com.dravimex.deliver.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickupAnnounceListResponse {
    @SerializedName("objects")
    private Objects objects;


    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private boolean result;

    public Objects getObjects() {
        return objects;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The field is a primitive, so a response without "result" reads as false.
     */
    public boolean getResult() {
        return result;
    }





    /**
     * One announced pickup; every value, including the id and time, is kept as the raw JSON
     * string.
     */
    public static class Pickup {

        @SerializedName("time")
        private String time;

        @SerializedName("body")
        private String body;

        @SerializedName("id")
        private String id;


        @SerializedName("full_name")
        private String full_name;
        @SerializedName("company_name")
        private String company_name;
        @SerializedName("code")
        private String code;

        public String getFull_name() {
            return full_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCode() {
            return code;
        }

        public String getTime() {
            return time;
        }

        public String getBody() {
            return body;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Exists only to match the nested "objects" level of the JSON; nothing initializes the list,
     * so it is null when "pickup" is absent.
     */
    public static class Objects {
        @SerializedName("pickup")
        private List<Pickup> pickup;

        public List<Pickup> getPickup() {
            return pickup;
        }
    }
}
