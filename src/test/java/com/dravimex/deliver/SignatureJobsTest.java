/*
 * Covers the signature screen and the pickup screens that lead to it, using the tap, sign and
 * photo helpers shared with ConsignmentJobsTest. Deliveries go through the detail screen's accept
 * button to SignatureActivity, which validates the name, the signature, a photo or a delivery
 * code. It then posts a multipart update_status and a geo/add-status, and both are checked against
 * the recorded requests and the backend's consignment records. Pickups with items confirm
 * directly. Pickups without items pass through PickupAddInfoActivity, where packages are entered,
 * scanned or given as a range, or a count is typed. That screen then opens a quoted signature
 * screen that saves with updateCN, or keeps the request as a LocalDelivery when there is no
 * network.
 */
package com.dravimex.deliver;

import static com.dravimex.deliver.ConsignmentJobsTest.CN1;
import static com.dravimex.deliver.ConsignmentJobsTest.CN2;
import static com.dravimex.deliver.ConsignmentJobsTest.CN3;
import static com.dravimex.deliver.ConsignmentJobsTest.attachPhoto;
import static com.dravimex.deliver.ConsignmentJobsTest.last;
import static com.dravimex.deliver.ConsignmentJobsTest.mainScreen;
import static com.dravimex.deliver.ConsignmentJobsTest.sign;
import static com.dravimex.deliver.ConsignmentJobsTest.tap;
import static com.dravimex.deliver.ConsignmentJobsTest.text;
import static com.dravimex.deliver.ConsignmentJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.OfflineDataActivity;
import com.dravimex.deliver.UI.PickupAddInfoActivity;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.LocalDelivery;
import com.dravimex.deliver.models.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/** The signature screen's jobs: deliver (signature, photo or delivery code) and confirm a pickup. */
public class SignatureJobsTest extends AppTest {

    /**
     * Two pickup consignments from the backend data: the first already has items, the second has
     * none and needs its packages entered.
     */
    static final String PICKUP_WITH_ITEMS = "64100000000005101", PICKUP = "64100000000006101";

