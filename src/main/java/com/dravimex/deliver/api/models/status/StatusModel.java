/*
 * Gson model for one shipment status entry: a status code, an English note, a short Persian label,
 * a Persian note and an is_final marker. Getters and setters only read and write the fields, with
 * no checks.
 */
package com.dravimex.deliver.api.models.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusModel {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("english_note")
    private String englishNote;
    @Expose
    @SerializedName("persian_short")
    private String persianShort;
    @Expose
    @SerializedName("persian_note")
    private String persianNote;
    /**
     * is_final is held as a string rather than a boolean, so callers compare its text; it is null
     * when the key is missing.
     */
    @Expose
    @SerializedName("is_final")
    private String isFinal;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEnglishNote() {
        return englishNote;
    }

    public void setEnglishNote(String englishNote) {
        this.englishNote = englishNote;
    }

    public String getPersianNote() {
        return persianNote;
    }

    public String getPersianShort() {
        return persianShort;
    }

    public void setPersianShort(String persianShort) {
        this.persianShort = persianShort;
    }

    public void setPersianNote(String persianNote) {
        this.persianNote = persianNote;
    }

    public String getIsFinal() {
        return isFinal;
    }

    public void setIsFinal(String isFinal) {
        this.isFinal = isFinal;
    }

}
