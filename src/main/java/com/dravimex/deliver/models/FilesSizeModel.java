package com.dravimex.deliver.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Serialized as files_size; the list is raw-typed, so any element type is accepted.
 */
public class FilesSizeModel {
    @SerializedName("files_size")
    ArrayList filesSize = new ArrayList();

    public void setFilesSize(ArrayList filesSize) {
        this.filesSize = filesSize;
    }
}
