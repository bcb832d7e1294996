/*
 * Plain holder for a consignment's tracking result: its number, who received it, when, a signature
 * string, and a list of status history entries. Each entry carries a time, date, status code and
 * name, and location. All fields are public and unchecked, and statusHistories stays null until
 * assigned.
 */
package com.dravimex.deliver.models;

import java.util.ArrayList;

public class ConsignmentStatus {

    public String consignmentNumber;
    public String deliveredTo;
    public String deliveryTime;
    public String signature;
    public ArrayList<StatusHistory> statusHistories;

    /**
     * Inner, not static, so each StatusHistory needs an enclosing ConsignmentStatus;
     * createNewStatusHistory builds one bound to this object.
     */
    public class StatusHistory {
        public long time;
        public String date;
        public String statusCode;
        public String statusName;
        public String location;
    }

    public StatusHistory createNewStatusHistory() {
        return new StatusHistory();
    }
}
