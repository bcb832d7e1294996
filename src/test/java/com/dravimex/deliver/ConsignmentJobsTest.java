/*
 * Drives one consignment's detail screen, RunshitDetailActivity, under Robolectric and checks both
 * the screen and the backend. Each test logs in as driver1 through mainScreen, taps a row with
 * tap, gets the started detail screen, and then works its dialogs, sheets and panels. The results
 * are read from backend.data() and backend.requests(), with waitFor where the app answers on other
 * threads. Some tests first edit or remove backend records so that the server's later answers
 * change. The static helpers (text and view search, signing, attaching a photo, request lookup)
 * carry no state of their own.
 */
package com.dravimex.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.models.CustomerUser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendServer;

/** One consignment's screen: details, failures with their photos, a new receiver, SMS and e-mail. */
public class ConsignmentJobsTest extends AppTest {

    /**
     * Consignment numbers from the backend's seed data, which the tests use to find list rows and
     * backend records.
     */
    static final String CN1 = "54103000000001101", CN2 = "54103000000002101", CN3 = "54103000000003101";

    @Test
    public void detailsShowTheConsignmentWithTheActionsItCallsFor() {
        // These fields are added before the main screen loads the list, so the detail screen gets
        // them from the server.
        JsonObject cons = consignment(CN1).getAsJsonObject("cons");
        cons.addProperty("Note", "Ring twice");
        cons.addProperty("paymentCode", "730001");
        // Assigns this consignment to driver1 so it shows up in driver1's list.
        consignment("54103000000007101").addProperty("delivery_man", "driver1");
        MyRunshitActivity main = mainScreen(false);

        RunshitDetailActivity d = tap(main, CN1);
        String shown = text(d.findViewById(R.id.order_detail_activity));
        // Each label is checked as a substring of all visible text, so layout order does not
        // matter. The amounts add up: 90,000 + 400 + 9,040 = 99,440.
        for (String s : new String[]{"مشخصات بسته (54103000000001101)", "Ring twice", "شناسه پرداخت : 730001", "از شهر: تهران",
                "به شهر: تهران", "کرایه حمل: 90,000", "بیمه: 400", "مالیات: 9,040", "مجموع: 99,440", "قابل پرداخت: 99,440",
                "Hamid Rezaei", "No 8, Vali Asr St", "Mina Parsa", "No 5, Azadi St"})
            assertTrue(s, shown.contains(s));
        assertEquals("OK", ((TextView) d.findViewById(R.id.order_detail_accept)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.order_detail_parent).getVisibility());
        // receiver pays in cash: the receiver can't be changed
        assertEquals(View.GONE, d.findViewById(R.id.edit_receiver).getVisibility());

        RunshitDetailActivity delivered = tap(main, "54103000000007101");
        // For this consignment the whole action area is hidden.
        assertEquals(View.GONE, delivered.findViewById(R.id.order_detail_parent).getVisibility());

        // Switches the main screen to pickups before tapping a pickup's row.
        main.findViewById(R.id.fragment_drawer_pickup_btn_parent).performClick();
        RunshitDetailActivity pickup = tap(main, "64100000000005101");
        assertEquals("PU", ((TextView) pickup.findViewById(R.id.order_detail_accept)).getText().toString());
        assertEquals(View.VISIBLE, pickup.findViewById(R.id.edit_receiver).getVisibility());
    }

