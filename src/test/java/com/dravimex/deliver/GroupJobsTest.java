/*
 * Drives the app under Robolectric against a stub backend to test two screens that act on many
 * consignments at once: the group delivery list and the multi-status manifest. Helpers log in,
 * open the home screen, go to a screen through its drawer item, and feed it numbers either typed
 * into the field or handed to the scanner fragment. The tests then read rows, toasts, dialogs and
 * snackbars, the requests the backend recorded and the stored consignment records. Asynchronous
 * answers are awaited by polling conditions, often a count of requests per endpoint. Each test
 * builds its own home activity and screen.
 */
package com.dravimex.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.UI.GroupDeliveryActivity;
import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.MultiUpdateStatusActivity;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.models.MultiStateItem;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.User;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.BackendServer;

/** Jobs on several consignments: group delivery and the multi-status manifest (issue 10). */
public class GroupJobsTest extends AppTest {

    /**
     * Logs driver1 in and grants the camera permission up front, so the scanner can open without a
     * permission prompt. Then it builds the home screen through its full lifecycle.
     */
    static MyRunshitActivity home() {
        logIn("driver1", "pass1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyRunshitActivity home = Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
        // its location permission request
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    /** Hands the open scanner a decoded barcode, as the camera would. */
    static void scan(FragmentActivity activity, String code) {
        // The scanner fragment is added after the scan control is pressed and may not exist yet,
        // so callers must open the scanner before calling this. The result carries no raw bytes
        // and no points, only the text and a CODE_128 format. idle lets the screen's reaction to
        // the code run before the caller checks toasts or rows.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment") != null);
        ScannerFragment scanner = (ScannerFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.CODE_128));
        idle();
    }

    /**
     * Opens the group delivery screen from the drawer button on a fresh home screen. started
     * yields the GroupDeliveryActivity that the click launched.
     */
    private static GroupDeliveryActivity group() {
        MyRunshitActivity home = home();
        home.findViewById(R.id.fragment_drawer_delivery_group_btn_parent).performClick();
        return started(home, GroupDeliveryActivity.class);
    }

    /** The list laid out, so that its rows are bound. */
    private static RecyclerView rows(Activity group) {
        // Robolectric runs no real layout pass, so without this measure and layout the
        // RecyclerView would have no child rows. The exact 1000 by 9000 size leaves room for every
        // row these tests add, so getChildCount matches the number of items. Callers call this
        // again after each change to bind the current data.
        RecyclerView rv = group.findViewById(R.id.fragment_group_delivery__rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        return rv;
    }

    /** Types a number and waits for its fetch_cn answer. */
    private static void type(Activity group, String no) {
        // The count is taken before typing, so the wait below needs a new fetch_cn request and is
        // not met by earlier ones.
        int fetched = count("fetch_cn");
        ((EditText) group.findViewById(R.id.fragment_group_delivery__cons_no)).setText(no);
        // Setting the text inserts the row at position 0 straight away as view type 0, a pending
        // row. View type 1 means its lookup has answered. If the number is not found its row is
        // removed, and the wait then ends on the next resolved row at the top.
        assertEquals(0, rows(group).getAdapter().getItemViewType(0)); // shown at once, pending
        waitFor(() -> count("fetch_cn") > fetched && rows(group).getAdapter().getItemViewType(0) == 1);
    }

    private static int count(String endpoint) {
        int n = 0;
        // Loops over an array copy of the recorded requests, so requests the server records during
        // the count do not disturb the loop.
        for (BackendServer.Req r : backend.requests().toArray(new BackendServer.Req[0]))
            if (r.endpoint.equals(endpoint)) n++;
        return n;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String rowNo(View row) {
        // The row shows the number split across three TextViews that may contain spaces. Joining
        // them and removing the spaces gives the plain number to compare against.
        return (text(row, R.id.orders_trackId_part1) + text(row, R.id.orders_trackId_part2) + text(row, R.id.orders_trackId_part3)).replace(" ", "");
    }

    private static JsonObject order(BackendServer.Req r) {
        // The status payload of a request sits under "order" in its JSON input. The tests read the
        // status, the check flag, the consignment list, driver and agent from it.
        return r.input.getAsJsonObject().getAsJsonObject("order");
    }

    /**
     * Searches the view tree depth first and returns the first Button whose text equals the label
     * exactly, or null if none matches. It finds buttons known only by their label, such as those
     * in the image picker and on the signature screen.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    /** Adds a photo in the open document sheet: the gallery gives a picture, the crop screen returns it. */
    static void attachPhoto(FragmentActivity activity, View sheet) throws Exception {
        // Writes a real 40 by 30 JPEG into the cache, so the Uri returned from the gallery points
        // to an existing picture file.
        File picture = new File(activity.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The add button shows the picker dialog fragment only after a while, and its view exists
        // only once the fragment is created. That is why there are two waits before its Gallery
        // button can be found.
        sheet.findViewById(R.id.add_btn).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog") != null);
        DialogFragment pick = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        waitFor(() -> pick.getView() != null);
        button(pick.getView(), "Gallery").performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // The gallery intent is answered with RESULT_OK and the file's Uri. The app is expected to
        // react by starting the crop screen, which the next line takes.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The cropper is only created, not resumed. Its result code and intent are read from its
        // shadow and handed back to the activity unchanged.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Runs the main-looper tasks posted by that result, so the photo is in the sheet when the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Covers the full delivery path: two numbers, one typed and one scanned, are checked with an
     * unauthorised GET. The signature screen then sends one multipart request that closes both.
     */
    @Test
    public void groupDeliveryIsCheckedThenSignedForTheWholeList() throws Exception {
        GroupDeliveryActivity group = group();
        type(group, "54103000000001101");
        group.findViewById(R.id.fragment_group_delivery__scan_btn).performClick();
        scan(group, "54103000000003101");
        // The scanned number goes on top, so row 0 is checked once both lookups have answered and
        // the top row is resolved.
        waitFor(() -> count("fetch_cn") == 2 && rows(group).getChildCount() == 2 && rows(group).getAdapter().getItemViewType(0) == 1);
        View newest = rows(group).getChildAt(0);
        assertEquals("54103000000003101", rowNo(newest));
        assertEquals("Dariush Fallah", text(newest, R.id.orders_customer_receiver_name));
        // Any first line of the pay text before the amount line is stripped, so only the payable
        // amount is compared.
        assertEquals("قابل پرداخت: 103,730", text(newest, R.id.payContent).replace("صورتحسابی\n", ""));
        // The total adds up both rows: 103,730 for the scanned number plus 99,440 for the typed
        // one gives 203,170. The later removal test confirms the 99,440.
        waitFor(() -> ((TextView) group.findViewById(R.id.totalpay)).getText().toString().equals("مبلغ کل : 203,170"));

        // Accepting sends a check request first, and the signature screen is awaited as the next
        // started activity.
        group.findViewById(R.id.order_detail_accept).performClick();
        waitFor(() -> shadowOf(group).peekNextStartedActivity() != null);
        BackendServer.Req check = last("update_status_array");
        assertEquals("GET", check.method);
        assertNull(check.auth);
        assertTrue(order(check).get("check").getAsBoolean());
        // The consignment numbers go in list order, newest first, matching the rows. The stored
        // status is still OD, which shows that the check request does not change any record.
        assertEquals("[\"54103000000003101\",\"54103000000001101\"]", order(check).get("consignment_no").toString());
        assertEquals("OD", consignment("54103000000001101").getAsJsonObject("cons").get("Status").getAsString());

        SignatureActivity sign = started(group, SignatureActivity.class);
        ((EditText) sign.findViewById(R.id.editText2)).setText("Hamid Rezaei");
        // One stroke of three points gives the pad a non-empty gesture, so the screen has a
        // signature to send.
        Gesture signature = new Gesture();
        signature.addStroke(new GestureStroke(new ArrayList<>(Arrays.asList(
                new GesturePoint(10, 10, 0), new GesturePoint(80, 60, 10), new GesturePoint(150, 20, 20)))));
        ((GestureOverlayView) sign.findViewById(R.id.signaturePad)).setGesture(signature);
        button(sign.findViewById(R.id.rootView), "ثبت").performClick();
        waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        // After a successful save the signature screen starts the home screen, which is taken from
        // it here.
        started(sign, MyRunshitActivity.class);

        // The second update_status_array request is the real one. It is multipart, carries the
        // driver's token and the signature file, and has check set to false. Both stored records
        // end up OK with the typed receiver name.
        BackendServer.Req saved = last("update_status_array");
        assertTrue(saved.contentType.startsWith("multipart/"));
        assertEquals("tok-driver1", saved.auth);
        assertFalse(order(saved).get("check").getAsBoolean());
        assertEquals("signature", saved.files.get(0).name);
        assertEquals("وضعیت با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        for (String no : new String[]{"54103000000001101", "54103000000003101"}) {
            assertEquals("OK", consignment(no).getAsJsonObject("cons").get("Status").getAsString());
            assertEquals("Hamid Rezaei", consignment(no).get("delivered_to").getAsString());
        }
    }

    /**
     * Checks the refusals on the group screen: a duplicate, a wrongly formed number, a short one,
     * one the driver may not deliver, and one the server does not know. None of them leaves a row.
     */
    @Test
    public void numbersAreCheckedAndWrongOnesRefused() throws Exception {
        GroupDeliveryActivity group = group();
        // Marking the stored record as a pickup makes the server refuse this number at lookup
        // time. The toast for it is therefore awaited, not read at once.
        consignment("54103000000004101").getAsJsonObject("cons").addProperty("isPickup", "true");
        type(group, "54103000000001101");

        ((EditText) group.findViewById(R.id.fragment_group_delivery__cons_no)).setText("54103000000001101");
        // Retyping a number already in the list is refused at once, with no lookup and no new row.
        assertEquals("شماره بسته تکراری است", ShadowToast.getTextOfLatestToast());
        ((EditText) group.findViewById(R.id.fragment_group_delivery__cons_no)).setText("64100000000005101");
        // The manifest screen accepts this same number, so the group screen judges it by its own
        // rule.
        assertEquals("بارنامه اشتباه میباشد", ShadowToast.getTextOfLatestToast());
        group.findViewById(R.id.fragment_group_delivery__scan_btn).performClick();
        scan(group, "5410300000000110");
        // This number has 16 digits, one fewer than the 17-digit numbers accepted here, and it
        // gets a separate toast for short numbers.
        assertEquals("بارنامه ناقص میباشد", ShadowToast.getTextOfLatestToast());

        group.findViewById(R.id.fragment_group_delivery__scan_btn).performClick();
        scan(group, "54103000000004101");
        waitFor(() -> "نماینده توزیع شما نمی باشید ".equals(ShadowToast.getTextOfLatestToast()));
        // type still works here, because after the unknown number's row is dropped, the resolved
        // row for the first number is again at the top.
        type(group, "54103000000009101");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertEquals("بسته 54103000000009101یافت نشد", ((TextView) notFound.findViewById(android.R.id.message)).getText().toString());
        // After all these refusals only the first number's row remains.
        assertEquals(1, rows(group).getChildCount());
        assertEquals("54103000000001101", rowNo(rows(group).getChildAt(0)));

        // scanned again before its lookup has answered
        int fetched = count("fetch_cn");
        ((EditText) group.findViewById(R.id.fragment_group_delivery__cons_no)).setText("54103000000003101");
        ((EditText) group.findViewById(R.id.fragment_group_delivery__cons_no)).setText("54103000000003101");
        // A second entry while the first lookup is still pending counts as a duplicate too. The
        // pending row already blocks the number.
        assertEquals("شماره بسته تکراری است", ShadowToast.getTextOfLatestToast());
        waitFor(() -> count("fetch_cn") > fetched && rows(group).getAdapter().getItemViewType(0) == 1);
        // Once the lookup answers, the list holds the new number plus the first one, and nothing
        // more.
        assertEquals(2, rows(group).getChildCount());
    }

    /**
     * Rows are newest first, so row 1 is the first number typed. Tapping its container opens the
     * detail screen with that row's item passed as the "runshit" extra.
     */
    @Test
    public void aRowOpensItsConsignmentAndCanBeRemoved() throws Exception {
        GroupDeliveryActivity group = group();
        type(group, "54103000000001101");
        type(group, "54103000000003101");

        rows(group).getChildAt(1).findViewById(R.id.row_group_delivery_container).performClick();
        Intent open = shadowOf(group).getNextStartedActivity();
        assertEquals(RunshitDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("54103000000001101", ((RunshitItem) open.getSerializableExtra("runshit")).getConsignmentNo());

        // Removing the top row, the scanned-in second number, leaves the first. The total falls to
        // that row's own 99,440.
        rows(group).getChildAt(0).findViewById(R.id.row_group_delivery__remove).performClick();
        assertEquals(1, rows(group).getChildCount());
        assertEquals("54103000000001101", rowNo(rows(group).getChildAt(0)));
        waitFor(() -> ((TextView) group.findViewById(R.id.totalpay)).getText().toString().equals("مبلغ کل : 99,440"));
    }

    /**
     * Shows how one status sent for the whole list gives each row its own result. It covers a
     * number the check refuses, a later number added on top, and a number whose lookup is still
     * running when CR is pressed.
     */
    @Test
    public void eachRowShowsItsResultForTheWholeListsStatus() throws Exception {
        GroupDeliveryActivity group = group();
        type(group, "54103000000001101");
        type(group, "54103000000007101");

        group.findViewById(R.id.order_detail_accept).performClick();
        // The stored record of the second number is in a state the server refuses, so the check
        // fails for one. The app shows the failure count and opens no signature screen.
        waitFor(() -> "1 consignments failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(group).peekNextStartedActivity());
        // Row 0 shows the server's message for the refused number. Row 1 passed the check and has
        // its result area hidden.
        assertEquals("already closed as OK", text(rows(group).getChildAt(0), R.id.item_result_message));
        // an OK only checks the list: the row that passed has nothing saved to show
        assertEquals(View.GONE, rows(group).getChildAt(1).findViewById(R.id.relativeLayout2).getVisibility());

        group.findViewById(R.id.order_detail_reject).performClick();
        // Both the second request and its toast are awaited, so the row results are bound before
        // they are read.
        waitFor(() -> count("update_status_array") == 2 && ShadowToast.shownToastCount() == 2);
        BackendServer.Req wa = last("update_status_array");
        assertEquals("WA", order(wa).get("status").getAsString());
        // WA is applied to the first number's stored record. Its row shows the success message,
        // while the refused row keeps its earlier message.
        assertEquals("WA", consignment("54103000000001101").getAsJsonObject("cons").get("Status").getAsString());
        assertEquals("already closed as OK", text(rows(group).getChildAt(0), R.id.item_result_message));
        assertEquals("ثبت شد", text(rows(group).getChildAt(1), R.id.item_result_message));

        // a number added after the results gets its own row, with no result shown on it
        type(group, "54103000000003101");
        // The new number is row 0 of three rows, and its result area stays hidden even though
        // older rows show results.
        assertEquals(3, rows(group).getChildCount());
        assertEquals(View.GONE, rows(group).getChildAt(0).findViewById(R.id.relativeLayout2).getVisibility());

        // a number still being looked up when CR is sent: its lookup answers first, then the send
        int fetched = count("fetch_cn");
        ((EditText) group.findViewById(R.id.fragment_group_delivery__cons_no)).setText("54103000000002101");
        while (count("fetch_cn") == fetched) Thread.sleep(20);
        Thread.sleep(1000);
        group.findViewById(R.id.order_detail_cr).performClick();
        // The wait needs the third update request, the fourth row bound, and a visible result on
        // row 1, the row just above the number that was pending.
        waitFor(() -> count("update_status_array") == 3 && rows(group).getChildCount() == 4
                && rows(group).getChildAt(1).findViewById(R.id.relativeLayout2).getVisibility() == View.VISIBLE);
        BackendServer.Req cr = last("update_status_array");
        assertEquals("CR", order(cr).get("status").getAsString());
        // The CR request does not list the number that was pending. Its row, still on top, does
        // not show the success message given to the row below it.
        assertFalse(order(cr).get("consignment_no").toString().contains("54103000000002101"));
        assertEquals("54103000000002101", rowNo(rows(group).getChildAt(0)));
        assertFalse("ثبت شد".equals(text(rows(group).getChildAt(0), R.id.item_result_message)));
        assertEquals("ثبت شد", text(rows(group).getChildAt(1), R.id.item_result_message));
    }

    /**
     * Tests NH: a photo is required, a photo plus a description is sent as a document, and the
     * note is kept on the record.
     */
    @Test
    public void notHomeNeedsAPhotoAndADescription() throws Exception {
        GroupDeliveryActivity group = group();
        type(group, "54103000000001101");
        type(group, "54103000000007101");
        group.findViewById(R.id.order_detail_accept).performClick();
        waitFor(() -> "1 consignments failed".equals(ShadowToast.getTextOfLatestToast()));
        // The failed check leaves the refused number on top. Removing it leaves only the first
        // number for NH.
        rows(group).getChildAt(0).findViewById(R.id.row_group_delivery__remove).performClick();

        group.findViewById(R.id.order_detail_reject1).performClick();
        waitFor(() -> group.getSupportFragmentManager().findFragmentByTag("docList") != null);
        DialogFragment docs = (DialogFragment) group.getSupportFragmentManager().findFragmentByTag("docList");
        waitFor(() -> docs.getView() != null);
        View sheet = docs.getView();
        // Submitting without a photo is refused with a toast, and no request goes out. The single
        // update so far is the earlier check.
        sheet.findViewById(R.id.btn_NH_submit).performClick();
        assertEquals("لطفا عکس را ضمیمه کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("update_status_array"));

        attachPhoto(group, sheet);
        ((EditText) sheet.findViewById(R.id.edt_description)).setText("Nobody answered the door & bell #2");
        sheet.findViewById(R.id.btn_NH_submit).performClick();
        // Waits both for the request and for the sheet to be dismissed, since a successful send
        // closes it.
        waitFor(() -> count("update_status_array") == 2 && !docs.isAdded());

        // The NH request is authorised, carries the photo under the name scanned_document, and
        // covers only the remaining number. The server stores NH together with the note.
        BackendServer.Req nh = last("update_status_array");
        assertEquals("tok-driver1", nh.auth);
        assertEquals("scanned_document", nh.files.get(0).name);
        assertEquals("[\"54103000000001101\"]", order(nh).get("consignment_no").toString());
        assertEquals("1 consignments updated", ShadowToast.getTextOfLatestToast());
        JsonObject record = consignment("54103000000001101");
        assertEquals("NH", record.getAsJsonObject("cons").get("Status").getAsString());
        assertEquals("Nobody answered the door & bell #2", record.get("note").getAsString());
        assertEquals("ثبت شد", text(rows(group).getChildAt(0), R.id.item_result_message));

        // the note stays in the order sent with the next status
        group.findViewById(R.id.order_detail_reject).performClick();
        // A later WA from the reject button is a separate request and replaces the NH status.
        waitFor(() -> count("update_status_array") == 3);
        assertEquals("WA", order(last("update_status_array")).get("status").getAsString());
        assertEquals("WA", consignment("54103000000001101").getAsJsonObject("cons").get("Status").getAsString());

        // with the list emptied, NH opens nothing, as the other buttons do
        rows(group).getChildAt(0).findViewById(R.id.row_group_delivery__remove).performClick();
        // After the last row is removed, pressing NH opens no sheet. The check runs after idle, so
        // a sheet added late would still be found.
        group.findViewById(R.id.order_detail_reject1).performClick();
        idle();
        assertNull(group.getSupportFragmentManager().findFragmentByTag("docList"));
    }

    // ---- multi-status manifest

    private static MultiUpdateStatusActivity manifest() {
        // Opens the manifest from the drawer. It waits until the status spinner, the agent spinner
        // and the driver autocomplete all have adapters, which shows that their lists have loaded.
        MyRunshitActivity home = home();
        home.findViewById(R.id.fragment_drawer_other_manifest_parent).performClick();
        MultiUpdateStatusActivity m = started(home, MultiUpdateStatusActivity.class);
        waitFor(() -> ((Spinner) m.findViewById(R.id.multi_package_Id)).getAdapter() != null
                && ((Spinner) m.findViewById(R.id.multi_agent_Id)).getAdapter() != null
                && ((AutoCompleteTextView) m.findViewById(R.id.multi_driver_atx)).getAdapter() != null);
        return m;
    }

    /** Types a number and presses the add button. */
    private static void enter(MultiUpdateStatusActivity m, String no) {
        ((EditText) m.findViewById(R.id.txtConsNo)).setText(no);
        // idle runs the add handler's posted work, so the list and its count are current when the
        // caller reads them.
        m.findViewById(R.id.btn_mutli_add).performClick();
        idle();
    }

    private static MultiStateItem item(MultiUpdateStatusActivity m, int i) {
        // Items are the adapter's MultiStateItem objects, which keep per-row state such as the
        // result text and the done and error flags.
        return (MultiStateItem) ((ListView) m.findViewById(R.id.lstMultiItems)).getAdapter().getItem(i);
    }

    private static int items(MultiUpdateStatusActivity m) {
        return ((ListView) m.findViewById(R.id.lstMultiItems)).getAdapter().getCount();
    }

    /**
     * Tests that the manifest collects numbers by four means: typed with the add button, typed
     * with a trailing newline, scanned, and entered as a barcode range. It then sends them as one
     * status with a driver and an agent.
     */
    @Test
    public void manifestHandsTheConsignmentsToADriverAndAgent() throws Exception {
        // ShadowMediaPlayer has to be given media info before a player can be prepared: here 200
        // ms long with no preparation delay. The create listener records every player, so their
        // count shows how many times a sound was started.
        ArrayList<MediaPlayer> beeps = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(player));
        MultiUpdateStatusActivity m = manifest();
        Spinner status = m.findViewById(R.id.multi_package_Id), agent = m.findViewById(R.id.multi_agent_Id);
        // The status list is requested with group 1 in the input query, and gives three entries.
        // The agent spinner gets two.
        assertEquals("{\"group\":\"1\"}", last("status_list").query.get("input"));
        assertEquals(3, status.getAdapter().getCount());
        assertEquals(2, agent.getAdapter().getCount());

        enter(m, "54103000000001101");
        EditText field = m.findViewById(R.id.txtConsNo);
        // Text ending in a newline, as a scanner gun sends it, adds the number and empties the
        // field without the add button.
        field.setText("54103000000002101\n"); // a scanner gun's input
        idle();
        assertEquals("", field.getText().toString());
        // A plain click on this image opens the scanner. A long click opens the range dialog.
        m.findViewById(R.id.imageView5).performClick();
        scan(m, "54103000000004101");
        m.findViewById(R.id.imageView5).performLongClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.fromBarcodeET)).setText("54103000000001101");
        ((EditText) range.findViewById(R.id.toBarcodeET)).setText("54103000000003101");
        range.findViewById(R.id.btn_submit).performClick();
        // The range runs from the first number to the third. Only the third is new, since the
        // first and second are already listed, so the count is four and not five.
        assertEquals("تعداد بسته ها : 4", ((TextView) m.findViewById(R.id.tv_consCount)).getText().toString());
        // Exactly three players were made during these additions.
        assertEquals(3, beeps.size());

        // Selection 1 of each spinner is the second entry. The request below shows that this maps
        // to status AR and agent 502. The typed name resolves to driver id 102, whose record
        // belongs to driver2.
        status.setSelection(1);
        agent.setSelection(1);
        ((AutoCompleteTextView) m.findViewById(R.id.multi_driver_atx)).setText("Ali Ahmadi");
        m.findViewById(R.id.btn_send).performClick();
        // Waits for the request and for the first row to be marked done, so the results are set
        // before they are read.
        waitFor(() -> last("update_status_multi") != null && item(m, 0).getIsDone());

        BackendServer.Req sent = last("update_status_multi");
        // The manifest request sends the token as a form field named auth, not in the way the
        // group screen's requests send it. The numbers appear in the order they were added, with
        // the range's new number last.
        assertEquals("tok-driver1", sent.form.get("auth"));
        JsonObject order = order(sent);
        assertEquals("[\"54103000000001101\",\"54103000000002101\",\"54103000000004101\",\"54103000000003101\"]",
                order.get("consignment_no").toString());
        assertEquals("AR", order.get("status").getAsString());
        assertEquals("102", order.get("driver").getAsString());
        assertEquals("502", order.get("agent_no").getAsString());
        assertEquals("Manifest 7001 created", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++)
            assertEquals("ارسال شد", item(m, i).getResult());
        // Every row shows the sent result, and the server's records show the change: driver2 is
        // the new delivery man and AR the new status.
        assertEquals("driver2", consignment("54103000000001101").get("delivery_man").getAsString());
        assertEquals("AR", consignment("54103000000003101").getAsJsonObject("cons").get("Status").getAsString());
    }

    /**
     * Checks focus, refusal of duplicates and badly formed numbers, removal of single rows,
     * refusal of an unknown driver name, and clearing the whole list.
     */
    @Test
    public void manifestNumbersAreCheckedAndCanBeRemoved() throws Exception {
        MultiUpdateStatusActivity m = manifest();
        // the number field on screen has the focus, and the list hands it back
        assertTrue(m.findViewById(R.id.txtConsNo).isFocused());
        // The number field must be the activity's current focus, not just focused in its own
        // state. The list has a focus-change listener.
        assertSame(m.findViewById(R.id.txtConsNo), m.getCurrentFocus());
        assertNotNull(m.findViewById(R.id.lstMultiItems).getOnFocusChangeListener());
        enter(m, "54103000000001101");
        enter(m, "54103000000002101");
        enter(m, "54103000000001101");
        assertEquals("شماره سفارش تکراری", ShadowToast.getTextOfLatestToast());
        // This number differs from the first only in its last digit and is refused with the same
        // toast as the 15-digit number below. Only the 17-digit number starting 641 is added,
        // leaving three items.
        enter(m, "54103000000001102");
        assertEquals("شماره سفارش اشتباه است یا بارکد به درستی اسکن نشده", ShadowToast.getTextOfLatestToast());
        enter(m, "641000000000051");
        assertEquals("شماره سفارش اشتباه است یا بارکد به درستی اسکن نشده", ShadowToast.getTextOfLatestToast());
        enter(m, "64100000000005101");
        assertEquals(3, items(m));

        ListView list = m.findViewById(R.id.lstMultiItems);
        // The long-click listener is called directly for position 1, with no view needed.
        // Confirming the dialog removes the second number, so the 641 number moves up to position
        // 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, items(m));
        assertEquals("64100000000005101", item(m, 1).getConNo());

        ((AutoCompleteTextView) m.findViewById(R.id.multi_driver_atx)).setText("Ali Ahmad");
        m.findViewById(R.id.btn_send).performClick();
        assertEquals("راننده نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        assertNull(last("update_status_multi"));

        // Clearing asks for confirmation. After the positive button the list and its shown count
        // are both zero.
        button(m.findViewById(R.id.rootConstraintLayout), "پاک کردن").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, items(m));
        assertEquals("تعداد بسته ها : 0", ((TextView) m.findViewById(R.id.tv_consCount)).getText().toString());
    }

    /**
     * With no agent in the driver's region, and no users flagged as drivers, the driver list is
     * empty. Sending must then be refused. Once one driver exists, the manifest goes out with no
     * agent.
     */
    @Test
    public void manifestIsSentWhenNoDriversOrAgentsAreLoaded() throws Exception {
        user("driver1").addProperty("region_no", "9"); // no agent near
        user("driver1").addProperty("driver", false);
        user("driver2").addProperty("driver", false);
        MyRunshitActivity home = home();
        home.findViewById(R.id.fragment_drawer_other_manifest_parent).performClick();
        MultiUpdateStatusActivity m = started(home, MultiUpdateStatusActivity.class);
        // The wait is on the fetch_driver request itself, not on the driver adapter, since the
        // list it returns is empty.
        waitFor(() -> last("fetch_driver") != null && ((Spinner) m.findViewById(R.id.multi_agent_Id)).getAdapter() != null);
        enter(m, "54103000000001101");
        ((AutoCompleteTextView) m.findViewById(R.id.multi_driver_atx)).setText("Ali Ahmadi");
        m.findViewById(R.id.btn_send).performClick();
        assertEquals("راننده نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        assertNull(last("update_status_multi"));

        // With driver2 flagged again, a fresh manifest screen can resolve the typed name. The send
        // then goes out with an empty agent_no, because no agent was loaded.
        user("driver2").addProperty("driver", true);
        MultiUpdateStatusActivity again = manifest();
        enter(again, "54103000000001101");
        ((AutoCompleteTextView) again.findViewById(R.id.multi_driver_atx)).setText("Ali Ahmadi");
        again.findViewById(R.id.btn_send).performClick();
        waitFor(() -> item(again, 0).getIsDone());
        assertEquals("", order(last("update_status_multi")).get("agent_no").getAsString());
        assertEquals("driver2", consignment("54103000000001101").get("delivery_man").getAsString());
    }

    /**
     * Counts live threads that are Volley network dispatchers, to compare before and after a
     * series of sends.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /**
     * Covers three outcomes: a send refused for one row, an answer with no runsheet number that
     * offers a retry in a snackbar, and an expired token that logs the user out.
     */
    @Test
    public void manifestMarksFailedRowsOffersARetryAndLogsOutOnA403() throws Exception {
        MultiUpdateStatusActivity m = manifest();
        long threads = volleyThreads();
        ((AutoCompleteTextView) m.findViewById(R.id.multi_driver_atx)).setText("Ali Ahmadi");
        enter(m, "54103000000001101");
        enter(m, "64100000000005101");
        m.findViewById(R.id.btn_send).performClick();
        // The second number is stored as a pickup. Its row gets the server's message, the error
        // flag and the image, and the other row is not marked done.
        waitFor(() -> item(m, 1).getShowImage());
        assertEquals("is a pickup", item(m, 1).getResult());
        assertTrue(item(m, 1).getHasError());
        assertFalse(item(m, 0).getIsDone());
        assertEquals("اشکالی در برخی از بسته ها وجود دارد، ابتدا بسته های مشخص شده را بررسی کنید", ShadowToast.getTextOfLatestToast());
        // nothing of the list is applied, so it can be sent again
        assertEquals(0, backend.data().getAsJsonArray("manifests").size());
        assertEquals("driver1", consignment("54103000000001101").get("delivery_man").getAsString());

        // an answer without a runsheet number (nothing to send)
        button(m.findViewById(R.id.rootConstraintLayout), "پاک کردن").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // With the list cleared, a send gets an answer with no runsheet number. The app reports it
        // in a snackbar whose action sends again.
        idle();
        m.findViewById(R.id.btn_send).performClick();
        waitFor(() -> m.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("ایجاد مانیفست با خطا مواجه شد",
                ((TextView) m.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        m.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Three requests: the refused send, the empty send and its retry.
        waitFor(() -> count("update_status_multi") == 3);
        // one queue serves every send
        assertTrue(volleyThreads() - threads <= 4);

        // An expiry of 1 makes the driver's token invalid on the server. The next send shows the
        // invalid-token toast, deletes all stored User rows, and starts the login screen from the
        // application.
        user("driver1").addProperty("token_expires", 1);
        m.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "توکن نامعتبر است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, User.count(User.class));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

}
