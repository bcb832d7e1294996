/*
 * Gson request body with string fields "type" and "negative", without accessors.
 */
package com.dravimex.deliver.models;

import com.google.gson.annotations.SerializedName;

public class StatusListRequestBody {
    @SerializedName("type")
    String type;

    @SerializedName("negative")
    String negative;
}