    @Test
    public void aStatusOtherThanNhOrRoIsSentAtOnceAndRoGoesThroughTheSignature() {
        MyRunshitActivity main = mainScreen(false);
        RunshitDetailActivity d = tap(main, CN1);
        // Opening the list asks the server for statuses, so statusDialog waits until a new dialog
        // is up.
        AlertDialog statuses = statusDialog(d);
        ListView list = statuses.findViewById(R.id.statusLV);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("آدرس اشتباه است", list.getAdapter().getItem(2));
        // The request's input, written back as a JSON string, must match exactly, field order
        // included.
        assertEquals("{\"type\":0,\"negative\":\"1\"}", last("status_list").input.toString());
        statuses.findViewById(R.id.submitBtn).performClick();
        // Submitting with nothing chosen shows a toast and sends nothing.
        assertEquals("ابتدا وضعیتی را انتخاب کنید", ShadowToast.getTextOfLatestToast());

        shadowOf(list).performItemClick(2);
        statuses.findViewById(R.id.submitBtn).performClick();
        // The screen finishing is the sign that the update succeeded.
        waitFor(d::isFinishing);
        BackendServer.Req sent = last("update_status");
        // The status update is sent with GET and driver1's token.
        assertEquals("GET", sent.method);
        assertEquals("tok-driver1", sent.auth);
        assertEquals("WA", consignment(CN1).getAsJsonObject("cons").get("Status").getAsString());
        // The geo status post follows the update on its own thread.
        waitFor(() -> last("geo/add-status") != null);
        assertEquals("WA", last("geo/add-status").json.getAsJsonObject().get("status").getAsString());

        RunshitDetailActivity d3 = tap(main, CN3);
        statuses = statusDialog(d3);
        shadowOf((ListView) statuses.findViewById(R.id.statusLV)).performItemClick(0);
        statuses.findViewById(R.id.submitBtn).performClick();
        // Choosing item 0 for CN3 sends nothing yet. It starts the signature screen, and the
        // update leaves from there.
        SignatureActivity sig = started(d3, SignatureActivity.class);
        sign(sig);
        // The submit button is found by its label, since the test holds no id for it.
        withText(sig, "ثبت").performClick();
        waitFor(sig::isFinishing);
        assertEquals("RO", consignment(CN3).getAsJsonObject("cons").get("Status").getAsString());
        // The signature goes as the first file part of the update.
        assertEquals("signature", last("update_status").files.get(0).name);
    }

    @Test
    public void notHomeNeedsAPhotoAndSendsItWithTheDescription() throws Exception {
        RunshitDetailActivity d = tap(mainScreen(false), CN1);
        AlertDialog statuses = statusDialog(d);
        shadowOf((ListView) statuses.findViewById(R.id.statusLV)).performItemClick(1);
        statuses.findViewById(R.id.submitBtn).performClick();
        // Lets the fragment transaction commit, so the sheet's dialog exists before the test looks
        // it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("docList")).getDialog();
        // Submitting without a photo is refused with a toast.
        sheet.findViewById(R.id.btn_NH_submit).performClick();
        assertEquals("لطفا عکس را ضمیمه کنید", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = sheet.findViewById(R.id.rv_document);
        attachPhoto(d, sheet);
        // Only attached rows count here, and the single photo is one row.
        assertEquals(1, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.row_document__delete_btn).performClick();
        // Lets the removal reach the adapter before its count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, photos.getAdapter().getItemCount());
        attachPhoto(d, sheet);
        ((EditText) sheet.findViewById(R.id.edt_description)).setText("Nobody answered");
        sheet.findViewById(R.id.btn_NH_submit).performClick();
        waitFor(d::isFinishing);

        BackendServer.Req sent = last("update_status");
        assertEquals("tok-driver1", sent.auth);
        // The photo goes as the file part scanned_document, under a name ending in _scan.jpg.
        assertEquals("scanned_document", sent.files.get(0).name);
        assertTrue(sent.files.get(0).filename.endsWith("_scan.jpg"));
        JsonObject rec = consignment(CN1);
        assertEquals("NH", rec.getAsJsonObject("cons").get("Status").getAsString());
        // The description typed in the sheet is stored as the consignment's note.
        assertEquals("Nobody answered", rec.get("note").getAsString());
        waitFor(() -> last("geo/add-status") != null);
        // The geo status post lists one file size, one for each attached photo.
        assertEquals(1, last("geo/add-status").json.getAsJsonObject().getAsJsonArray("files_size").size());
    }

    /**
     * Removing the consignment from the backend makes it refuse the status. The screen must stay
     * open with its buttons enabled, both for a plain status and for a status sent with a photo.
     */
    @Test
    public void statusesTheServerRefusesLeaveTheScreenOpenAndUsable() throws Exception {
        RunshitDetailActivity d = tap(mainScreen(false), CN1);
        AlertDialog statuses = statusDialog(d);
        // meanwhile the consignment leaves the stand-in, which then refuses any status for it
        backend.whileHeld(() -> backend.data().getAsJsonArray("consignments").remove(consignment(CN1)));
        View submit = statuses.findViewById(R.id.submitBtn);
        shadowOf((ListView) statuses.findViewById(R.id.statusLV)).performItemClick(2);
        submit.performClick();
        // Waits for either outcome, so a wrong success fails the asserts below rather than running
        // into the time limit.
        waitFor(() -> d.isFinishing() || submit.isEnabled());
        assertEquals("Consignment not found", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
        assertTrue(d.findViewById(R.id.order_detail_accept).isEnabled());

        shadowOf((ListView) statuses.findViewById(R.id.statusLV)).performItemClick(1);
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("docList")).getDialog();
        attachPhoto(d, sheet);
        sheet.findViewById(R.id.btn_NH_submit).performClick();
        // Waits until the sheet's submit button is enabled again, or the screen finishes.
        waitFor(() -> d.isFinishing() || sheet.findViewById(R.id.btn_NH_submit).isEnabled());
        assertFalse(d.isFinishing());
        assertEquals("Consignment not found", ShadowToast.getTextOfLatestToast());
        // After a refused submit, the status dialog's own submit button is enabled again.
        assertTrue(submit.isEnabled());
        assertTrue(d.findViewById(R.id.order_detail_accept).isEnabled());
    }

    /**
     * No CustomerUser rows are saved in this test, so the panel runs with an empty customer list.
     */
    @Test
    public void aTaxIdIsSentWithNoCustomersStoredAndThePanelStaysUsableWhenTheFetchBackFails() throws Exception {
        RunshitDetailActivity d = tap(mainScreen(false), CN3);
        d.findViewById(R.id.edit_receiver).performClick();
        waitFor(() -> d.findViewById(R.id.new_receiver_content).getVisibility() == View.VISIBLE);
        ((EditText) d.findViewById(R.id.tax_id)).setText("411111111111");
        d.findViewById(R.id.done_ic).performClick();
        // the receiver is saved, then the consignment leaves the stand-in before the app fetches it back
        boolean[] saved = {false};
        // Polls for up to 1000 × 20 ms, 20 seconds, until the backend's record has the tax id. The
        // one-element array lets the lambda set the flag.
        for (int i = 0; i < 1000 && !saved[0]; i++) {
            Thread.sleep(20);
            backend.whileHeld(() -> saved[0] = consignment(CN3).has("tax_id"));
        }
        // Removes the record only after the save, so it is the fetch that follows which fails.
        backend.whileHeld(() -> backend.data().getAsJsonArray("consignments").remove(consignment(CN3)));
        waitFor(() -> ("Consignment " + CN3 + " not found").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.new_receiver_content).getVisibility());
        // The panel stays open and its loading indicator is hidden again, so the user can retry.
        assertEquals(View.GONE, d.findViewById(R.id.receiver_loading).getVisibility());
    }

