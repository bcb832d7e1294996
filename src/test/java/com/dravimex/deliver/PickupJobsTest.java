/*
 * Drives the pickup flows end to end under Robolectric against a local backend server. The flows
 * covered are the new-pickup form and its ordered checks, signing and uploading, the
 * upload-failure choices, scanning a waybill and packages, and the pickup announcements. Tests
 * share the backend's mutable data and its request log through `backend`, `user` and `last` from
 * AppTest, and change that data mid-test to provoke refusals. Helpers find views by id, label or
 * leading text, type, pick spinner entries and fill a valid form. `waitFor` and `idle` wait out
 * the app's asynchronous work. A form must be loaded before it is filled and filled before it is
 * saved, or its checks stop at an earlier message.
 */
package com.dravimex.deliver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.MapsActivity;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.NewAddPickupActivity;
import com.dravimex.deliver.UI.PickupAnnouncement;
import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.UI.ScanningPickupWithBarname;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.UI.adapters.ListPopupWindowAdapter;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.TokenTextView;
import com.dravimex.deliver.models.City;
import com.dravimex.deliver.models.CustomerUser;
import com.dravimex.deliver.models.LocalPickup;
import com.dravimex.deliver.models.State;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.pickup.Pickup;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** Pickups: a new pickup, pickup by scanning, announcements, the scanner and barcode ranges. */
public class PickupJobsTest extends AppTest {

    // ---- helpers

    /** driver1 on the main screen of a device whose states, cities and customers are up to date. */
    private static MyRunshitActivity mainScreen() {
        // Logging in comes first so the screens find a user. The three tables are then seeded from
        // the backend's own JSON, so state, city and customer lookups on the form match what the
        // server knows.
        logIn("driver1", "pass1");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic element type that erasure would
        // lose. `saveInTx` stores the whole list in one transaction.
        State.saveInTx((List<State>) gson.fromJson(backend.data().get("states"), new TypeToken<List<State>>() {}.getType()));
        City.saveInTx((List<City>) gson.fromJson(backend.data().get("cities"), new TypeToken<List<City>>() {}.getType()));
        CustomerUser.saveInTx((List<CustomerUser>) gson.fromJson(backend.data().get("customers"), new TypeToken<List<CustomerUser>>() {}.getType()));
        // `setup()` takes the main screen to resumed, so its drawer and fab are clickable at once.
        return Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
    }

    /** The new-pickup form, opened from the main screen's fab and loaded. */
    private static NewAddPickupActivity newPickupForm() {
        MyRunshitActivity main = mainScreen();
        main.findViewById(R.id.fab).performClick();
        // `started` picks up the activity the fab click launched. `loaded` then waits until the
        // form's async data has arrived.
        return loaded(started(main, NewAddPickupActivity.class));
    }

    /** The signature screen of a new pickup whose form is filled and passed its checks. */
    private static SignatureActivity signatureOfAFilledForm() {
        NewAddPickupActivity form = newPickupForm();
        fill(form);
        // A null result means the save ended in a dialog or a new screen rather than a toast,
        // which for a filled form is the signature screen fetched on the next line.
        assertNull(save(form));
        return started(form, SignatureActivity.class);
    }

    /** The new-pickup form once loaded: services, boxes, considerations and the minimum value. */
    private static NewAddPickupActivity loaded(NewAddPickupActivity form) {
        // Polls until both spinners have adapters and the value and third-consideration fields are
        // filled. These all come from asynchronous loads, and saving earlier would fail on missing
        // services or minimum value.
        waitFor(() -> ((Spinner) form.findViewById(R.id.pickup_service)).getAdapter() != null
                && ((Spinner) form.findViewById(R.id.spinner_boxes)).getAdapter() != null
                && !text(form, R.id.value).isEmpty() && !text(form, R.id.consideration3).isEmpty());
        // the permission requests of the screens opened so far (location, microphone)
        while (shadowOf(form).getNextStartedActivity() != null) ;
        return form;
    }

