/*
 * Gives each bindable property name a fixed int id: _all is 0, and the other 83 names take 1 to 83
 * in sorted order. InnerBrLookup in DataBinderMapperImpl maps these same numbers back to the same
 * names, so a change to an id or a name here must be made in both places.
 */
package com.dravimex.deliver;

/**
 * Every member is a static final int constant, so Java copies each value into the classes that
 * read it; renumbering a property only reaches those readers when they are recompiled.
 */
public class BR {
    /**
     * Upper-case letters sort before lower-case ones, which is why PickupAddInfoVM and
     * ScanBarnameVM take 1 and 2, ahead of address at 3.
     */
    public static final int PickupAddInfoVM = 1;
    public static final int ScanBarnameVM = 2;
    /**
     * _all is held at 0, outside the sorted order; by sort position its underscore would fall
     * after the upper-case names. In the binding library this id stands for every property at
     * once.
     */
    public static final int _all = 0;
    /**
     * From here on the lower-case names run in sorted order, one id each, with no gaps up to 83.
     */
    public static final int address = 3;
    public static final int amount = 4;
    public static final int amountTitle = 5;
    public static final int barname = 6;
    public static final int cityFrom = 7;
    public static final int cityTo = 8;
    public static final int cod = 9;
    public static final int conNo = 10;
    public static final int consNo = 11;
    public static final int consignment = 12;
    public static final int consignmentNo = 13;
    public static final int content = 14;
    public static final int customerName = 15;
    public static final int destination = 16;
    public static final int extra = 17;
    public static final int extra_from = 18;
    public static final int extra_to = 19;
    public static final int field = 20;
    public static final int firstName = 21;
    public static final int hasError = 22;
    public static final int height = 23;
    public static final int insurance = 24;
    public static final int isDone = 25;
    public static final int isEvenRow = 26;
    public static final int isPickup = 27;
    public static final int isSendEnable = 28;
    public static final int item = 29;
    public static final int itemsHeader = 30;
    public static final int itemsList = 31;
    public static final int lastName = 32;
    public static final int length = 33;
    public static final int location = 34;
    public static final int loginVM = 35;
    public static final int menu = 36;
    public static final int menuIcon = 37;
    public static final int menuName = 38;
    public static final int method = 39;
    public static final int methodUrl = 40;
    public static final int mobile = 41;
    public static final int multiItemVM = 42;
    public static final int multiStateVM = 43;
    public static final int nationalCode = 44;
    public static final int note = 45;
    public static final int offlineVM = 46;
    public static final int orderItem = 47;
    public static final int orderModel = 48;
    public static final int packing = 49;
    public static final int password = 50;
    public static final int payable = 51;
    public static final int paymentModel = 52;
    public static final int phone = 53;
    public static final int pickupVM = 54;
    public static final int price = 55;
    public static final int receiver = 56;
    public static final int receiverName = 57;
    public static final int result = 58;
    public static final int runshitEmptyText = 59;
    public static final int runshitItem = 60;
    public static final int runshitItemView = 61;
    public static final int runshitModel = 62;
    public static final int runshitVM = 63;
    public static final int sendBtnAlpha = 64;
    public static final int sender = 65;
    public static final int senderName = 66;
    public static final int showEmptyText = 67;
    public static final int showImage = 68;
    public static final int showProgress = 69;
    public static final int showSignatureProgress = 70;
    public static final int signature = 71;
    public static final int signatureVM = 72;
    public static final int stuffPrice = 73;
    /**
     * userName and username differ only in case, so they are two distinct properties, 79 and 80.
     * Passing one where the other is meant reports a change to the wrong property.
     */
    public static final int successOrderVM = 74;
    public static final int termsOfPayment = 75;
    public static final int total = 76;
    public static final int trackId = 77;
    public static final int transport = 78;
    public static final int userName = 79;
    public static final int username = 80;
    public static final int vat = 81;
    public static final int weight = 82;
    /**
     * width is the highest id, 83, so there are 84 ids in all; InnerBrLookup sets its table size
     * to the same count.
     */
    public static final int width = 83;
}
