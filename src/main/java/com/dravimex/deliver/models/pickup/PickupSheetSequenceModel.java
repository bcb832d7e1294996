/*
 * Sugar ORM record storing one consignment number; toString returns that number alone, so
 * displaying a record shows the number, or null if it is unset.
 */
package com.dravimex.deliver.models.pickup;

import com.orm.SugarRecord;

public class PickupSheetSequenceModel extends SugarRecord {
    String consignmentNumber;

    public String getConsignmentNumber() {
        return consignmentNumber;
    }

    public void setConsignmentNumber(String consignmentNumber) {
        this.consignmentNumber = consignmentNumber;
    }

    @Override
    public String toString() {
        return consignmentNumber;
    }
}
