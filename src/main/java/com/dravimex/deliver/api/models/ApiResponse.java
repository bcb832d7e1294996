/*
 * Has only getters, so instances come from Gson parsing; the caller names T through a TypeToken,
 * as AppContext does for ApiResponse<States>.
 */
package com.dravimex.deliver.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply: {"result","message","objects"}, objects parsed as T.
 */
public class ApiResponse<T> {

    /**
     * A primitive, so a reply without "result" reads as false.
     */
    @Expose
    @SerializedName("result")
    private boolean result;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("objects")
    private T objects;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getObjects() {
        return objects;
    }
}
