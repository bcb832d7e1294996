/*
 * A Sugar ORM record for a pickup stored locally as a string, with a file path, a sync flag and an
 * optional consignment number. The number is kept as a Long and read back in three forms: wrapped
 * in asterisks, bare, or as a seven-character slice. Each of those readers builds on getCons.
 */
package com.dravimex.deliver.models;

import com.orm.SugarRecord;

import java.io.Serializable;

public class LocalPickup extends SugarRecord implements Serializable {
    String pickup;
    Boolean isSynced;
    String filePath;
    Long cons;

    public LocalPickup() {}

    public String getPickup() {
        return pickup;
    }

    public LocalPickup setPickup(String pickup) {
        this.pickup = pickup;
        return this;
    }

    /**
     * Returns null until setSynced has run, because the field is a boxed Boolean.
     */
    public Boolean getSynced() {
        return isSynced;
    }

    public LocalPickup setSynced(Boolean synced) {
        isSynced = synced;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public LocalPickup setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Wraps the number in asterisks, e.g. 123 gives "*123*"; with no number it returns a fixed
     * Persian placeholder text instead.
     */
    public String getCons() {
        return cons != null ? "*" + cons.toString() + "*" : "فاقد کد";
    }

    public LocalPickup setCons(Long cons) {
        this.cons = cons;
        return this;
    }

    /**
     * Strips the asterisks again, so 123 gives "123". A null number yields the placeholder text
     * unchanged, not an empty string.
     */
    public String getConsNo() {
        return getCons().replace("*", "");
    }

    /**
     * The seven digits after the first seven, e.g. "54103000000001101" gives "0000001"; shorter
     * values throw and yield "".
     */
    public String getConsNo7digit() {
        try {
            return getCons().replace("*","").substring(7, 14);
        } catch (Exception e) {
            return "";
        }
    }
}
