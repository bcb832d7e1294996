/*
 * Sugar ORM record that stores one consignment number per row; toString returns that number, or
 * null when it was never set.
 */
package com.dravimex.deliver.models;

import com.orm.SugarRecord;

public class RunsheetSequenceModel extends SugarRecord {

     String  consignmentNumber;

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
