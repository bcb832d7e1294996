/*
 * Realm-persisted record of one consignment: sender and receiver contact details and coordinates,
 * both cities, a pickup flag, the charge fields and a list of item strings. It has only public
 * fields and a constructor, so callers read and write the fields directly.
 */
package com.dravimex.deliver.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class RunshitItemRealm extends RealmObject{

    public String consignmentNo;
    public String status;
    public String cityFrom;

    public boolean isPickup;

    public String sender_fullName;
    public String sender_address;
    public String sender_mobile;
    public String sender_phone;
    public String sender_email;
    /**
     * Boxed Double, so a coordinate can be stored as null when unknown; the int charge fields
     * below cannot hold null and default to 0.
     */
    public Double sender_lat;
    public Double sender_lng;

    public String cityTo;
    public String receiver_fullName;
    public String receiver_address;
    public String receiver_mobile;
    public String receiver_phone;
    public String receiver_email;
    public Double receiver_lat;
    public Double receiver_lng;

    public String Weight;
    public String Content;
    public String Value;
    public String insurance;
    public String packing;
    public String transport;
    public int Extra_From;
    public int Extra_To;
    public int Fuel_Charge;
    public String Service_Charge;
    public String cod;
    public String note;
    public String PickupDate;
    public String extra;
    public String vAT;
    public Double total;
    public Double payable;
    public String termsOfPayment;

    public RealmList<String> Item;

    /**
     * Starts Item as an empty RealmList so an unmanaged instance never holds a null list before it
     * is saved.
     */
    public RunshitItemRealm() {
        Item = new RealmList<>();
    }
}
