/*
 * Gson wrapper that writes a raw list under files_size; setFilesSize replaces the whole list
 * instead of adding to it.
 */
package com.dravimex.deliver.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FilesSizeModel {
    @SerializedName("files_size")
    List filesSize = new ArrayList();

    public void setFilesSize(List filesSize) {
        this.filesSize = filesSize;
    }
}
