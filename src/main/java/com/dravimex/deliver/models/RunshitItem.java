/*
 * Wraps a Cons consignment for data binding, turning its amounts and cities into display strings
 * with Persian labels and choosing sender or receiver details by an item-level pickup flag. The
 * payable amount lives in its own ObservableField, separate from the Cons, and setters fire
 * notifyPropertyChanged so bound views refresh. Static helpers mirror items to RunshitItemRealm
 * rows: insertDataToDB replaces every row, readDataFromDB and searchRunshitFromDB rebuild Cons,
 * Sender, Receiver and Geo objects from rows, and deleteRunshitFromDB removes one row by
 * consignment number. readDataFromDB goes through Realm.getDefaultInstance, while the other three
 * open a Realm whose configuration deletes the file when a migration is needed.
 */
package com.dravimex.deliver.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.api.models.Receiver;
import com.dravimex.deliver.api.models.Sender;
import com.dravimex.deliver.api.models.requests.Cons;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.orderStatus.Geo;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

public class RunshitItem extends BaseModel {
    private String message;
    private boolean success;

    /**
     * String conversion of an item yields the wrapped consignment's number.
     */
    public String toString() {
        return this.consignment.get().getConsignmentNo();
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Seeds every observable with a non-null default (empty Cons, payable 0.0, even row, not
     * pickup), so the unboxing getters work on a fresh item; readDataFromDB relies on this before
     * it swaps in the real consignment and payable.
     */
    public RunshitItem() {
        this.consignment = new ObservableField<>(new Cons());
        this.payable = new ObservableField<>(0.0);
        this.isEvenRow = new ObservableField<>(true);
        this.isPickup = new ObservableField<>(false);
    }

    /**
     * The payable amount is read from the Cons once, here; later changes go through setPayable and
     * only touch this item's field. The item-level pickup flag starts false whatever the Cons
     * says.
     */
    public RunshitItem(Cons consignment) {
        this.consignment = new ObservableField<>(consignment);
        this.payable = new ObservableField<>(consignment.getPayable());
        this.isEvenRow = new ObservableField<>(true);
        this.isPickup = new ObservableField<>(false);
    }

    public String getConsignmentNo() {
        return this.getConsignment().getConsignmentNo();
    }

    public Receiver getReceiver() {
        return this.getConsignment().getReceiver();
    }

    public Sender getSender() {
        return this.getConsignment().getSender();
    }

    /**
     * Amount shown by getPayable and persisted by insertDataToDB, which write this field rather
     * than the Cons's payable.
     */
    private ObservableField<Double> payable;
    /**
     * Cash method 2 adds a label line; the amount line is left out only when the method is 2 and
     * the Cons isPickup string parses as true. For example, method 2 with "true" gives just the
     * label line, while method 1 with 12500.0 gives the amount label followed by "12,500". The
     * test reads the Cons's isPickup string, not this item's isPickup observable.
     */
    public String getPayable() {
        String string = "";
        if (this.getConsignment().getCashMethod() == 2){
            string = "صورتحسابی\n";
        }
        if (!(this.getConsignment().getCashMethod() == 2 && Boolean.parseBoolean(this.getConsignment().getIsPickup()))){
            // "%,.0f" rounds to whole units and adds grouping separators for the default locale.
            string += "قابل پرداخت: " + String.format("%,.0f", this.payable.get());
        }
        return string;
    }

    /**
     * Unboxes the stored Double, so a null passed to setPayable makes this and getPayableNumber
     * throw NullPointerException.
     */
    public double getPayableValue() {
        return this.payable.get();

    }

    /**
     * Returns this so calls can be chained; the BR.payable notice makes bound views re-read the
     * amount.
     */
    public RunshitItem setPayable(Double payable) {
        this.payable.set(payable);
        notifyPropertyChanged(BR.payable);
        return this;
    }

    /**
     * intValue truncates toward zero, so 1999.9 becomes 1999.
     */
    public Integer getPayableNumber() {
        return this.payable.get().intValue();
    }

    /**
     * Row parity flag exposed to binding, default true; only setIsEvenRow changes it.
     */
    private ObservableField<Boolean> isEvenRow;

    @Bindable
    public Boolean getIsEvenRow() {
        return isEvenRow.get();
    }

    public void setIsEvenRow(boolean evenRow) {
        isEvenRow.set(evenRow);
        notifyPropertyChanged(BR.isEvenRow);
    }


    /**
     * Labelled form for display; getRawCityFrom gives the bare value.
     */
    public String getCityFrom() {
        return "از شهر: " + this.getConsignment().getCityFrom();
    }

    public String getCityTo() {
        return "به شهر: " + this.getConsignment().getCityTo();
    }

    /**
     * Concatenating with "" turns a null city into the text "null" instead of returning null.
     */
    public String getRawCityFrom() {
        return ""+this.getConsignment().getCityFrom();
    }

    public String getRawCityTo() {
        return ""+this.getConsignment().getCityTo();
    }

    /**
     * Each money getter below prefixes a Persian label to the Cons value formatted with "%,.0f",
     * so 1234567.4 shows as "1,234,567" under a comma-grouping locale.
     */
    public String getTransport() {
        return "کرایه حمل: " + String.format("%,.0f", this.getConsignment().getTransport());
    }

    public String getInsurance() {
        return "بیمه: " + String.format("%,.0f", this.getConsignment().getInsurance());
    }

    public String getNote() {
        return this.getConsignment().getNote();
    }

    public String getCod() {
        return "کالا امانی: " + String.format("%,.0f", this.getConsignment().getCod());
    }

    public String getVat() {
        return "مالیات: " + String.format("%,.0f", this.getConsignment().getVAT());
    }

    public String getPaymentCode() {
        return this.getConsignment().getPaymentCode();
    }

    public String getPacking() {
        return "بسته بندی: " + String.format("%,.0f", this.getConsignment().getPacking());
    }

    public String getExtra() {
        return "اضافه مسیر: " + String.format("%,.0f", this.getConsignment().getExtra());
    }

    public String getTotal() {
        return "مجموع: " + String.format("%,.0f", this.getConsignment().getTotal());
    }

    public String getService() {
        return "خدمات: " + String.format("%,.0f", this.getConsignment().getService_Charge());
    }


    /**
     * Item-level pickup flag, separate from the Cons's isPickup string; it decides whose address,
     * name and phone getAddress, getName and makeCall use.
     */
    @Bindable
    public boolean getIsPickup() {
        return isPickup.get();
    }

    public void setIsPickup(boolean pickup) {
        isPickup.set(pickup);
        notifyPropertyChanged(BR.isPickup);
    }

    private ObservableField<Boolean> isPickup;

    /**
     * Pickup stops show the sender's address and delivery stops the receiver's; a null Sender or
     * Receiver makes this throw.
     */
    public String getAddress() {
        return getIsPickup() ? this.getSender().getAddress() : this.getReceiver().getAddress();
    }

    public String getName() {
        return getIsPickup() ? this.getSender().getFullName() : this.getReceiver().getFullName();
    }


    @Bindable
    public Cons getConsignment() {
        return consignment.get();
    }

    public void setConsignment(Cons consignment) {
        this.consignment.set(consignment);
        notifyPropertyChanged(BR.consignment);
    }

    private ObservableField<Cons> consignment;

    /**
     * Dials the sender's phone on pickup stops and the receiver's otherwise, using the phone field
     * rather than the mobile field.
     */
    public void makeCall(View view) {

        try {
            String phoneNumber = getIsPickup() ? this.getSender().getPhone() : this.getReceiver().getPhone();

            // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required
            // before startActivity.
            Context context = AppContext.getAppContext();
            // The dial action only opens the dialer with the number filled in and does not place
            // the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds one new item per stored row and returns an empty list when the table has no rows.
     */
    public static ArrayList<RunshitItem> readDataFromDB(){
        // The default Realm instance is used here, not the migration-deleting configuration the
        // other helpers build.
        RealmResults<RunshitItemRealm> runshitItemRealms = Realm.getDefaultInstance().where(RunshitItemRealm.class).findAll();
        ArrayList<RunshitItem> runshitItems = new ArrayList<>();
        for (RunshitItemRealm runshitItemRealm: runshitItemRealms) {
            RunshitItem runshitItem = new RunshitItem();
            Cons cons = new Cons();
            Sender sender = new Sender();
            Receiver receiver = new Receiver();
            sender.setFullName(runshitItemRealm.sender_fullName);
            receiver.setFullName(runshitItemRealm.receiver_fullName);
            sender.setPhone(runshitItemRealm.sender_phone);
            receiver.setPhone(runshitItemRealm.receiver_phone);
            sender.setAddress(runshitItemRealm.sender_address);
            receiver.setAddress(runshitItemRealm.receiver_address);
            sender.setMobile(runshitItemRealm.sender_mobile);
            receiver.setMobile(runshitItemRealm.receiver_mobile);
            sender.setEmail(runshitItemRealm.sender_email);
            receiver.setEmail(runshitItemRealm.receiver_email);

            // New Geo objects are always attached, so rebuilt parties never have a null location;
            // a location saved as missing comes back as 0,0.
            Geo senderGeo = new Geo();
            Geo receiverGeo = new Geo();

            senderGeo.setLat(runshitItemRealm.sender_lat);
            senderGeo.setLng(runshitItemRealm.sender_lng);
            receiverGeo.setLat(runshitItemRealm.receiver_lat);
            receiverGeo.setLng(runshitItemRealm.receiver_lng);

            sender.setGeo(senderGeo);
            receiver.setGEO(receiverGeo);

            cons.setConsignmentNo(runshitItemRealm.consignmentNo);
            cons.setTermsOfPayment(runshitItemRealm.termsOfPayment);
            cons.setCityFrom(runshitItemRealm.cityFrom);
            cons.setCityTo(runshitItemRealm.cityTo);
            cons.setTransport(runshitItemRealm.transport);
            cons.setInsurance(runshitItemRealm.insurance);
            cons.setNote(runshitItemRealm.note);
            cons.setVAT(runshitItemRealm.vAT);
            cons.setCod(runshitItemRealm.cod);
            cons.setPacking(runshitItemRealm.packing);
            cons.setExtra(runshitItemRealm.extra);
            cons.setStatus(runshitItemRealm.status);
            cons.setTotal(runshitItemRealm.total);
            cons.setPayable(runshitItemRealm.payable);
            cons.setSender(sender);
            cons.setReceiver(receiver);
            cons.setPickupDate(runshitItemRealm.PickupDate);
            cons.setItem(runshitItemRealm.Item);
            cons.setValue(runshitItemRealm.Value);
            cons.setWeight(runshitItemRealm.Weight);
            cons.setContent(runshitItemRealm.Content);
            cons.setExtra_To(runshitItemRealm.Extra_To);
            cons.setExtra_From(runshitItemRealm.Extra_From);
            cons.setFuel_Charge(runshitItemRealm.Fuel_Charge);
            cons.setService_Charge(runshitItemRealm.Service_Charge);
            // setConsignment and setPayable both fire change notices, and the payable is also
            // placed in the item's own field, which getPayable reads.
            runshitItem.setConsignment(cons);
            runshitItem.setPayable(runshitItemRealm.payable);
            runshitItems.add(runshitItem);
        }
        return runshitItems;
    }


    /**
     * Replaces the whole table: every existing row is deleted and committed first, then each item
     * is written in its own transaction. An empty list leaves the table empty, and if one item
     * fails, the earlier items stay stored while the old rows are already gone.
     */
    public static void insertDataToDB(final ArrayList<RunshitItem> runshitItems){
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm realm = Realm.getInstance(config);
        // RealmResults is a live query, so it can be fetched outside the transaction and deleted
        // inside it.
        RealmResults<RunshitItemRealm> runshitItemRealms =  realm.where(RunshitItemRealm.class).findAll();
        realm.beginTransaction();
        runshitItemRealms.deleteAllFromRealm();
        realm.commitTransaction();
        for (final RunshitItem runshitItem: runshitItems) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // An unmanaged object is filled in, then copyToRealm writes a managed copy;
                    // the local object is not itself stored.
                    RunshitItemRealm runshitItemRealm = new RunshitItemRealm();
                    runshitItemRealm.consignmentNo = runshitItem.getConsignment().getConsignmentNo();
                    runshitItemRealm.termsOfPayment = runshitItem.getConsignment().getTermsOfPayment();
                    runshitItemRealm.cityFrom = runshitItem.getConsignment().getCityFrom();
                    runshitItemRealm.cityTo = runshitItem.getConsignment().getCityTo();
                    runshitItemRealm.note = runshitItem.getConsignment().getNote();
                    // Any string other than "true", in any letter case, including null, is stored
                    // as false.
                    runshitItemRealm.isPickup = Boolean.parseBoolean(runshitItem.getConsignment().getIsPickup());
                    Log.e("TAGGGG", "execute: "+runshitItem.getConsignment().getCityTo());
                    // These numeric values are saved as their String.valueOf text, and the read
                    // helpers hand that text back to the Cons setters.
                    runshitItemRealm.transport = String.valueOf(runshitItem.getConsignment().getTransport());
                    runshitItemRealm.insurance = String.valueOf(runshitItem.getConsignment().getInsurance());
                    runshitItemRealm.vAT = runshitItem.getConsignment().getvAT();
                    runshitItemRealm.cod = String.valueOf(runshitItem.getConsignment().getCod());
                    runshitItemRealm.packing = String.valueOf(runshitItem.getConsignment().getPacking());
                    runshitItemRealm.extra = String.valueOf(runshitItem.getConsignment().getExtra());
                    runshitItemRealm.status = runshitItem.getConsignment().getStatus();
                    runshitItemRealm.total = runshitItem.getConsignment().getTotal();
                    // Saves the item's own payable field, so a value changed through setPayable
                    // survives a reload.
                    runshitItemRealm.payable = runshitItem.payable.get();
                    // Sender and Receiver must be non-null here, or the transaction throws.
                    runshitItemRealm.receiver_fullName = runshitItem.getConsignment().getReceiver().getFullName();
                    runshitItemRealm.sender_fullName = runshitItem.getConsignment().getSender().getFullName();
                    runshitItemRealm.receiver_phone = runshitItem.getConsignment().getReceiver().getPhone();
                    runshitItemRealm.sender_phone = runshitItem.getConsignment().getSender().getPhone();
                    runshitItemRealm.receiver_address = runshitItem.getConsignment().getReceiver().getAddress();
                    runshitItemRealm.sender_address = runshitItem.getConsignment().getSender().getAddress();
                    runshitItemRealm.receiver_mobile = runshitItem.getConsignment().getReceiver().getMobile();
                    runshitItemRealm.sender_mobile = runshitItem.getConsignment().getSender().getMobile();
                    // A missing Geo is saved as latitude and longitude 0.
                    runshitItemRealm.receiver_lat = runshitItem.getConsignment().getReceiver().getGEO() != null ? runshitItem.getConsignment().getReceiver().getGEO().getLat() : 0;
                    runshitItemRealm.sender_lat = runshitItem.getConsignment().getSender().getGeo() != null ? runshitItem.getConsignment().getSender().getGeo().getLat() : 0;
                    runshitItemRealm.receiver_lng = runshitItem.getConsignment().getReceiver().getGEO() != null ? runshitItem.getConsignment().getReceiver().getGEO().getLng() : 0;
                    runshitItemRealm.sender_lng = runshitItem.getConsignment().getSender().getGeo() != null ? runshitItem.getConsignment().getSender().getGeo().getLng() : 0;
                    runshitItemRealm.receiver_email = runshitItem.getConsignment().getReceiver().getEmail();
                    runshitItemRealm.sender_email = runshitItem.getConsignment().getSender().getEmail();
                    runshitItemRealm.PickupDate = runshitItem.getConsignment().getPickupDate();
                    // Copies the item names into a RealmList; getItem must return a non-null list.
                    runshitItemRealm.Item = new RealmList<String>(runshitItem.getConsignment().getItem().toArray(new String[runshitItem.getConsignment().getItem().size()]));
                    runshitItemRealm.Value = String.valueOf(runshitItem.getConsignment().getValue());
                    runshitItemRealm.Weight = runshitItem.getConsignment().getWeight();
                    runshitItemRealm.Content = runshitItem.getConsignment().getContent();
                    // The (int) casts drop any fractional part if the getters return floating
                    // values, so 2.9 is stored as 2.
                    runshitItemRealm.Extra_To = (int) runshitItem.getConsignment().getExtra_To();
                    runshitItemRealm.Extra_From = (int) runshitItem.getConsignment().getExtra_From();
                    runshitItemRealm.Fuel_Charge = (int) runshitItem.getConsignment().getFuel_Charge();
                    runshitItemRealm.Service_Charge = String.valueOf(runshitItem.getConsignment().getService_Charge());
                    realm.copyToRealm(runshitItemRealm);
                }
            });

        }
    }








    /**
     * Returns null when no row has this consignment number, and the first match when several rows
     * share it.
     */
    public static RunshitItem searchRunshitFromDB(String consignmentNumber){

        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm realm = Realm.getInstance(config);

        RunshitItemRealm runshitItemRealm = realm.where(RunshitItemRealm.class).equalTo("consignmentNo",consignmentNumber).findFirst();

        if (runshitItemRealm == null)
            return null;

        Cons cons = new Cons();
        Sender sender = new Sender();
        Receiver receiver = new Receiver();
        sender.setFullName(runshitItemRealm.sender_fullName);
        receiver.setFullName(runshitItemRealm.receiver_fullName);
        sender.setPhone(runshitItemRealm.sender_phone);
        receiver.setPhone(runshitItemRealm.receiver_phone);
        sender.setAddress(runshitItemRealm.sender_address);
        receiver.setAddress(runshitItemRealm.receiver_address);
        sender.setMobile(runshitItemRealm.sender_mobile);
        receiver.setMobile(runshitItemRealm.receiver_mobile);
        sender.setEmail(runshitItemRealm.sender_email);
        receiver.setEmail(runshitItemRealm.receiver_email);

        Geo senderGeo = new Geo();
        Geo receiverGeo = new Geo();

        senderGeo.setLat(runshitItemRealm.sender_lat);
        senderGeo.setLng(runshitItemRealm.sender_lng);
        receiverGeo.setLat(runshitItemRealm.receiver_lat);
        receiverGeo.setLng(runshitItemRealm.receiver_lng);

        sender.setGeo(senderGeo);
        receiver.setGEO(receiverGeo);

        cons.setConsignmentNo(runshitItemRealm.consignmentNo);
        // Unlike readDataFromDB, this restores the pickup flag into the Cons as "true" or "false",
        // which getPayable then parses.
        cons.setIsPickup(String.valueOf(runshitItemRealm.isPickup));
        cons.setTermsOfPayment(runshitItemRealm.termsOfPayment);
        cons.setCityFrom(runshitItemRealm.cityFrom);
        cons.setCityTo(runshitItemRealm.cityTo);
        cons.setTransport(runshitItemRealm.transport);
        cons.setInsurance(runshitItemRealm.insurance);
        cons.setNote(runshitItemRealm.note);
        cons.setVAT(runshitItemRealm.vAT);
        cons.setCod(runshitItemRealm.cod);
        cons.setPacking(runshitItemRealm.packing);
        cons.setExtra(runshitItemRealm.extra);
        cons.setStatus(runshitItemRealm.status);
        cons.setTotal(runshitItemRealm.total);
        cons.setPayable(runshitItemRealm.payable);
        cons.setSender(sender);
        cons.setReceiver(receiver);
        cons.setPickupDate(runshitItemRealm.PickupDate);
        // A plain copy, so the item goes into an Intent without the Realm row.
        cons.setItem(new ArrayList<>(runshitItemRealm.Item));
        cons.setValue(runshitItemRealm.Value);
        cons.setWeight(runshitItemRealm.Weight);
        cons.setContent(runshitItemRealm.Content);
        cons.setExtra_To(runshitItemRealm.Extra_To);
        cons.setExtra_From(runshitItemRealm.Extra_From);
        cons.setFuel_Charge(runshitItemRealm.Fuel_Charge);
        cons.setService_Charge(runshitItemRealm.Service_Charge);
        // The constructor takes the payable from the Cons, and the item-level pickup flag starts
        // false.
        return new RunshitItem(cons);
        }
    /**
     * Deletes at most the first row with this consignment number; when none matches, an empty
     * transaction is still committed.
     */
    public static void deleteRunshitFromDB(String consignmentNumber){
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm realm = Realm.getInstance(config);
        RunshitItemRealm runshitItemRealm = realm.where(RunshitItemRealm.class).equalTo("consignmentNo",consignmentNumber).findFirst();
        // deleteFromRealm is only allowed inside a write transaction, so the null check sits
        // between begin and commit.
        realm.beginTransaction();
        if (runshitItemRealm != null)
            runshitItemRealm.deleteFromRealm();
        realm.commitTransaction();
    }



}
