/*
 * Gson-serialized record of one file's name and size, written under the keys file_name and
 * file_size.
 */
package com.dravimex.deliver.models;

import com.google.gson.annotations.SerializedName;

public class FileModel {
    @SerializedName("file_size")
    private double size;
    @SerializedName("file_name")
    private String name;

    public FileModel(String name, double size) {
        this.name = name;
        this.size = size;
    }
}
