/*
 * A Sugar ORM record that stores one delivery locally as a string, along with its consignment
 * number, a file path and a sync flag. It also implements Serializable. Setters return this so
 * that a record can be filled in one chained expression before saving.
 */
package com.dravimex.deliver.models;

import com.orm.SugarRecord;

import java.io.Serializable;

public class LocalDelivery extends SugarRecord implements Serializable {
    String delivery;
    Boolean isSynced;
    String consNo;
    String filePath;

    /**
     * Empty constructor that Sugar ORM needs in order to rebuild records from rows.
     */
    public LocalDelivery() {}

    public String getDelivery() {
        return delivery;
    }

    public LocalDelivery setDelivery(String delivery) {
        this.delivery = delivery;
        return this;
    }

    /**
     * isSynced is a boxed Boolean that stays null until setSynced runs, so unboxing it without a
     * null check throws.
     */
    public Boolean getSynced() {
        return isSynced;
    }

    public LocalDelivery setSynced(Boolean synced) {
        isSynced = synced;
        return this;
    }

    public String getConsNo() {
        return consNo;
    }

    public LocalDelivery setConsNo(String consNo) {
        this.consNo = consNo;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public LocalDelivery setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }
}
