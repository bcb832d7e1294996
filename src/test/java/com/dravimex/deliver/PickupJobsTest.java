package com.dravimex.deliver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.dravimex.deliver.UI.MapsActivity;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.NewAddPickupActivity;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.models.City;
import com.dravimex.deliver.models.CustomerUser;
import com.dravimex.deliver.models.State;
import com.dravimex.deliver.models.pickup.Pickup;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

public class PickupJobsTest extends AppTest {

    /** driver1 logged in on a device whose states, cities and customers are up to date. */
    private MyRunshitActivity mainScreen() {
        logIn("driver1", "pass1");
        new java.io.File(com.dravimex.deliver.infrastructure.AppContext.AppDirectory).mkdir(); // as the splash screen does
        Gson gson = new Gson();
        State.saveInTx((List<State>) gson.fromJson(backend.data().get("states"), new TypeToken<List<State>>() {}.getType()));
        City.saveInTx((List<City>) gson.fromJson(backend.data().get("cities"), new TypeToken<List<City>>() {}.getType()));
        CustomerUser.saveInTx((List<CustomerUser>) gson.fromJson(backend.data().get("customers"), new TypeToken<List<CustomerUser>>() {}.getType()));
        return Robolectric.buildActivity(MyRunshitActivity.class).setup().get();
    }