    /**
     * Saves the backend's customers locally, then checks that the panel wants exactly one of a
     * contract customer or a tax id.
     */
    @Test
    public void aNewReceiverIsAContractCustomerOrATaxId() {
        // the customers as the base-data update stores them
        for (JsonElement c : backend.data().getAsJsonArray("customers"))
            new Gson().fromJson(c, CustomerUser.class).save();
        RunshitDetailActivity d = tap(mainScreen(false), CN3);
        d.findViewById(R.id.edit_receiver).performClick();
        waitFor(() -> d.findViewById(R.id.new_receiver_content).getVisibility() == View.VISIBLE);
        // With both fields empty, confirming only shows a toast.
        d.findViewById(R.id.done_ic).performClick();
        assertEquals("یکی از فیلدها را پر کنید", ShadowToast.getTextOfLatestToast());

        EditText taxId = d.findViewById(R.id.tax_id);
        taxId.setText("411111111111");
        // Typing a tax id hides the customer field, and clearing the tax id brings it back.
        assertEquals(View.GONE, d.findViewById(R.id.receiver_linear).getVisibility());
        taxId.setText("");
        AutoCompleteTextView customer = d.findViewById(R.id.atx_receiver_customer);
        // only contract customers (payment_method 2) are offered: "s" is in all three company names
        int[] offered = {-1};
        ((Filterable) customer.getAdapter()).getFilter().filter("s", n -> offered[0] = n);
        waitFor(() -> offered[0] >= 0);
        assertEquals(1, offered[0]);
        customer.setText("kian");
        // Setting the text starts filtering, so the test waits for suggestions before opening the
        // drop-down.
        waitFor(() -> customer.getAdapter().getCount() > 0);
        customer.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting row 0 and completing is the same as the user choosing the first suggestion.
        customer.setListSelection(0);
        customer.performCompletion();
        // Choosing a customer hides the tax id field.
        assertEquals(View.GONE, d.findViewById(R.id.tax_id_linear).getVisibility());
        d.findViewById(R.id.done_ic).performClick();
        waitFor(() -> d.findViewById(R.id.new_receiver).getVisibility() == View.GONE);

        // The update names the chosen customer by id, and the app then fetches the consignment
        // again to show the new receiver.
        assertEquals("9002", last("updateReceiver").json.getAsJsonObject().getAsJsonObject("order").get("receiver").getAsString());
        assertEquals(CN3, last("fetch_cn").input.getAsJsonObject().get("cn").getAsString());
        assertEquals("Kian Sadeghi", ((TextView) d.findViewById(R.id.orders_trackId)).getText().toString());
    }