    private static String text(Activity a, int id) {
        // Works only for ids that resolve to a TextView or subclass; an EditText field qualifies.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search that returns the first Button, in child order, whose text equals the
     * label exactly. Leaves that are not ViewGroups end the loop at once, and null comes back when
     * nothing matches.
     */
    private static Button button(View root, String label) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(label))
            return (Button) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button b = button(((ViewGroup) root).getChildAt(i), label);
            if (b != null)
                return b;
        }
        return null;
    }

    /** The text of the first visible text view whose text starts with the given one. */
    private static String shown(View root, String start) {
        // Only each node's own visibility is checked, not its parents'. The first match in
        // depth-first child order wins.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).getText().toString().startsWith(start))
            return ((TextView) root).getText().toString();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String found = shown(((ViewGroup) root).getChildAt(i), start);
            if (found != null)
                return found;
        }
        return null;
    }

    private static View popup() {
        // The latest popup window the application has shown, or null when none has been shown yet.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    /** Clicks save and returns the message it ends with (null when it ends in a dialog or screen). */
    private static String save(NewAddPickupActivity form) {
        // Resetting toasts and capturing the current dialog stops an earlier toast or dialog from
        // ending the wait at once.
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.savePickup).performClick();
        // `peekNextStartedActivity` leaves the intent queued, so callers can still fetch it with
        // `started` or `getNextStartedActivity`.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != before
                || shadowOf(form).peekNextStartedActivity() != null);
        // Null when the save ended in a new dialog or a started screen instead of a toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types a name into a state or city field key by key and completes it with the done key. */
    private static void token(NewAddPickupActivity form, int id, String name) {
        TokenTextView field = form.findViewById(id);
        // Clearing and idling first lets the field drop its old tokens before the new name is
        // typed.
        field.clear();
        idle();
        field.requestFocus();
        // Each character is inserted at the cursor one by one, so the field's text watchers see
        // every keystroke as from a keyboard rather than one `setText`.
        field.setSelection(field.length());
        for (char c : name.toCharArray())
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        // Waits at least 300 ms of wall time for the suggestion filter to finish; idling the main
        // looper alone does not cover work on another thread.
        long filtered = System.currentTimeMillis() + 300; // suggestions are filtered on a worker thread
        waitFor(() -> System.currentTimeMillis() > filtered);
        // Completion turns the typed text into a token only when a suggestion matched, which is
        // why an unknown state name leaves the field without one.
        field.performCompletion();
        idle();
    }

    private static void select(NewAddPickupActivity form, int spinnerId, String label) {
        Spinner spinner = form.findViewById(spinnerId);
        int i = 0;
        // The first entry whose label starts with the given text wins. Callers pass a prefix, and
        // the entry's full label may be longer.
        while (!((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString().startsWith(label))
            i++;
        spinner.setSelection(i);
        // Idling lets the spinner's selection listener run before the test goes on.
        idle();
    }

    /** A pickup from customer 1001 to a receiver typed by hand. */
    private static void fill(NewAddPickupActivity form) {
        type(form, R.id.pickup_sender_atx, "1001");
        // Fetching by customer code fills the sender's details, so only the receiver, payment,
        // weight and content need typing.
        form.findViewById(R.id.fetchSenderInfo).performClick();
        token(form, R.id.pickup_receiver_states, "اصفهان");
        token(form, R.id.pickup_receiver_cities, "کاشان");
        type(form, R.id.receiver_person, "Omid Tavakoli");
        type(form, R.id.receiver_address, "No 1, Fin St");
        type(form, R.id.receiver_mobile, "09135550001");
        form.findViewById(R.id.pickup_paymentTerm_postPay).performClick();
        type(form, R.id.weight, "3");
        type(form, R.id.content, "Tiles");
        // The pieces field is typed only when visible; after scanning it is hidden and already
        // holds the package count.
        if (form.findViewById(R.id.activity_add_pickup__assiged_pieces).getVisibility() == View.VISIBLE)
            type(form, R.id.activity_add_pickup__assiged_pieces, "1");
    }

    /** Draws a stroke on the signature pad, as a finger would, and saves. */
    private static void sign(SignatureActivity screen) {
        ArrayList<GesturePoint> points = new ArrayList<>();
        // Ten points form one stroke: x runs 20, 35 … 155, y cycles 40, 60, 80, and timestamps are
        // 0, 20 … 180 ms, enough movement for a gesture to count as drawn.
        for (int i = 0; i < 10; i++)
            points.add(new GesturePoint(20 + 15 * i, 40 + (i % 3) * 20, i * 20L));
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(points));
        ((GestureOverlayView) screen.findViewById(R.id.signaturePad)).setGesture(gesture);
        // The pad only holds the gesture; the button with this label is what submits the
        // signature.
        button(screen.getWindow().getDecorView(), "ثبت").performClick();
    }

    /** Waits for the dialog a pickup upload ends with. */
    private static AlertDialog uploaded(Dialog before) {
        // Waits for a new, showing AlertDialog different from `before`; passing null accepts the
        // first one shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // `android.R.id.message` is the AlertDialog's own message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // ---- new pickup

    @Test
    public void newPickupFromTheMainScreenIsSignedAndRegistered() {
        NewAddPickupActivity form = newPickupForm();

        // the next free waybill number is the form's barcode header
        waitFor(() -> !text(form, R.id.activity_new_add_pickup__trackId_part3).isEmpty());
        String reserved = user("driver1").get("reserved_cn").getAsString();
        // The three parts show the number as spaced digits (part 1 reads "5 4 1 0 0 0 0" in the
        // scanning test), so the spaces are removed before comparing with the user's `reserved_cn`
        // on the server.
        assertEquals(reserved, (text(form, R.id.activity_new_add_pickup__trackId_part1) + text(form, R.id.activity_new_add_pickup__trackId_part2)
                + text(form, R.id.activity_new_add_pickup__trackId_part3)).replace(" ", ""));
        assertEquals("Documents", text(form, R.id.consideration1));
        // The minimum insured value is shown with grouping commas, and the value check later
        // compares typed amounts with it.
        assertEquals("200,000", text(form, R.id.value));

        // the sender picked from the customers' names as they are typed
        AutoCompleteTextView customer = form.findViewById(R.id.pickup_sender_atx);
        customer.requestFocus();
        customer.setText("parsa");
        // The adapter filters on names as typed, lower case included, so a single suggestion must
        // remain before the drop-down is used.
        waitFor(() -> customer.getAdapter() != null && customer.getAdapter().getCount() == 1);
        assertEquals("Parsa Trading", customer.getAdapter().getItem(0));
        customer.showDropDown();
        // Clicking the list popup's first row fills the customer code, locks the field and fills
        // the sender's name and mobile.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        idle();
        assertEquals("1001", text(form, R.id.pickup_sender_atx));
        assertFalse(customer.isEnabled());
        assertEquals("Mina Parsa", text(form, R.id.sender_person));
        assertEquals("09351000001", text(form, R.id.sender_mobile));

        // the receiver found by mobile: a list of the addresses used with it, one picked
        type(form, R.id.receiver_mobile, "09187779999");
        form.findViewById(R.id.search_receiver_phone_imagebtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The first mobile is unknown to the server, so the search ends in a toast and no address
        // list.
        assertEquals("مشتری با این شماره وجود ندارد", ShadowToast.getTextOfLatestToast());
        type(form, R.id.receiver_mobile, "09187770001");
        form.findViewById(R.id.search_receiver_phone_imagebtn).performClick();
        // Waits for the popup whose content is the address list built with
        // `ListPopupWindowAdapter`, since other popups may also be shown.
        waitFor(() -> popup() instanceof ListView && ((ListView) popup()).getAdapter() instanceof ListPopupWindowAdapter);
        ListView addresses = (ListView) popup();
        assertEquals("No 8, Vali Asr St", ((TextView) addresses.getChildAt(0).findViewById(R.id.address_value)).getText().toString());
        assertEquals("تهران", ((TextView) addresses.getChildAt(0).findViewById(R.id.city_value)).getText().toString());
        // Picking a past address fills the receiver's name and sets the receiver city token to
        // that address's city.
        addresses.getChildAt(0).performClick();
        idle();
        assertEquals("Hamid Rezaei", text(form, R.id.receiver_person));
        assertEquals("10866", ((City) ((TokenTextView) form.findViewById(R.id.pickup_receiver_cities)).getObjects().get(0)).getNo());

        // the sender's place long-pressed and saved on the map; leaving the map again keeps it
        form.findViewById(R.id.sender_map_btn).performClick();
        // `getNextStartedActivity` removes the map intent from the queue. `receiveResult` then
        // delivers OK with a latitude and longitude as if the map returned them.
        Intent map = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("lat", 35.7).putExtra("lon", 51.4));
        form.findViewById(R.id.sender_map_btn).performClick();
        map = shadowOf(form).getNextStartedActivity();
        // The second opening passes the saved longitude back to the map, showing the form
        // remembered the result.
        assertEquals(51.4, map.getDoubleExtra("lon", 0), 0);
        // A cancelled map with no data must not erase the saved place; the upload below still
        // carries 35.7 and 51.4.
        shadowOf(form).receiveResult(map, Activity.RESULT_CANCELED, null);

        form.findViewById(R.id.pickup_paymentTerm_senderPay).performClick();
        type(form, R.id.weight, "2");
        type(form, R.id.content, "Books");
        type(form, R.id.activity_add_pickup__assiged_pieces, "1");
        assertNull(save(form));
        SignatureActivity sign = started(form, SignatureActivity.class);
        // The total shown on the signature screen is captured and later compared with the Total
        // the server stored.
        waitFor(() -> shown(sign.getWindow().getDecorView(), "جمع کل: ") != null); // the quote, shown again
        String quoted = shown(sign.getWindow().getDecorView(), "جمع کل: ");

        assertEquals("Mina Parsa", text(sign, R.id.editText1));
        type(sign, R.id.editText1, "");
        sign(sign);
        // An empty sender name stops the signing with a toast before any upload is made.
        assertEquals("نام فرستنده الزامی است", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.editText1, "Mina Parsa");
        Dialog before = ShadowDialog.getLatestDialog();
        sign(sign);
        AlertDialog done = uploaded(before);
        // The last `pickup_request` must carry the driver's token, a file part named "signature",
        // the reserved number and the sender's coordinates as lat and lng.
        BackendServer.Req upload = last("pickup_request");
        assertEquals("tok-driver1", upload.auth);
        assertEquals("signature", upload.files.get(0).name);
        assertEquals(reserved, upload.input.getAsJsonObject().getAsJsonObject("awb").get("cn").getAsString());
        assertEquals("{\"lat\":35.7,\"lng\":51.4}", upload.input.getAsJsonObject().getAsJsonObject("sender").get("GEO").toString());
        // The result dialog shows the order code, which is the reserved number, and a payment id
        // from the server.
        assertEquals("کد سفارش شما: " + reserved + "\nشناسه پرداخت: 730001", message(done));

        // the stand-in holds the new consignment, picked up by driver1
        JsonObject cons = null;
        // The consignment with the reserved number is searched for; if none exists `cons` stays
        // null and the next line fails.
        for (com.google.gson.JsonElement e : backend.data().getAsJsonArray("consignments"))
            if (e.getAsJsonObject().getAsJsonObject("cons").get("ConsignmentNo").getAsString().equals(reserved))
                cons = e.getAsJsonObject();
        assertEquals("driver1", cons.get("created_by").getAsString());
        assertEquals("PU", cons.getAsJsonObject("cons").get("Status").getAsString());
        assertEquals("Hamid Rezaei", cons.getAsJsonObject("cons").getAsJsonObject("Receiver").get("FullName").getAsString());
        assertEquals("Books", cons.getAsJsonObject("cons").get("Content").getAsString());
        // The stored Total is cast to long and formatted with grouping, e.g. 1234500.0 becomes
        // "1,234,500" after the label, and must equal the text shown before signing.
        assertEquals(quoted, String.format("جمع کل: %,d", (long) cons.getAsJsonObject("cons").get("Total").getAsDouble()));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the result dialog returns to the main screen and finishes the signature
        // screen.
        assertEquals(MyRunshitActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sign.isFinishing());
    }

    @Test
    public void savePickupRunsItsChecksInOrder() {
        NewAddPickupActivity form = newPickupForm();

        // Each save below is answered by exactly one message, the first check that fails, so the
        // fields are filled in the order the checks run.
        assertEquals("لطفا روش پرداخت را مشخص کنید ", save(form));
        form.findViewById(R.id.pickup_paymentTerm_senderPay).performClick();
        // the sender's state and city are the driver's own; the receiver's are typed
        assertEquals("استان مقصد را انتخاب کنید", save(form));
        token(form, R.id.pickup_receiver_states, "Atlantis");
        // An unknown state name yields no token, so the same destination-state message returns.
        assertEquals("استان مقصد را انتخاب کنید", save(form));
        token(form, R.id.pickup_receiver_states, "اصفهان");
        assertEquals("شهر مقصد را انتخاب کنید", save(form));
        token(form, R.id.pickup_receiver_cities, "کاشان");

        select(form, R.id.pickup_service, "Heavy freight"); // service 11: sizes and postcodes required
        select(form, R.id.spinner_boxes, "Custom size");
        // With this service and a custom box, missing sizes are caught before the weight.
        assertEquals("در صورت انتخاب روش پستی پر کردن اندازه های بسته الزامی میباشد", save(form));
        type(form, R.id.length, "30");
        type(form, R.id.width, "20");
        type(form, R.id.height, "10");
        type(form, R.id.weight, "0");
        // Zero weight is refused on its own message once sizes are present.
        assertEquals("وزن نمیتواند صفر باشد", save(form));
        type(form, R.id.weight, "5");
        assertEquals("فیلدهای * را پر کنید", save(form));
        type(form, R.id.sender_person, "Kian Sadeghi");
        type(form, R.id.sender_address, "No 12, Enghelab St");
        // Ten digits without the leading zero make the sender mobile invalid; the receiver's
        // ten-digit number likewise fails after the sender is corrected.
        type(form, R.id.sender_mobile, "9351000002");
        type(form, R.id.receiver_person, "Omid Tavakoli");
        type(form, R.id.receiver_address, "No 1, Fin St");
        type(form, R.id.receiver_mobile, "0913555000");
        type(form, R.id.content, "Tiles");
        assertEquals("شماره موبایل فرستنده معتبر نمیباشد", save(form));
        type(form, R.id.sender_mobile, "09351000002");
        assertEquals("شماره موبایل گیرنده معتبر نمیباشد", save(form));
        type(form, R.id.receiver_mobile, "09135550001");
        assertEquals("کد پستی نمی تواند خالی باشد.", save(form));
        // Nine digits make the sender postcode invalid while the ten-digit receiver postcode
        // passes; empty postcodes were refused first.
        type(form, R.id.sender_postcode, "123456789");
        type(form, R.id.receiver_postcode, "8715500000");
        assertEquals("کد پستی فرستنده معتبر نمی باشد.", save(form));
        type(form, R.id.sender_postcode, "1415600000");
        // This national id differs from the accepted one only in its last digit.
        type(form, R.id.sender_nationalId, "0013542418");
        assertEquals("کد ملی فرستنده معتبر نمیباشد", save(form));
        type(form, R.id.sender_nationalId, "0013542419");
        type(form, R.id.value, "150000");
        // 150,000 is below the 200,000 minimum the form showed, so the value check refuses it;
        // 600,000 passes.
        assertEquals("ارزش کالایی وارد شده کمتر از حداقل ارزش بیمه است", save(form));
        type(form, R.id.value, "600000");

        // a walk-in sender, whose mobile no customer owns, is taken as typed
        select(form, R.id.pickup_service, "Economy");
        type(form, R.id.weight, "5");
        type(form, R.id.sender_mobile, "09351000009");
        assertNull(save(form));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // A mobile that no customer owns is accepted as typed and carried in the serialized pickup
        // passed to the next screen.
        assertEquals("09351000009", ((Pickup) shadowOf(form).getNextStartedActivity().getSerializableExtra("pickup")).getSender().getMobile());

        // typed by hand without a code: the server names the customers this mobile belongs to
        type(form, R.id.sender_mobile, "09351000002");
        assertNull(save(form));
        // A mobile typed without a customer code sends `check_sender_mobile` with an empty code.
        assertEquals("{\"mobile\":\"09351000002\",\"code\":\"\"}", last("check_sender_mobile").input.toString());
        Dialog owners = ShadowDialog.getLatestDialog();
        ListView ownerList = owners.findViewById(R.id.listView);
        // Each owner row shows the customer name, two spaces and the code in parentheses.
        assertEquals("Kian Books  (1002)", ((TextView) ownerList.getAdapter().getView(0, null, ownerList)).getText().toString());
        // Picking an owner closes the dialog and sets that customer's code on the form.
        shadowOf(ownerList).performItemClick(0);
        idle();
        assertFalse(owners.isShowing());
        assertEquals("1002", text(form, R.id.pickup_sender_atx));

        // the server's service for these goods must be the one chosen
        select(form, R.id.pickup_service, "Express");
        type(form, R.id.weight, "50");
        assertNull(save(form));
        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning shows the chosen service beside the one the server confirmed for 50 kg, and
        // cancelling leaves the form as it is.
        assertEquals("Express", ((TextView) warning.findViewById(R.id.tv_dialog_selected_service)).getText().toString());
        assertEquals("Economy", ((TextView) warning.findViewById(R.id.tv_dialog_confirmed_service)).getText().toString());
        warning.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(warning.isShowing());

        select(form, R.id.pickup_service, "Economy");
        assertNull(save(form));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Pickup pickup = (Pickup) shadowOf(form).getNextStartedActivity().getSerializableExtra("pickup");
        // The receiver city comes from the city token, Economy is sent as service "2" and the
        // value as typed.
        assertEquals("20110", pickup.getReceiver().getCityNo());
        assertEquals("2", pickup.getCn().getService());
        assertEquals("600000", pickup.getCn().getValue());

        form.findViewById(R.id.receiver_map_btn).performClick();
        ShadowActivity.IntentForResult map = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MapsActivity.class.getName(), map.intent.getComponent().getClassName());
        // The receiver's map is started for a result with `RECEIVER_MAP_CODE`, which tells its
        // result apart from the sender's.
        assertEquals(NewAddPickupActivity.RECEIVER_MAP_CODE, map.requestCode);
    }

    @Test
    public void aPickupReopenedWhileNoServiceIsOfferedAsksForOne() {
        NewAddPickupActivity form = newPickupForm();
        // Only the important fields are shown, so the form is filled and saved with the reduced
        // layout.
        form.findViewById(R.id.activity_new_add_pickup__show_only_important).performClick();
        fill(form);
        assertNull(save(form));
        SignatureActivity sign = started(form, SignatureActivity.class);

        // back on the form, with only the important fields, before any service has come
        backend.data().add("methods", new JsonArray());
        sign.onBackPressed();
        NewAddPickupActivity again = started(sign, NewAddPickupActivity.class);
        // The reopened form keeps the show-only-important choice.
        assertTrue(((CheckBox) again.findViewById(R.id.activity_new_add_pickup__show_only_important)).isChecked());
        // Waits for the sender's cities to load, so the save reaches the service check rather than
        // an earlier one.
        waitFor(() -> ((TokenTextView) again.findViewById(R.id.pickup_sender_cities)).getObjects().size() > 0);
        assertEquals("نوع سرویس را انتخاب کنید", save(again));
    }

    @Test
    public void whenTheServerRefusesOrCannotBeReachedTheFormIsGivenBack() throws Exception {
        NewAddPickupActivity form = newPickupForm();
        fill(form);
        View saveButton = form.findViewById(R.id.savePickup);

        // the quote for the insurance minimum is refused
        JsonArray methods = backend.data().getAsJsonArray("methods");
        // With no methods the quote is refused, and the server's message becomes the save's toast.
        backend.data().add("methods", new JsonArray());
        assertEquals("No service carries 1.0 kg", save(form));
        // After a refusal the save button is visible again and the fields are enabled, so the
        // driver can retry.
        assertEquals(View.VISIBLE, saveButton.getVisibility());
        assertTrue(form.findViewById(R.id.weight).isEnabled());
        backend.data().add("methods", methods);

        // the network is lost while a walk-in sender's mobile is checked
        String unreachable;
        // Port 0 binds a free port, and closing the socket at the end of the try leaves nothing
        // listening there.
        try (ServerSocket free = new ServerSocket(0)) {
            // The backend URL with its port swapped for the closed one, plus "server1/", gives an
            // address no request can reach.
            unreachable = backend.url().replace(":" + backend.port() + "/", ":" + free.getLocalPort() + "/") + "server1/";
        }
        type(form, R.id.sender_mobile, "09351000009");
        // Counts `get_quote` requests before the click, so the wait below detects the new one.
        int quotes = (int) backend.requests().stream().filter(r -> r.endpoint.equals("get_quote")).count();
        // Inside `whileHeld`, the base URL is switched only after a new `get_quote` request has
        // reached the backend. The first call of this save is thus answered and the following ones
        // fail.
        backend.whileHeld(() -> {
            saveButton.performClick();
            waitFor(() -> backend.requests().stream().filter(r -> r.endpoint.equals("get_quote")).count() > quotes);
            AppContext.BaseUrl = unreachable;
        });
        // After the failure the save button comes back and the weight field is enabled again.
        waitFor(() -> saveButton.getVisibility() == View.VISIBLE);
        assertTrue(form.findViewById(R.id.weight).isEnabled());

        // and while the receiver is searched by mobile
        ShadowToast.reset();
        form.findViewById(R.id.search_receiver_phone_imagebtn).performClick();
        // `AppContext.BaseUrl` still points at the closed port, so the receiver search also fails,
        // with a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, form.findViewById(R.id.search_receiver_phone_imagebtn).getVisibility());
        assertTrue(form.findViewById(R.id.weight).isEnabled());
    }

    @Test
    public void aReceiverPickedByCompanyNameComesWithTheCustomersStateAndCity() {
        NewAddPickupActivity form = newPickupForm();
        // a one-character code is looked up as a code
        type(form, R.id.pickup_receiver_atx, "1");
        form.findViewById(R.id.fetchReceiverInfo).performClick();
        assertEquals("مشتری با این کد وجود ندارد", ShadowToast.getTextOfLatestToast());
        type(form, R.id.pickup_sender_atx, "1");
        form.findViewById(R.id.fetchSenderInfo).performClick();
        // The sender field accepts code or name, so its toast for the same "1" differs.
        assertEquals("مشتری با این کد یا نام وجود ندارد", ShadowToast.getTextOfLatestToast());

        // A receiver company name resolves to its customer code and fills the person and the
        // customer's city, which is then locked.
        type(form, R.id.pickup_receiver_atx, "Kian Books");
        form.findViewById(R.id.fetchReceiverInfo).performClick();
        idle();
        assertEquals("1002", text(form, R.id.pickup_receiver_atx));
        assertEquals("Kian Sadeghi", text(form, R.id.receiver_person));
        TokenTextView city = form.findViewById(R.id.pickup_receiver_cities);
        assertEquals("10870", ((City) city.getObjects().get(0)).getNo());
        assertFalse(city.isEnabled());

        type(form, R.id.pickup_sender_atx, "1001");
        form.findViewById(R.id.fetchSenderInfo).performClick();
        form.findViewById(R.id.pickup_paymentTerm_postPay).performClick();
        type(form, R.id.weight, "3");
        type(form, R.id.content, "Tiles");
        type(form, R.id.activity_add_pickup__assiged_pieces, "1");
        assertNull(save(form));
        Pickup pickup = (Pickup) shadowOf(form).getNextStartedActivity().getSerializableExtra("pickup");
        assertEquals("10870", pickup.getReceiver().getCityNo());
    }

    @Test
    public void aReceiverTypedByHandKeepsItsStateAndCompanyAsTyped() {
        // A state saved locally before the form loads must appear among the state suggestions.
        new State().setName("Khorasan").setNo("4").save();
        NewAddPickupActivity form = newPickupForm();
        // the first letters of a state, in small letters, bring it up
        token(form, R.id.pickup_receiver_states, "khor");
        // The lowercase prefix "khor" matches the capitalised name and becomes a token with that
        // state's number.
        assertEquals("4", ((State) ((TokenTextView) form.findViewById(R.id.pickup_receiver_states)).getObjects().get(0)).getNo());

        // a company with no customer code, named in the code field, goes whole into the quote
        fill(form);
        // The receiver code field holds a company name with no customer code, typed after `fill`.
        type(form, R.id.pickup_receiver_atx, "Sina Print & Co");
        assertNull(save(form));
        started(form, SignatureActivity.class);
        BackendServer.Req quote = backend.requests().stream().filter(r -> r.endpoint.equals("get_quote") && r.query.containsKey("input"))
                .reduce((earlier, later) -> later).get();
        // The name goes into the quote's `receiver_code` whole, "&" included.
        assertEquals("Sina Print & Co", quote.input.getAsJsonObject().getAsJsonObject("order").get("receiver_code").getAsString());
    }

    @Test
    public void aFailedUploadOffersRetryBackAndSaveOffline() {
        SignatureActivity sign = signatureOfAFilledForm();

        // meanwhile the office has taken back the driver's virtual waybills
        user("driver1").addProperty("virtual_cn", 0);
        sign(sign);
        AlertDialog failed = uploaded(null);
        assertEquals("No virtual waybill numbers left", message(failed));
        // The positive button resends; `uploaded(failed)` waits for the next dialog, and two
        // `pickup_request` calls prove the resend happened.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // resend
        idle();
        failed = uploaded(failed);
        assertEquals(2, backend.requests().stream().filter(r -> r.endpoint.equals("pickup_request")).count());

        // back: the form again, filled with the pickup
        failed.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(sign.isFinishing());
        NewAddPickupActivity again = loaded(started(sign, NewAddPickupActivity.class));
        assertEquals("Omid Tavakoli", text(again, R.id.receiver_person));
        // The reopened form keeps the receiver and the city token chosen by `fill`.
        assertEquals("20110", ((City) ((TokenTextView) again.findViewById(R.id.pickup_receiver_cities)).getObjects().get(0)).getNo());
        assertNull(save(again));
        SignatureActivity signAgain = started(again, SignatureActivity.class);
        sign(signAgain);
        failed = uploaded(failed);

        // save offline: kept on the device, unsynced, with the signature
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        LocalPickup offline = LocalPickup.first(LocalPickup.class);
        assertFalse(offline.getSynced());
        assertTrue(offline.getPickup().contains("\"person\":\"Omid Tavakoli\""));
        assertTrue(new File(offline.getFilePath()).exists());
        assertEquals(MyRunshitActivity.class.getName(), shadowOf(signAgain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickupSignedWithAPhotoIsSavedOfflineWhenItsUploadFails() throws Exception {
        SignatureActivity sign = signatureOfAFilledForm();
        user("driver1").addProperty("virtual_cn", 0);
        // The documents button opens the sheet tagged "docList", where a photo is attached before
        // the sheet is dismissed.
        ConsignmentJobsTest.withText(sign, "مدارک").performClick();
        idle();
        Dialog sheet = ((DialogFragment) sign.getSupportFragmentManager().findFragmentByTag("docList")).getDialog();
        ConsignmentJobsTest.attachPhoto(sign, sheet);
        sheet.dismiss();
        // Submitting with a photo instead of a drawn signature leaves the offline record with no
        // file path.
        button(sign.getWindow().getDecorView(), "ثبت با تصویر").performClick();
        AlertDialog failed = uploaded(null);
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        LocalPickup offline = LocalPickup.first(LocalPickup.class);
        assertFalse(offline.getSynced());
        assertNull(offline.getFilePath());
        assertEquals(MyRunshitActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoVirtualWaybillsOrPackageBarcodesLeftTheFormCloses() {
        MyRunshitActivity main = mainScreen();
        // With no virtual waybills the form closes on its own with a toast; the server's values
        // are changed between the two openings.
        user("driver1").addProperty("virtual_cn", 0);
        main.findViewById(R.id.fab).performClick();
        NewAddPickupActivity form = started(main, NewAddPickupActivity.class);
        waitFor(form::isFinishing);
        assertEquals("شما هیچ بارنامه مجازی ای ندارید", ShadowToast.getTextOfLatestToast());

        user("driver1").addProperty("virtual_cn", 20);
        // With waybills restored but no virtual package barcodes, the form closes with its other
        // toast.
        user("driver1").addProperty("virtual_package", 0);
        main.findViewById(R.id.fab).performClick();
        NewAddPickupActivity again = started(main, NewAddPickupActivity.class);
        waitFor(again::isFinishing);
        assertEquals("شما هیچ بارکد بسته مجازی ای ندارید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadWithAnExpiredSessionLogsOut() {
        SignatureActivity sign = signatureOfAFilledForm();

        // `token_expires` set to 1 on the server makes it reject the token at upload.
        user("driver1").addProperty("token_expires", 1);
        sign(sign);
        waitFor(sign::isFinishing);
        assertEquals("Invalid or expired token; please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        // The expired session also deletes the local user rows, so the user count is zero.
        assertEquals(0, User.count(User.class));
    }

    /** The sounds the app plays from now on (a device plays any sound it is given). */
    private static List<ShadowMediaPlayer> sounds() {
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Every data source reports a 300 ms length and no preparation delay, so each sound can
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Each player the app creates is recorded; the provider and listener must be set before
        // the screen creates its players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        return played;
    }

    private static ScanningPickupWithBarname scanScreen() {
        MyRunshitActivity main = mainScreen();
        // The drawer's barname item starts the scanning screen.
        main.findViewById(R.id.fragment_drawer_pickup_barname_btn_parent).performClick();
        return started(main, ScanningPickupWithBarname.class);
    }

    /** The camera reading a barcode: the scanner on screen gets what the decoder returns. */
    private static ScannerFragment scanned(ScanningPickupWithBarname scan, String barcode) {
        ScannerFragment scanner = (ScannerFragment) scan.getSupportFragmentManager().findFragmentByTag("fragment");
        // The scanner gets a CODE_128 result with the text only, as if the camera had decoded it.
        scanner.handleResult(new Result(barcode, null, null, BarcodeFormat.CODE_128));
        idle();
        return scanner;
    }

    private static List<String> rows(ScanningPickupWithBarname scan) {
        ListView list = scan.findViewById(R.id.consignments_listview);
        List<String> rows = new ArrayList<>();
        // Rows come from `getItemAtPosition`, and `String.valueOf` turns each into its text.
        for (int i = 0; i < list.getCount(); i++)
            rows.add(String.valueOf(list.getItemAtPosition(i)));
        return rows;
    }

    // ---- pickup by scanning

    @Test
    public void pickupByScanningHandsTheWaybillAndPackagesToTheForm() {
        List<ShadowMediaPlayer> sounds = sounds();
        ScanningPickupWithBarname scan = scanScreen();
        // In the waybill row, child 1 is the camera button.
        ViewGroup waybillRow = scan.findViewById(R.id.linearLayout4);

        // the waybill by camera: one code, then the scanner closes
        waybillRow.getChildAt(1).performClick();
        idle();
        // The waybill scanner takes one code and removes itself, writing the code into the waybill
        // field.
        ScannerFragment single = scanned(scan, "54100000000021101");
        assertFalse(single.isAdded());
        assertEquals("54100000000021101", text(scan, R.id.txtBarname));

        // a package typed in is added as its 17th digit comes, with a beep
        type(scan, R.id.txtbaste, "64100000000031101");
        idle();
        assertEquals("", text(scan, R.id.txtbaste));
        assertEquals(1, sounds.size());
        assertEquals(R.raw.beep_08b, sounds.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());

        // packages by camera: it keeps scanning; the same code read twice in a row counts once
        scan.findViewById(R.id.btnScanItemIcon).performClick();
        idle();
        scanned(scan, "64100000000032101");
        // The same code read twice in a row counts once: three reads here give two more sounds,
        // three in all with the typed package.
        scanned(scan, "64100000000032101");
        ScannerFragment continuous = scanned(scan, "54103000000050101");
        // The package scanner stays open after each read until its dismiss button is pressed.
        assertTrue(continuous.isAdded());
        assertEquals(3, sounds.size());
        ImageButton flash = continuous.getView().findViewById(R.id.btn_flash);
        flash.performClick();
        // The flash button swaps to the flash-on icon.
        assertEquals(R.drawable.ic_flash_on_24, shadowOf(flash.getDrawable()).getCreatedFromResId());
        continuous.getView().findViewById(R.id.btn_dismiss).performClick();
        idle();
        assertFalse(continuous.isAdded());

        // a range: every package from the first to the last
        scan.findViewById(R.id.btnScanItemIcon).performLongClick();
        Dialog range = ShadowDialog.getLatestDialog();
        type(range, R.id.fromBarcodeET, "64100000000040101");
        // The range 40 to 41 to 42 in the part before "101" adds three packages, making six with
        // the three already in the list.
        type(range, R.id.toBarcodeET, "64100000000042101");
        range.findViewById(R.id.btn_submit).performClick();
        idle();
        List<String> packages = List.of("64100000000031101", "64100000000032101", "54103000000050101",
                "64100000000040101", "64100000000041101", "64100000000042101");
        assertEquals(packages, rows(scan));
        // The summary text shows the package count, six here.
        assertEquals("تعداد بسته ها : 6\nشماره بسته ها :", text(scan, R.id.textView5));

        button(scan.getWindow().getDecorView(), "ادامه").performClick();
        // Continue finishes the scanning screen and opens the form.
        assertTrue(scan.isFinishing());
        NewAddPickupActivity form = loaded(started(scan, NewAddPickupActivity.class));
        assertEquals("5 4 1 0 0 0 0", text(form, R.id.activity_new_add_pickup__trackId_part1));
        // The pieces field is hidden and holds the package count, and no `fetch_next_available`
        // call is made because the waybill came from scanning.
        assertEquals(View.GONE, form.findViewById(R.id.activity_add_pickup__assiged_pieces).getVisibility());
        assertEquals("6", text(form, R.id.activity_add_pickup__assiged_pieces));
        assertNull(last("fetch_next_available"));
        fill(form);
        assertNull(save(form));
        Pickup pickup = (Pickup) shadowOf(form).getNextStartedActivity().getSerializableExtra("pickup");
        assertEquals("54100000000021101", pickup.getTempConsinmentNo());
        // The scanned waybill and every package, in list order, reach the pickup passed to the
        // signature step.
        assertArrayEquals(packages.toArray(), pickup.getTempItems());
    }

    /** Clicks a view and returns the toast it shows. */
    private static String click(View view) {
        // The reset makes a null result mean the click showed no toast.
        ShadowToast.reset();
        view.performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void scanningRefusesWrongNumbersAndDuplicatesAndClearsOnConfirm() {
        ScanningPickupWithBarname scan = scanScreen();
        Button next = button(scan.getWindow().getDecorView(), "ادامه");
        // In this row, child 2 is the register button.
        View register = ((ViewGroup) scan.findViewById(R.id.linearLayout5)).getChildAt(2);

        // the scanner asks for the camera; refused, it says it needs it
        scan.findViewById(R.id.btnScanItemIcon).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // A denied camera permission is delivered by hand, and the screen answers with a toast.
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("برای استفاده از اسکنر نیاز به دسترسی دوربین می باشد", ShadowToast.getTextOfLatestToast());
        // Back removes the scanner fragment.
        scan.onBackPressed();
        idle();
        assertNull(scan.getSupportFragmentManager().findFragmentByTag("fragment"));

        // This 17-digit number is refused as a waybill, with a toast and a changed text colour,
        // though the same prefix was accepted as a package in the previous test.
        type(scan, R.id.txtBarname, "54103000000001101");
        assertEquals("اطلاعات شماره بارنامه نادرست است", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFE91C23, ((TextView) scan.findViewById(R.id.txtBarname)).getCurrentTextColor());
        assertEquals("شماره بارنامه اشتباه است", click(next));
        type(scan, R.id.txtBarname, "");
        // With the waybill empty and no packages, continue reports that no package is chosen.
        assertEquals("بسته ای انتخاب نشده", click(next));

        // A package starting with 7 is refused at once by the field.
        type(scan, R.id.txtbaste, "74100000000031101");
        assertEquals("اطلاعات شماره بسته نادرست است", ShadowToast.getTextOfLatestToast());
        type(scan, R.id.txtbaste, "6410000000003111");
        // Sixteen digits are refused by the register button, and continue calls the package
        // incomplete.
        assertEquals("شماره بسته اشتباه است یا به درستی اسکن نشده", click(register));
        assertEquals("اطلاعات کد بسته ناقص است یا به درستی اسکن نشده", click(next));
        type(scan, R.id.txtbaste, "64100000000031101");
        type(scan, R.id.txtbaste, "64100000000032101");
        ShadowToast.reset();
        type(scan, R.id.txtbaste, "64100000000031101");
        // Typing a package already in the list shows a toast and adds nothing.
        assertEquals("این شماره بسته در حال حاظر به لیست اضافه شده است", ShadowToast.getTextOfLatestToast());

        // a range needs two well-formed ends of one kind, the first not above the last
        scan.findViewById(R.id.btnScanItemIcon).performLongClick();
        Dialog range = ShadowDialog.getLatestDialog();
        type(range, R.id.fromBarcodeET, "64100000000035101");
        type(range, R.id.toBarcodeET, "64100000000033101");
        // A range whose first end is above its last is refused.
        assertEquals("بارکد ابتدا و انتها را درست وارد کنید", click(range.findViewById(R.id.btn_submit)));
        type(range, R.id.toBarcodeET, "54103000000035101");
        // Ends of different kinds are refused too, and the dialog stays open.
        assertEquals("بارکد ابتدا و انتها را درست وارد کنید", click(range.findViewById(R.id.btn_submit)));
        assertTrue(range.isShowing());
        type(range, R.id.fromBarcodeET, "64100000000031101");
        type(range, R.id.toBarcodeET, "64100000000033101");
        click(range.findViewById(R.id.btn_submit));
        // The range 31 to 33 adds only 33, because 31 and 32 are already listed.
        assertEquals(List.of("64100000000031101", "64100000000032101", "64100000000033101"), rows(scan));

        // delete all, after a confirmation
        button(scan.getWindow().getDecorView(), "حذف بسته ها").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("آیا همه کد بسته ها حذف شود؟", message(confirm));
        // Declining the confirmation keeps all three packages; confirming clears the list and the
        // summary text.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, rows(scan).size());
        button(scan.getWindow().getDecorView(), "حذف بسته ها").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(), rows(scan));
        assertEquals("", text(scan, R.id.textView5));
    }

    // ---- announcements

    private static PickupAnnouncement announcements(MyRunshitActivity main) {
        main.findViewById(R.id.fragment_drawer_pickup_announcement).performClick();
        PickupAnnouncement list = started(main, PickupAnnouncement.class);
        // The list is read only after the progress bar is gone, once the announcements have
        // arrived.
        waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void anAnnouncementTappedBecomesThePickupsSheetNumber() {
        PickupAnnouncement list = announcements(mainScreen());
        // The list request sends the driver's user number as JSON in the form field "input".
        assertEquals("{\"user_no\":\"101\"}", last("fetch_pickup_announce_list").form.get("input"));
        RecyclerView rows = list.findViewById(R.id.pickupAnnouncementRV);
        // Two undone announcements give two rows, the second one for a new customer.
        assertEquals(2, rows.getChildCount());
        assertEquals("Parsa Trading)1001(", ((TextView) rows.getChildAt(0).findViewById(R.id.name_Tv)).getText().toString());
        assertEquals("2 parcels, ready after 11", ((TextView) rows.getChildAt(0).findViewById(R.id.address_Tv)).getText().toString());
        assertEquals("مشتری جدید", ((TextView) rows.getChildAt(1).findViewById(R.id.name_Tv)).getText().toString());

        rows.getChildAt(1).performClick();
        NewAddPickupActivity form = loaded(started(list, NewAddPickupActivity.class));
        fill(form);
        assertNull(save(form));
        Pickup pickup = (Pickup) shadowOf(form).getNextStartedActivity().getSerializableExtra("pickup");
        // Tapping an announcement opens the form, and its sheet number goes into the pickup's
        // `pickup_sheet_number`.
        assertEquals("302", pickup.getCn().getPickup_sheet_number());

        // back returns to the announcements
        form.onBackPressed();
        // Back from a form opened this way starts the announcements screen again.
        assertEquals(PickupAnnouncement.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoAnnouncementsTheListSaysSo() {
        // Marking every announcement done on the backend leaves the list empty, so the empty-list
        // text shows.
        for (com.google.gson.JsonElement a : backend.data().getAsJsonArray("announcements"))
            a.getAsJsonObject().addProperty("done", true);
        PickupAnnouncement list = announcements(mainScreen());
        assertEquals(View.VISIBLE, list.findViewById(R.id.announce_tv).getVisibility());
    }
}