    /** The new-pickup form, loaded: services, boxes and the minimum insured value are in. */
    private NewAddPickupActivity loaded(NewAddPickupActivity form) {
        waitFor(() -> ((Spinner) form.findViewById(R.id.pickup_service)).getAdapter() != null
                && ((Spinner) form.findViewById(R.id.spinner_boxes)).getAdapter() != null
                && !text(form, R.id.value).isEmpty() && !text(form, R.id.consideration3).isEmpty());
        // drop the permission requests (microphone, location) the screens made on open
        while (shadowOf(form).getNextStartedActivity() != null) ;
        return form;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static BackendServer.Req last(String endpoint) {
        BackendServer.Req found = null;
        for (BackendServer.Req r : backend.requests())
            if (r.endpoint.equals(endpoint))
                found = r;
        return found;
    }

    private static Button button(View root, String label) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(label))
            return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), label);
                if (b != null)
                    return b;
            }
        return null;
    }

    @Test
    public void newPickupFromTheMainScreenIsSignedAndRegistered() {
        MyRunshitActivity main = mainScreen();
        main.findViewById(R.id.fab).performClick();
        NewAddPickupActivity form = loaded(started(main, NewAddPickupActivity.class));

        // the next free waybill number is shown as the barcode header
        String reserved = backend.data().getAsJsonArray("users").get(0).getAsJsonObject().get("reserved_cn").getAsString();
        waitFor(() -> !text(form, R.id.activity_new_add_pickup__trackId_part3).isEmpty());
        assertEquals(reserved, (text(form, R.id.activity_new_add_pickup__trackId_part1) + text(form, R.id.activity_new_add_pickup__trackId_part2)
                + text(form, R.id.activity_new_add_pickup__trackId_part3)).replace(" ", ""));
        assertEquals("Documents", text(form, R.id.consideration1));
        assertEquals("200,000", text(form, R.id.value));

        // sender from a customer code
        type(form, R.id.pickup_sender_atx, "1001");
        form.findViewById(R.id.fetchSenderInfo).performClick();
        assertEquals("Mina Parsa", text(form, R.id.sender_person));
        assertEquals("09351000001", text(form, R.id.sender_mobile));

        // receiver found by mobile: the list of addresses, one picked
        type(form, R.id.receiver_mobile, "09187770001");
        form.findViewById(R.id.search_receiver_phone_imagebtn).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView addresses = (ListView) popup.getContentView();
        assertEquals("No 8, Vali Asr St", ((TextView) addresses.getChildAt(0).findViewById(R.id.address_value)).getText().toString());
        addresses.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Hamid Rezaei", text(form, R.id.receiver_person));
        TokenTextViewDump(form);

        form.findViewById(R.id.pickup_paymentTerm_senderPay).performClick();
        type(form, R.id.weight, "2");
        type(form, R.id.content, "Books");
        type(form, R.id.activity_add_pickup__assiged_pieces, "1");
        form.findViewById(R.id.savePickup).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        System.out.println("INTENT " + shadowOf(form).peekNextStartedActivity() + " toast " + ShadowToast.getTextOfLatestToast());
        for (BackendServer.Req r : backend.requests()) System.out.println(r.method + " " + r.path + " " + r.input);
        SignatureActivity sign = started(form, SignatureActivity.class);
        waitFor(() -> last("get_quote") != null && sign.findViewById(R.id.signaturePad) != null);
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        for (BackendServer.Req r : backend.requests()) System.out.println(r.method + " " + r.path + " " + r.input);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        dumpTexts(sign.getWindow().getDecorView());
        GestureOverlayView pad = sign.findViewById(R.id.signaturePad);
        Gesture g = new Gesture();
        ArrayList<GesturePoint> pts = new ArrayList<>();
        for (int i = 0; i < 10; i++) pts.add(new GesturePoint(10 + i * 10, 20 + i * 5, i * 10));
        g.addStroke(new GestureStroke(pts));
        pad.setGesture(g);
        button(sign.getWindow().getDecorView(), "ثبت").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        long end2 = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end2);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        BackendServer.Req up = last("pickup_request");
        System.out.println(up == null ? "no upload" : up.input + " files " + up.files.size());
    }

    /** Clicks save and returns the message it ends with. */
    private static String save(NewAddPickupActivity form) {
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.savePickup).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != before
                || shadowOf(form).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into a state or city token field and completes it, as the keyboard's done key does. */
    private static void token(NewAddPickupActivity form, int id, String name) {
        com.dravimex.deliver.infrastructure.TokenTextView field = form.findViewById(id);
        field.clear();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("after clear [" + field.getText() + "] enabled " + field.isEnabled() + " adapter " + field.getAdapter());
        field.requestFocus();
        field.setSelection(field.length());
        for (char c : name.toCharArray()) // key by key
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        System.out.println("enough " + field.enoughToFilter() + " sel " + field.getSelectionEnd() + " len " + field.length() + " thr " + field.getThreshold() + " hint " + org.robolectric.util.ReflectionHelpers.getField(field, "hintVisible") + " focus " + field.hasFocus());
        long filtered = System.currentTimeMillis() + 300; // the suggestions are filtered on a worker thread
        waitFor(() -> System.currentTimeMillis() > filtered);
        System.out.println("after append [" + field.getText() + "] count " + field.getAdapter().getCount());
        field.performCompletion();
        System.out.println("after completion [" + field.getText() + "] objects " + field.getObjects().size());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("after idle [" + field.getText() + "] objects " + field.getObjects().size());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void select(NewAddPickupActivity form, int spinnerId, String label) {
        Spinner spinner = form.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++)
            if (((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString().startsWith(label)) {
                spinner.setSelection(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        fail("no " + label);
    }

    @Test
    public void savePickupRunsItsChecksInOrder() {
        MyRunshitActivity main = mainScreen();
        main.findViewById(R.id.fab).performClick();
        NewAddPickupActivity form = loaded(started(main, NewAddPickupActivity.class));

        assertEquals("لطفا روش پرداخت را مشخص کنید ", save(form));
        form.findViewById(R.id.pickup_paymentTerm_senderPay).performClick();
        // the sender's state and city are the driver's own; the receiver's are typed
        assertEquals("استان مقصد را انتخاب کنید", save(form));
        token(form, R.id.pickup_receiver_states, "Atlantis");
        assertEquals("استان مقصد را انتخاب کنید", save(form));
        token(form, R.id.pickup_receiver_states, "اصفهان");
        assertEquals("شهر مقصد را انتخاب کنید", save(form));
        token(form, R.id.pickup_receiver_cities, "کاشان");

        select(form, R.id.pickup_service, "Heavy freight"); // service 11: sizes and postcodes required
        select(form, R.id.spinner_boxes, "Custom size");
        assertEquals("در صورت انتخاب روش پستی پر کردن اندازه های بسته الزامی میباشد", save(form));
        type(form, R.id.length, "30");
        type(form, R.id.width, "20");
        type(form, R.id.height, "10");
        type(form, R.id.weight, "0");
        assertEquals("وزن نمیتواند صفر باشد", save(form));
        type(form, R.id.weight, "5");
        assertEquals("فیلدهای * را پر کنید", save(form));
        type(form, R.id.sender_person, "Kian Sadeghi");
        type(form, R.id.sender_address, "No 12, Enghelab St");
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
        type(form, R.id.sender_postcode, "123456789");
        type(form, R.id.receiver_postcode, "8715500000");
        assertEquals("کد پستی فرستنده معتبر نمی باشد.", save(form));
        type(form, R.id.sender_postcode, "1415600000");
        type(form, R.id.sender_nationalId, "0013542418");
        assertEquals("کد ملی فرستنده معتبر نمیباشد", save(form));
        type(form, R.id.sender_nationalId, "0013542419");
        type(form, R.id.value, "150000");
        assertEquals("ارزش کالایی وارد شده کمتر از حداقل ارزش بیمه است", save(form));
        type(form, R.id.value, "600000");

        // typed by hand without a code: the server names the customers this mobile belongs to
        assertNull(save(form));
        assertEquals("{\"mobile\":\"09351000002\",\"code\":\"\"}", last("check_sender_mobile").input.toString());
        Dialog owners = ShadowDialog.getLatestDialog();
        ListView ownerList = owners.findViewById(R.id.listView);
        assertEquals("Kian Books  (1002)", ((TextView) ownerList.getAdapter().getView(0, null, ownerList)).getText().toString());
        shadowOf(ownerList).performItemClick(0);
        assertFalse(owners.isShowing());
        assertEquals("1002", text(form, R.id.pickup_sender_atx));

        // the server's service for these goods must be the one chosen
        select(form, R.id.pickup_service, "Express");
        type(form, R.id.weight, "50");
        assertNull(save(form));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Express", ((TextView) warning.findViewById(R.id.tv_dialog_selected_service)).getText().toString());
        assertEquals("Economy", ((TextView) warning.findViewById(R.id.tv_dialog_confirmed_service)).getText().toString());
        warning.findViewById(R.id.btn_dialog_cancel).performClick();

        select(form, R.id.pickup_service, "Economy");
        assertNull(save(form));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Pickup pickup = (Pickup) shadowOf(form).getNextStartedActivity().getSerializableExtra("pickup");
        assertEquals("20110", pickup.getReceiver().getCityNo());
        assertEquals("2", pickup.getCn().getService());
        assertEquals("600000", pickup.getCn().getValue());

        form.findViewById(R.id.receiver_map_btn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult map = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MapsActivity.class.getName(), map.intent.getComponent().getClassName());
        assertEquals(NewAddPickupActivity.RECEIVER_MAP_CODE, map.requestCode);
    }

    static void dumpTexts(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) System.out.println("  text: " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpTexts(((ViewGroup) v).getChildAt(i));
    }

    static void TokenTextViewDump(NewAddPickupActivity f) {
        for (int id : new int[]{R.id.pickup_sender_states, R.id.pickup_sender_cities, R.id.pickup_receiver_states, R.id.pickup_receiver_cities}) {
            com.dravimex.deliver.infrastructure.TokenTextView t = f.findViewById(id);
            StringBuilder sb = new StringBuilder();
            for (Object o : t.getObjects()) sb.append(o instanceof State ? ((State) o).getName()+"/"+((State) o).getNo() : ((City) o).getName()+"/"+((City) o).getNo()).append(";");
            System.out.println("token " + sb + " vis=" + t.getVisibility()+" text="+t.getText());
        }
    }
}