    @Test
    public void aMobileOrAnEmailGetsTheWaybillAfterConfirming() {
        RunshitDetailActivity d = tap(mainScreen(false), CN1);
        // The SMS and e-mail buttons are found by their position among order_sender_call's
        // siblings, indexes 2 and 3, so any change to that row's order changes which buttons are
        // pressed.
        ViewGroup senderButtons = (ViewGroup) d.findViewById(R.id.order_sender_call).getParent();
        senderButtons.getChildAt(2).performClick();
        confirm("آیا بارنامه به شماره 09351000001 پیامک شود؟");
        senderButtons.getChildAt(3).performClick();
        confirm("آیا بارنامه به ایمیل mina@parsa.test ارسال شود؟");
        // Both sends are asynchronous. The backend's notifications list reaching 2 shows that both
        // arrived.
        waitFor(() -> backend.data().getAsJsonArray("notifications").size() == 2);
        assertEquals(CN1, last("notify_cn", "mobile").get("cn").getAsString());
        assertEquals(CN1, last("notify_cn", "email").get("cn").getAsString());
    }

    /**
     * Takes the newest dialog, an androidx AlertDialog, checks its exact question, and confirms
     * it.
     */
    private static void confirm(String question) {
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Keeps the newest dialog from before the tap and waits until a different one appears, since
     * the list is only built once the server has sent the statuses.
     */
    private static AlertDialog statusDialog(RunshitDetailActivity d) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.order_detail_reject).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // ---- shared with SignatureJobsTest

    /** driver1's main screen, switched to the pickup sheet for pickups. */
    static MyRunshitActivity mainScreen(boolean pickups) {
        logIn("driver1", "pass1");
        MyRunshitActivity main = Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
        if (pickups)
            main.findViewById(R.id.fragment_drawer_pickup_btn_parent).performClick();
        return main;
    }

    /** Taps the consignment's row on the main screen. */
    static RunshitDetailActivity tap(MyRunshitActivity main, String no) {
        RecyclerView list = main.findViewById(R.id.myRunshitListView);
        waitFor(() -> {
            if (row(list, no) != null)
                return true;
            list.scrollBy(0, 200);
            return false;
        });
        row(list, no).performClick();
        return started(main, RunshitDetailActivity.class);
    }

    /**
     * Whitespace is removed before matching, so a number shown with spaces or line breaks still
     * matches. Only attached rows are searched.
     */
    private static View row(RecyclerView list, String no) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).replaceAll("\\s", "").contains(no))
                return list.getChildAt(i);
        }
        return null;
    }

    /** All text shown in the view and its visible children. */
    static String text(View v) {
        if (v.getVisibility() != View.VISIBLE)
            return "";
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * Searches the activity's whole window, dialogs not included.
     */
    static View withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, or null if
     * there is none.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Draws a stroke on the signature pad, as a finger would. */
    static void sign(Activity a) {
        // All events share the down time t. The finger lands at (10,10), makes nine moves 20 ms
        // apart, each 15 across and 8 down, reaching (145,82) at t+180, and lifts at (150,90) at
        // t+200.
        GestureOverlayView pad = a.findViewById(R.id.signaturePad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i < 10; i++)
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 150, 90, 0));
    }

    /** Adds a photo through the sheet's add button: the gallery hands back a PNG, the crop screen writes it through. */
    static void attachPhoto(FragmentActivity host, Dialog sheet) throws Exception {
        sheet.findViewById(R.id.add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button's click commits the picker fragment, so the looper is run before it is
        // looked up by tag.
        DialogFragment picker = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        withText(picker.getView(), "Gallery").performClick();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The uptime in the name keeps the two photos in one test from sharing a file.
        File png = new File(host.getCacheDir(), "photo" + SystemClock.uptimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands back the PNG as the gallery's result. The app then starts the crop screen.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(host).getNextStartedActivity();
        // Runs the crop screen with the app's own intent and passes its result code and intent
        // back as the result the app waits for.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(host).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The input of the last request to the endpoint that carries the field. */
    static JsonObject last(String endpoint, String field) {
        JsonObject found = null;
        for (BackendServer.Req r : backend.requests())
            if (r.endpoint.equals(endpoint) && !r.input.getAsJsonObject().get(field).isJsonNull())
                found = r.input.getAsJsonObject();
        assertNotNull("no " + endpoint + " with " + field, found);
        return found;
    }

}
