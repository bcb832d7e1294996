/*
 * Gson target for the reply to a sender code check: a message, a boolean result and a list of
 * entries that each carry code, name and no strings. There are only getters, so instances are
 * filled by Gson reflection.
 */
package com.dravimex.deliver.api.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SenderCodeValidationResponse {
    @SerializedName("message")
    private String message;

    /**
     * Stays null when the reply has no objects key, so callers must check it before iterating.
     */
    @SerializedName("objects")
    private List<Objects> objects;

    @SerializedName("result")
    private boolean result;

    public List<Objects> getObjects() {
        return objects;
    }

    public String getMessage() {
        return message;
    }

    public boolean getResult() {
        return result;
    }

    /**
     * This nested Objects is a separate class from the quote package's Objects, despite the same
     * simple name.
     */
    public static class Objects {
        @SerializedName("code")
        private String code;

        @SerializedName("name")
        private String name;

        @SerializedName("no")
        private String no;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }
    }

}
