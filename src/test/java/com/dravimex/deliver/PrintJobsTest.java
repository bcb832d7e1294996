/*
 * Drives the app's printing and offline-data screens end to end under Robolectric by tapping real
 * views and dialogs rather than calling screen logic directly. Shared helpers log a driver in,
 * walk from the runsheet list to a pickup's detail screen, pick an entry in the print-type dialog
 * and read the text of the preview's rows, so most tests reuse the same navigation path. The
 * Bluetooth test checks the saved page bitmap pixel by pixel against a freshly encoded Code 128
 * pattern. Other tests check the requests the backend server recorded, the LocalPickup records
 * left in storage and which preview sections are shown. Several helpers find controls by their
 * position among a parent's children, so they depend on the layouts' child order.
 */
package com.dravimex.deliver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.OfflineDataActivity;
import com.dravimex.deliver.UI.PrintPreviewActivity;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.UI.SendToBTActivity;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.UI.adapters.RunsheetAdapter;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.LocalDelivery;
import com.dravimex.deliver.models.LocalPickup;
import com.dravimex.deliver.models.orderStatus.OrderRequest;
import com.dravimex.deliver.models.orderStatus.OrderStatus;
import com.dravimex.deliver.models.pickup.Cn;
import com.dravimex.deliver.models.pickup.Pickup;
import com.dravimex.deliver.models.pickup.Receiver;
import com.dravimex.deliver.models.pickup.Sender;
import com.dravimex.deliver.viewModels.PrintPreviewModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.BackendServer;