    @Test
    public void deliverWithTheReceiversNameAndADrawnSignature() {
        RunshitDetailActivity d = tap(mainScreen(false), CN1);
        d.findViewById(R.id.order_detail_accept).performClick();
        SignatureActivity sig = started(d, SignatureActivity.class);
        EditText name = sig.findViewById(R.id.editText2);
        // The name field is filled in advance with the receiver from the consignment data.
        assertEquals("Hamid Rezaei", name.getText().toString());
        // The checks run in a set order. An empty signature is refused first, the photo button
        // needs an attached photo, and only once a signature exists is an empty name reported.
        withText(sig, "ثبت").performClick();
        assertEquals("امضا نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        withText(sig, "ثبت با تصویر").performClick();
        assertEquals("امضا الصاق نشده است", ShadowToast.getTextOfLatestToast());
        name.setText("");
        sign(sig);
        withText(sig, "ثبت").performClick();
        assertEquals("نام گیرنده الزامی است", ShadowToast.getTextOfLatestToast());

        name.setText("H. Rezaei");
        withText(sig, "ثبت").performClick();
        waitFor(sig::isFinishing);
        assertEquals(MyRunshitActivity.class.getName(), shadowOf(sig).getNextStartedActivity().getComponent().getClassName());
        assertEquals("وضعیت با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());

        BackendServer.Req sent = last("update_status");
        // The delivery is sent as multipart with the driver's token. The first file part is the
        // PNG signature, whose name must match the emza-digits pattern.
        assertTrue(sent.contentType.startsWith("multipart/"));
        assertEquals("tok-driver1", sent.auth);
        BackendServer.FilePart signature = sent.files.get(0);
        assertEquals("signature", signature.name);
        assertTrue(signature.filename.matches("emza\\d+\\.png"));
        JsonObject input = sent.input.getAsJsonObject();
        assertEquals("H. Rezaei", input.getAsJsonObject("order").get("signature").getAsString());
        // The files_size list repeats the uploaded file's name, so the backend can match the size
        // entry to the part.
        assertEquals(signature.filename, input.getAsJsonArray("files_size").get(0).getAsJsonObject().get("file_name").getAsString());
        // The status is also posted to geo/add-status after the update, which can arrive later,
        // hence the wait.
        waitFor(() -> last("geo/add-status") != null);
        assertEquals("OK", last("geo/add-status").json.getAsJsonObject().getAsJsonObject("order").get("status").getAsString());
        JsonObject rec = consignment(CN1);
        assertEquals("OK", rec.getAsJsonObject("cons").get("Status").getAsString());
        assertEquals("H. Rezaei", rec.get("delivered_to").getAsString());
    }

    @Test
    public void anAttachedPhotoCanStandInForTheSignature() throws Exception {
        RunshitDetailActivity d = tap(mainScreen(false), CN3);
        d.findViewById(R.id.order_detail_accept).performClick();
        SignatureActivity sig = started(d, SignatureActivity.class);
        withText(sig, "مدارک").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) sig.getSupportFragmentManager().findFragmentByTag("docList")).getDialog();
        // The submit button in the docList sheet is hidden here, so the photo is only attached and
        // the outer photo button sends it.
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_NH_submit).getVisibility());
        attachPhoto(sig, sheet);
        sheet.dismiss();
        withText(sig, "ثبت با تصویر").performClick();
        waitFor(sig::isFinishing);
        BackendServer.Req sent = last("update_status");
        assertEquals(1, sent.files.size());
        // With a photo and no signature, the only file part is named scanned_document.
        assertEquals("scanned_document", sent.files.get(0).name);
        assertEquals("OK", consignment(CN3).getAsJsonObject("cons").get("Status").getAsString());
    }

    @Test
    public void aConsignmentThatAsksForIt_IsDeliveredWithTheCodeSentToTheReceiver() {
        RunshitDetailActivity d = tap(mainScreen(false), CN2);
        d.findViewById(R.id.order_detail_accept).performClick();
        SignatureActivity sig = started(d, SignatureActivity.class);
        // For a consignment that requires a code, the first field is hidden and editText2 becomes
        // the delivery-code field.
        assertEquals(View.GONE, sig.findViewById(R.id.editText1).getVisibility());
        EditText code = sig.findViewById(R.id.editText2);
        assertEquals("کد تحویل", code.getHint().toString());
        code.setText("123456");
        // Six typed digits are cut to four, so the field holds at most four characters.
        assertEquals("1234", code.getText().toString());

        View resend = sig.findViewById(R.id.resendPod);
        resend.performClick();
        TextView countdown = sig.findViewById(R.id.timerText);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals("Delivery code sent to 09187770002", ShadowToast.getTextOfLatestToast());
        assertFalse(resend.isEnabled());
        // Resending disables the button and shows a countdown in parentheses.
        assertTrue(countdown.getText().toString().matches("\\(\\d+\\)"));
        assertEquals(CN2, last("resendPOD").json.getAsJsonObject().get("consignment_no").getAsString());

        String sent = consignment(CN2).get("pod_code").getAsString();
        // Either 1111 or 0000 is picked so the typed code is certain to differ from the real one.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        sign(sig);
        withText(sig, "ثبت").performClick();
        waitFor(() -> "Wrong delivery code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open so the driver can retry.
        assertFalse(sig.isFinishing());
        code.setText(sent);
        withText(sig, "ثبت").performClick();
        waitFor(sig::isFinishing);
        assertEquals("OK", consignment(CN2).getAsJsonObject("cons").get("Status").getAsString());
    }

    @Test
    public void aSignatureThatCannotBeWrittenIsReportedAndTheScreenGivenBack() {
        RunshitDetailActivity d = tap(mainScreen(false), CN1);
        d.findViewById(R.id.order_detail_accept).performClick();
        SignatureActivity sig = started(d, SignatureActivity.class);
        // Appending a missing folder to the app directory makes writing the signature file fail.
        AppContext.AppDirectory += "/gone"; // the app's folder is not there
        sign(sig);
        withText(sig, "ثبت").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ارسال اطلاعات با مشکل مواجه شده است", ShadowToast.getTextOfLatestToast());
        // After the failure the submit button must be enabled again.
        assertTrue(withText(sig, "ثبت").isEnabled());
    }

    @Test
    public void anExpiredSessionSendsTheDriverToLogIn() {
        RunshitDetailActivity d = tap(mainScreen(false), CN1);
        d.findViewById(R.id.order_detail_accept).performClick();
        SignatureActivity sig = started(d, SignatureActivity.class);
        // Expiring the first user's token makes the update fail for authorisation.
        backend.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("token_expires", 1);
        sign(sig);
        withText(sig, "ثبت").performClick();
        waitFor(() -> User.first(User.class) == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(sig).getNextStartedActivity().getComponent().getClassName());
        // The session ends without the delivery being recorded, so the consignment keeps status
        // OD.
        assertEquals("OD", consignment(CN1).getAsJsonObject("cons").get("Status").getAsString());
    }

    @Test
    public void aPickupWithItemsIsConfirmedOnTheSignatureScreen() {
        RunshitDetailActivity d = tap(mainScreen(true), PICKUP_WITH_ITEMS);
        d.findViewById(R.id.order_detail_accept).performClick();
        SignatureActivity sig = started(d, SignatureActivity.class);
        sign(sig);
        withText(sig, "ثبت").performClick();
        waitFor(sig::isFinishing);
        assertEquals("PU", last("update_status").input.getAsJsonObject().getAsJsonObject("order").get("status").getAsString());
        JsonObject c = consignment(PICKUP_WITH_ITEMS).getAsJsonObject("cons");
        assertEquals("PU", c.get("Status").getAsString());
        // Once picked up, the consignment's isPickup flag is false.
        assertEquals("false", c.get("isPickup").getAsString());
    }

    @Test
    public void aPickupWithoutItemsGetsItsPackagesThenTheQuoteAndIsSavedWithUpdateCn() {
        int[] beeps = {0};
        // Each MediaPlayer created counts as one beep, so the counter shows how many entries were
        // accepted with a sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps[0]++);
        RunshitDetailActivity d = tap(mainScreen(true), PICKUP);
        d.findViewById(R.id.order_detail_accept).performClick();
        PickupAddInfoActivity add = started(d, PickupAddInfoActivity.class);
        add.findViewById(R.id.button).performClick();
        assertEquals("هیچ بسته ای اضافه نشده است", ShadowToast.getTextOfLatestToast());

        type(add, R.id.lengthContent_tv, "30");
        type(add, R.id.widthContent_tv, "20");
        type(add, R.id.heightContent_tv, "10");
        // The expected 1200 equals 30 × 20 × 10 = 6000 divided by 5, computed as soon as the
        // height is typed.
        assertEquals("1200", ((TextView) add.findViewById(R.id.volumetricWeightContent_tv)).getText().toString());
        type(add, R.id.weightContent_tv, "3");
        type(add, R.id.noteContent_tv, "Fragile, keep upright");

        // A number of the right length but with the wrong pattern draws one message. A number with
        // a different prefix and suffix draws another.
        type(add, R.id.txtbaste, "12345678901234567");
        assertEquals("اطلاعات شماره بسته نادرست است", ShadowToast.getTextOfLatestToast());
        type(add, R.id.txtbaste, "54103000000016100");
        assertEquals("شماره بسته اشتباه است یا به درستی اسکن نشده", ShadowToast.getTextOfLatestToast());
        type(add, R.id.txtbaste, "64100000000016101");
        // An accepted number clears the field for the next one, and only that entry made a beep.
        assertEquals("", ((EditText) add.findViewById(R.id.txtbaste)).getText().toString());
        assertEquals(1, beeps[0]);

        add.findViewById(R.id.basteScanIcon_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScannerFragment scanner = (ScannerFragment) add.getSupportFragmentManager().findFragmentByTag("fragment");
        scanner.handleResult(new Result("64100000000017101", null, null, BarcodeFormat.CODE_128));
        scanner.handleResult(new Result("64100000000016101", null, null, BarcodeFormat.CODE_128));
        assertEquals("این شماره بسته در حال حاضر به لیست اضافه شده است", ShadowToast.getTextOfLatestToast());
        // Scanning 17101 is accepted, and rescanning 16101 gives the duplicate message. Popping
        // the back stack closes the scanner.
        add.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();

        add.findViewById(R.id.basteScanIcon_iv).performLongClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.fromBarcodeET)).setText("64100000000019101");
        ((EditText) range.findViewById(R.id.toBarcodeET)).setText("64100000000018101");
        // A range whose start is after its end is refused.
        range.findViewById(R.id.btn_submit).performClick();
        assertEquals("بارکد ابتدا و انتها را درست وارد کنید", ShadowToast.getTextOfLatestToast());
        ((EditText) range.findViewById(R.id.fromBarcodeET)).setText("64100000000017101");
        ((EditText) range.findViewById(R.id.toBarcodeET)).setText("64100000000019101");
        range.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView packages = add.findViewById(R.id.consignments_listview);
        // The range 17101 to 19101 adds 18101 and 19101. 17101 is already in the list and is not
        // doubled, so the list holds 16101 to 19101, four rows.
        assertEquals(4, packages.getChildCount());
        assertTrue(text(packages).contains("64100000000019101"));
        // Once packages are listed, the typed package count is locked.
        assertFalse(add.findViewById(R.id.packagesCountContent_tv).isEnabled());

        add.findViewById(R.id.button).performClick();
        SignatureActivity sig = started(add, SignatureActivity.class);
        // The signature screen waits for the quote, and its total must appear before signing.
        waitFor(() -> withText(sig, "جمع کل: 92,125") != null);
        sign(sig);
        withText(sig, "ثبت").performClick();
        waitFor(sig::isFinishing);

        BackendServer.Req sent = last("updateCN");
        // The updateCN request is checked to carry no auth header.
        assertEquals(null, sent.auth);
        assertEquals("signature", sent.files.get(0).name);
        JsonObject order = sent.input.getAsJsonObject().getAsJsonObject("order");
        // Packages are sent in ascending order whatever order they were entered in.
        assertEquals("[\"64100000000016101\",\"64100000000017101\",\"64100000000018101\",\"64100000000019101\"]", order.get("packages").toString());
        assertEquals("30", order.get("length").getAsString());
        assertEquals("3", order.get("weight").getAsString());
        assertEquals("Fragile, keep upright", order.get("note").getAsString());
        assertEquals(sent.files.get(0).filename, sent.input.getAsJsonObject().getAsJsonArray("files_size").get(0).getAsJsonObject().get("file_name").getAsString());
        JsonObject c = consignment(PICKUP).getAsJsonObject("cons");
        assertEquals("PU", c.get("Status").getAsString());
        // The backend stores the sent list as the consignment's items, and their count as
        // packageCount.
        assertEquals(order.get("packages"), c.get("item"));
        assertEquals("4", c.get("packageCount").getAsString());
    }

    /** The pickup without items confirmed with two packages typed by hand, on its quoted signature screen. */
    private static SignatureActivity twoPackagesTypedByHand() {
        RunshitDetailActivity d = tap(mainScreen(true), PICKUP);
        d.findViewById(R.id.order_detail_accept).performClick();
        PickupAddInfoActivity add = started(d, PickupAddInfoActivity.class);
        type(add, R.id.packagesCountContent_tv, "2");
        // Typing a package count disables the barcode field, so the two entry modes exclude each
        // other.
        assertFalse(add.findViewById(R.id.txtbaste).isEnabled());
        add.findViewById(R.id.button).performClick();
        SignatureActivity sig = started(add, SignatureActivity.class);
        // Two typed packages produce this total.
        waitFor(() -> withText(sig, "جمع کل: 79,750") != null);
        return sig;
    }

    @Test
    public void emptyWeightOrPackageCountIsRefusedAndEmptyExtraChargesAreNone() {
        RunshitDetailActivity d = tap(mainScreen(true), PICKUP);
        d.findViewById(R.id.order_detail_accept).performClick();
        PickupAddInfoActivity add = started(d, PickupAddInfoActivity.class);
        // An empty package count is treated as no packages.
        type(add, R.id.packagesCountContent_tv, "");
        add.findViewById(R.id.button).performClick();
        assertEquals("هیچ بسته ای اضافه نشده است", ShadowToast.getTextOfLatestToast());
        type(add, R.id.packagesCountContent_tv, "2");
        type(add, R.id.weightContent_tv, "");
        add.findViewById(R.id.button).performClick();
        assertEquals("وزن بسته را وارد کنید", ShadowToast.getTextOfLatestToast());

        type(add, R.id.weightContent_tv, "2");
        // Empty extra-charge fields are accepted, and the total equals the one
        // twoPackagesTypedByHand reaches.
        type(add, R.id.extraFromContent_tv, "");
        type(add, R.id.extraToContent_tv, "");
        add.findViewById(R.id.button).performClick();
        SignatureActivity sig = started(add, SignatureActivity.class);
        waitFor(() -> withText(sig, "جمع کل: 79,750") != null);
    }

    @Test
    public void aPackageCountTypedByHandIsSavedWithUpdateCn() {
        SignatureActivity sig = twoPackagesTypedByHand();
        sign(sig);
        withText(sig, "ثبت").performClick();
        waitFor(sig::isFinishing);
        assertEquals("2", consignment(PICKUP).getAsJsonObject("cons").get("packageCount").getAsString());
    }

    @Test
    public void withoutNetworkTheUpdateCnRequestIsKeptAndListedAsAnOfflineDelivery() {
        SignatureActivity sig = twoPackagesTypedByHand();

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        sign(sig);
        withText(sig, "ثبت").performClick();
        waitFor(sig::isFinishing);
        // Exactly one kept delivery holds the updateCN body as JSON text, with the typed count
        // under package_count.
        List<LocalDelivery> kept = LocalDelivery.listAll(LocalDelivery.class);
        assertEquals(1, kept.size());
        JsonObject order = JsonParser.parseString(kept.get(0).getDelivery()).getAsJsonObject().getAsJsonObject("order");
        assertEquals(PICKUP, order.get("consignment_no").getAsString());
        assertEquals("2", order.get("package_count").getAsString());

        // The signature screen still returns to the runsheet, whose drawer lists the kept delivery
        // in the offline screen.
        MyRunshitActivity main = started(sig, MyRunshitActivity.class);
        main.findViewById(R.id.fragment_drawer_delivery_offline_btn_parent).performClick();
        OfflineDataActivity offline = started(main, OfflineDataActivity.class);
        assertTrue(text(offline.getWindow().getDecorView()).contains(PICKUP));
    }

    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
        // Unlike the session test's type, this idles the main looper after setting the text. That
        // way watcher work, such as toasts, volumetric weight and barcode handling, has run before
        // the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