/**
 * J23 printing (detail screen, new pickup's invoice, offline pickup) and J24 the offline data screen. Drawing
 * is real here (native graphics), so the printer's page image shows what the app drew.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintJobsTest extends AppTest {

    /**
     * Consignment number of the seeded pickup that the detail-screen tests open; it must match a
     * "ConsignmentNo" in the backend data for threePackages to find it.
     */
    private static final String PICKUP = "64100000000005101";

    /** The pickup's packages in the stand-in's data, given two more than the seed has. */
    private static void threePackages() {
        // Every consignment whose number matches gets the two items appended, so the preview later
        // numbers the packages 1/3 to 3/3.
        for (JsonElement e : backend.data().getAsJsonArray("consignments")) {
            JsonObject cons = e.getAsJsonObject().getAsJsonObject("cons");
            if (PICKUP.equals(cons.get("ConsignmentNo").getAsString())) {
                JsonArray items = cons.getAsJsonArray("item");
                items.add("64100000000005002");
                items.add("64100000000005003");
            }
        }
    }

    /**
     * Logs in first so the runsheet screen starts with a session, then takes the activity through
     * its full setup before returning it.
     */
    private static MyRunshitActivity mainScreen() {
        logIn("driver1", "pass1");
        return Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
    }

    /** The pickup's detail screen, reached from the pickup sheet in the drawer. */
    private static RunshitDetailActivity pickupDetail() {
        MyRunshitActivity main = mainScreen();
        RecyclerView list = main.findViewById(R.id.myRunshitListView);
        // The main list first has to show its three seeded rows. Checking for that keeps the
        // drawer click from racing the initial load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        main.findViewById(R.id.fragment_drawer_pickup_btn_parent).performClick();
        // The wait ends only when the adapter's first entry is this pickup, which shows the list
        // has switched to the pickup sheet and is not still showing the old rows.
        waitFor(() -> list.getAdapter().getItemCount() > 0
                && ((RunsheetAdapter) list.getAdapter()).getList().get(0).getConsignmentNo().equals(PICKUP));
        // A RecyclerView creates child views only on layout. Without this measure and layout at
        // 480 by 2000, getChildAt(0) would have nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.row_runsheet_container).performClick();
        return started(main, RunshitDetailActivity.class);
    }

    /**
     * The print control is the third child of the detail screen's parent layout, so inserting a
     * view before it would make this click the wrong one.
     */
    private static void print(RunshitDetailActivity detail) {
        ((ViewGroup) detail.findViewById(R.id.order_detail_parent)).getChildAt(2).performClick();
    }

    /** Picks print type 1 or 2 in Helper's dialog. */
    private static PrintPreviewActivity choose(Activity from, int type) {
        // Dialog items are zero-based, so type 1 clicks item 0 and type 2 clicks item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type - 1);
        return started(from, PrintPreviewActivity.class);
    }

    /** Picks item labels in Helper's dialog, for the item numbers typed. */
    private static PrintPreviewActivity labels(Activity from, String fromItem, String toItem) {
        // Item 2 is the third entry, the one that opens a second dialog asking for an item range.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The range dialog is now the newest alert dialog; its view is a LinearLayout whose first
        // two children are the from and to fields.
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(range).getView();
        ((EditText) fields.getChildAt(0)).setText(fromItem);
        ((EditText) fields.getChildAt(1)).setText(toItem);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued work lets the preview start before started looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return started(from, PrintPreviewActivity.class);
    }

    /** The text of view {@code id} in each row of the preview's item list. */
    private static List<String> rows(PrintPreviewActivity preview, int id) {
        // Reads only the row views the ListView has created, not the adapter's count, so it suits
        // short lists that fit on screen.
        ListView list = preview.findViewById(R.id.print_item_barcode);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(text(list.getChildAt(i), id));
        return texts;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The print button sits next to the share button savePickup, as the second child of their
     * parent.
     */
    private static void printButton(PrintPreviewActivity preview) {
        ((ViewGroup) preview.findViewById(R.id.savePickup).getParent()).getChildAt(1).performClick();
    }

    /** The code's bars on the printer's page (8 dots a mm; the app draws bars 3 dots wide), 1 mm below their top. */
    private static void assertBarcodeAt(Bitmap page, int xMm, int yMm, String data) {
        // The pixel for bar i sits at x = xMm*8 + i*3 + 1, inside its 3-dot-wide bar, and at y =
        // yMm*8 + 8. For a code at (10, 70) mm, bar 0 is read at (81, 568) and bar 1 at (84, 568).
        boolean[] bars = new Code128Writer().encode(data);
        for (int i = 0; i < bars.length; i++)
            assertEquals(data + " bar " + i, bars[i], page.getPixel(xMm * 8 + i * 3 + 1, yMm * 8 + 8) == Color.BLACK);
    }

    /**
     * Covers the type-1 preview, printing through a paired printer after Bluetooth is turned on,
     * sending the preview image over Bluetooth, and the share intent.
     */
    @Test
    public void detailScreenPrintsTheItemBoxOnThePairedPrinterAndSharesIt() {
        threePackages();
        RunshitDetailActivity detail = pickupDetail();
        print(detail);
        PrintPreviewActivity preview = choose(detail, 1);
        // The preview wraps codes in asterisks, so the header row and each item row show the
        // number between two "*".
        assertEquals("*" + PICKUP + "*", text(preview, R.id.txtPtinPreviewConsNo));
        assertEquals(asList("*64100000000005001*", "*64100000000005002*", "*64100000000005003*"),
                rows(preview, R.id.txtPtinPreviewConsNo));
        assertEquals(asList("1/3", "2/3", "3/3"), rows(preview, R.id.txtPtinPreviewIndex));
        // The first view of print_section1 must hold this exact text, two trailing spaces
        // included.
        assertEquals("پیش کرایه  ", ((TextView) ((ViewGroup) preview.findViewById(R.id.print_section1)).getChildAt(0)).getText().toString());

        // a label printer paired with the phone, Bluetooth off
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // A shadow device with only a name and address is enough for it to appear in the bonded
        // list.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB");
        shadowOf(printer).setName("ZP-58");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
        // With the adapter reported as off, the first button has to ask the user to enable
        // Bluetooth rather than list devices.
        shadowOf(bluetooth).setEnabled(false);

        printButton(preview);
        SendToBTActivity send = started(preview, SendToBTActivity.class);
        ListView devices = send.findViewById(R.id.lstBluetooth);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) devices.getParent()).getChildAt(0);
        buttons.getChildAt(0).performClick();
        // The enable request is started for a result, so it is read from the started-for-result
        // queue and not the plain one.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(send).getNextStartedActivityForResult().intent.getAction());
        shadowOf(bluetooth).setEnabled(true); // the user lets it turn on
        // The second button lists bonded devices only once the adapter is on, which is why it was
        // enabled just before.
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ZP-58", ((TextView) devices.getChildAt(0)).getText().toString());
        // Tapping the device opens a dialog. Its positive button prints the page, and its negative
        // button sends the preview as an image.
        shadowOf(devices).performItemClick(0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Printing leaves one page image in the app's files directory named with the "zp_print_"
        // prefix. A second file would mean an extra or leftover page.
        File[] pages = send.getFilesDir().listFiles((dir, name) -> name.startsWith("zp_print_"));
        assertEquals(1, pages.length);
        Bitmap page = BitmapFactory.decodeFile(pages[0].getPath());
        // print() puts the consignment's code at (10, 70) mm and item j's at (5, 158 + 35 j) mm
        assertBarcodeAt(page, 10, 70, PICKUP);
        // Item j's top is 158 + 35j mm, so the items are read at 158, 193 and 228 mm, that is at
        // pixel rows 1272, 1552 and 1832.
        for (int j = 0; j < 3; j++)
            assertBarcodeAt(page, 5, 158 + 35 * j, "6410000000000500" + (j + 1));

        // or the preview as an image file, handed to Bluetooth
        shadowOf(devices).performItemClick(0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(send).getNextStartedActivity(); // after the permission requests
        // Permission-request activities can come first in the queue, so started intents are
        // skipped until the chooser appears.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()))
            chooser = shadowOf(send).getNextStartedActivity();
        // The chooser wraps the real send intent, which targets the system Bluetooth package and
        // carries a media-store image URI.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.bluetooth", sent.getPackage());
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/external/images/media/"));

        preview.findViewById(R.id.savePickup).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity(); // share
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString(), image.toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void pickListAndItemLabelsForAChosenRange() {
        // The same three-package pickup serves the pick list and three label ranges, each opened
        // by a fresh print from the same detail screen.
        threePackages();
        RunshitDetailActivity detail = pickupDetail();
        print(detail);
        PrintPreviewActivity pickList = choose(detail, 2);
        // A type-2 preview shows the top info block and hides the per-item barcode list.
        assertEquals(View.VISIBLE, pickList.findViewById(R.id.print_top_info_parent).getVisibility());
        assertEquals(View.GONE, pickList.findViewById(R.id.print_item_barcode).getVisibility());

        print(detail);
        // Items 2 to 3 give two labels, numbered 2/3 and 3/3 out of the pickup's three.
        PrintPreviewActivity labels = labels(detail, "2", "3");
        assertEquals(View.GONE, labels.findViewById(R.id.print_top_info_parent).getVisibility());
        assertEquals(asList("2/3", "3/3"), rows(labels, R.id.consignmentNumberContent_tv));
        assertEquals(asList("*64100000000005002*", "*64100000000005003*"), rows(labels, R.id.barcode_tv));
        assertEquals(asList("64100000000005002", "64100000000005003"), rows(labels, R.id.conNumber_tv));

        // the upper end left empty: from item 2 to the last
        print(detail);
        labels = labels(detail, "2", "");
        // This range reads its rows through the preview ids txtPtinPreviewConsNo and
        // txtPtinPreviewIndex rather than the label ids checked above.
        assertEquals(asList("*64100000000005002*", "*64100000000005003*"), rows(labels, R.id.txtPtinPreviewConsNo));
        assertEquals(asList("2/3", "3/3"), rows(labels, R.id.txtPtinPreviewIndex));

        // a range typed backwards shows no labels
        print(detail);
        // With the start above the end, the adapter is empty. The count is read from the adapter
        // because an empty list has no child rows to read.
        labels = labels(detail, "4", "2");
        assertEquals(0, ((ListView) labels.findViewById(R.id.print_item_barcode)).getAdapter().getCount());
    }

    @Test
    public void anOfflineQuoteFromTheHomeCityTakesItsCodRateFromColumnB() {
        // The quote depends on COD being set, on sender city 10866 (the home city, per the test
        // name), on weight 500 and on a declared value of 200,000.
        Pickup order = new Pickup().setCod(true)
                .setSender(new Sender().setCityNo("10866")).setReceiver(new Receiver().setCityNo("20100"))
                .setCn(new Cn().setWeight("500").setValue("200000"));
        LocalPickup stored = new LocalPickup().setPickup(new Gson().toJson(order));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class)
                .putExtra("printData", stored).putExtra("printType", 2);
        // The activity is built only to give PrintPreviewModel a context. The quote itself comes
        // from the model fed the same stored pickup: 90,000 + 400 + 3,000 = 93,400.
        PrintPreviewActivity preview = Robolectric.buildActivity(PrintPreviewActivity.class, intent).setup().get();
        // column B's 90,000 for up to 1 kg, 400 insurance, and COD at column B's 1.5% of 200,000
        assertEquals("93,400", new PrintPreviewModel(preview).setLocalPickup(stored).computeQuote());
    }

    /** A new pickup saved with a drawn signature, or a photo in its place, up to the "successful order" dialog. */
    private static SignatureActivity newPickupSaved(boolean photo) throws Exception {
        // The pickup carries two temporary item numbers, which later appear as the invoice's item
        // rows.
        logIn("driver1", "pass1");
        Pickup pickup = new Pickup()
                .setSender(new Sender().setPerson("Mina Parsa").setMobile("09351000001").setAddress("No 5, Azadi St").setCityNo("10866"))
                .setReceiver(new Receiver().setPerson("Hamid Rezaei").setMobile("09187770001").setAddress("No 8, Vali Asr St").setCityNo("20100"))
                .setCn(new Cn().setWeight("2").setService("1").setValue("500000").setContent("Books")
                        .setExtra_From("0").setExtra_To("0").setPacking("0").setPayment_term("0"))
                .setTempItems(new String[]{"64100000000009001", "64100000000009002"});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class).putExtra("pickup", pickup);
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();

        GestureOverlayView pad = sign.findViewById(R.id.signaturePad);
        Gesture signature = new Gesture();
        // Two points make a stroke, so the pad holds a non-empty gesture as the signature.
        signature.addStroke(new GestureStroke(new ArrayList<>(asList(new GesturePoint(10, 10, 0), new GesturePoint(120, 40, 10)))));
        pad.setGesture(signature);
        ViewGroup column = (ViewGroup) pad.getParent();
        if (photo) {
            // The view right after the pad opens the document sheet, found afterwards by its
            // "docList" fragment tag once the looper has run.
            column.getChildAt(column.indexOfChild(pad) + 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ((DialogFragment) sign.getSupportFragmentManager().findFragmentByTag("docList")).getDialog();
            ConsignmentJobsTest.attachPhoto(sign, sheet);
            sheet.dismiss();
        }
        ((ViewGroup) column.getChildAt(column.indexOfChild(pad) + 2)).getChildAt(photo ? 2 : 0).performClick();
        // Saving ends when the success dialog, an appcompat AlertDialog, becomes the newest
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        return sign;
    }

    /** Taps "print invoice" in the success dialog and waits for the print types. */
    private static void printInvoice() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The fetch shows a progress dialog. The print-type dialog is ready once the newest alert
        // dialog is no longer that progress dialog.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    private static String newConsignment() {
        JsonArray all = backend.data().getAsJsonArray("consignments");
        // Saving a new pickup appends its consignment to the end of the backend's list, so the
        // last entry holds the new number.
        return all.get(all.size() - 1).getAsJsonObject().getAsJsonObject("cons").get("ConsignmentNo").getAsString();
    }

    @Test
    public void newPickupsInvoiceIsPrintedFromTheFetchedConsignment() throws Exception {
        SignatureActivity sign = newPickupSaved(false);
        printInvoice();
        String no = newConsignment();
        // The last request the server received must be the invoice fetch for that number, sent as
        // JSON in the "input" query parameter.
        BackendServer.Req fetch = backend.requests().get(backend.requests().size() - 1);
        assertEquals("fetch_cn", fetch.endpoint);
        assertEquals("{\"cn\":\"" + no + "\",\"code\":\"101\"}", fetch.query.get("input"));

        PrintPreviewActivity preview = choose(sign, 1);
        // Choosing a print type finishes the signature screen, so the back button cannot return to
        // it.
        assertTrue(sign.isFinishing());
        assertEquals("*" + no + "*", text(preview, R.id.txtPtinPreviewConsNo));
        assertEquals(asList("*64100000000009001*", "*64100000000009002*"), rows(preview, R.id.txtPtinPreviewConsNo));
        // After a successful fetch no LocalPickup record is kept.
        assertEquals(0, LocalPickup.count(LocalPickup.class));
    }

    @Test
    public void whenTheInvoiceCannotBeFetchedTheOrderIsKeptAsSyncedAndPrinted() throws Exception {
        SignatureActivity sign = newPickupSaved(true); // a photo in place of the signature
        // Port 1 on the loopback address refuses connections, so the save has already gone through
        // but the fetch that follows fails.
        AppContext.BaseUrl = "http://127.0.0.1:1/server1/"; // the server can no longer be reached
        printInvoice();

        // The fallback stores exactly one LocalPickup. It is marked synced, has no file path, and
        // its number matches the consignment the backend recorded.
        List<LocalPickup> kept = LocalPickup.listAll(LocalPickup.class);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).getSynced());
        assertNull(kept.get(0).getFilePath());
        assertEquals(newConsignment(), kept.get(0).getConsNo());
        PrintPreviewActivity preview = choose(sign, 2);
        assertEquals("*" + newConsignment() + "*", text(preview, R.id.txtPtinPreviewConsNo));
        // A type-2 preview built from the stored record still shows the header number and hides
        // the item barcode list.
        assertEquals(View.GONE, preview.findViewById(R.id.print_item_barcode).getVisibility());
    }

    private static int mark(View row) {
        // Returns the resource id the row's status icon was created from, which tells the synced
        // mark from the unsynced one.
        return shadowOf(((ImageView) row.findViewById(R.id.runshit_customer_call)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void offlineDataShowsTheStoredPickupsAndDeliveriesWithTheirSyncMark() {
        // as the pickup's "save offline" and the invoice fallback store them
        String order = "{\"sender\":{\"person\":\"Mina Parsa\"},\"receiver\":{\"person\":\"Hamid Rezaei\","
                + "\"telephone\":\"02155550009\",\"address\":\"No 8, Vali Asr St\"},\"cn\":{\"weight\":\"2\"}}";
        // One pickup without a consignment number and not synced, and one with a number and
        // synced, share the same order JSON.
        new LocalPickup().setPickup(order).setSynced(false).save();
        new LocalPickup().setPickup(order).setCons(54103000000008101L).setSynced(true).save();
        // as a pickup edit that could not be sent stores it
        OrderStatus status = new OrderStatus().setConsignmentNo(PICKUP).setSignature("Mina Parsa");
        // The delivery record keeps the status as JSON inside an OrderRequest, and its number is
        // stored separately in consNo.
        new LocalDelivery().setDelivery(new Gson().toJson(new OrderRequest().setOrderStatus(status)))
                .setConsNo(PICKUP).setSynced(false).save();

        MyRunshitActivity main = mainScreen();
        // The drawer's offline-pickup entry opens OfflineDataActivity. Idling the looper lets its
        // list fill before the rows are read.
        main.findViewById(R.id.fragment_drawer_pickup_offline_btn_parent).performClick();
        OfflineDataActivity pickups = started(main, OfflineDataActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = pickups.findViewById(R.id.lstOffline);
        assertEquals(2, rows.getChildCount());
        // A row with no number shows this placeholder text, and the name field shows the
        // receiver's telephone.
        assertEquals("فاقد کد", text(rows.getChildAt(0), R.id.orders_trackId));
        assertEquals("02155550009", text(rows.getChildAt(0), R.id.orders_customer_name));
        // Unsynced rows get the message_error icon and synced rows get message_success.
        assertEquals(R.drawable.message_error, mark(rows.getChildAt(0)));
        assertEquals("*54103000000008101*", text(rows.getChildAt(1), R.id.orders_trackId));
        assertEquals(R.drawable.message_success, mark(rows.getChildAt(1)));

        // Tapping a stored row opens the same print-type dialog, and the preview shows the stored
        // number in asterisks.
        shadowOf(rows).performItemClick(1);
        assertEquals("*54103000000008101*", text(choose(pickups, 1), R.id.txtPtinPreviewConsNo));
        // one saved before it had a number prints too
        shadowOf(rows).performItemClick(0);
        // For the record without a number, the preview's header shows the placeholder text, and
        // printing still reaches SendToBTActivity.
        PrintPreviewActivity preview = choose(pickups, 2);
        assertEquals("فاقد کد", text(preview, R.id.txtPtinPreviewConsNo));
        printButton(preview);
        started(preview, SendToBTActivity.class);

        // The delivery entry opens a second OfflineDataActivity that lists only LocalDelivery
        // records.
        main.findViewById(R.id.fragment_drawer_delivery_offline_btn_parent).performClick();
        OfflineDataActivity deliveries = started(main, OfflineDataActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView delivery = deliveries.findViewById(R.id.lstOffline);
        assertEquals(1, delivery.getChildCount());
        // Delivery rows show the bare consignment number without asterisks, and the status's
        // signature value appears in the name field.
        assertEquals(PICKUP, text(delivery.getChildAt(0), R.id.orders_trackId));
        assertEquals("Mina Parsa", text(delivery.getChildAt(0), R.id.orders_customer_name));
        assertEquals(R.drawable.message_error, mark(delivery.getChildAt(0)));
    }
}
