/*
 * Drives the consignment tracking screen and the waybill report screen through Robolectric, and
 * checks both what they show and what they sent. The screens are reached from the home screen's
 * drawer or built directly. Each request is read back with last(name), which gives the latest
 * recorded call to that service with its JSON input, or null when none was made. Answers come back
 * on the main looper after the click returns, so each step that needs one first waits with waitFor
 * on a visible effect: the adapter, a toast count, the send button, or the screen finishing. The
 * number 54103000000009101 draws a not-found answer in both screens.
 */
package com.dravimex.deliver;

import static com.dravimex.deliver.GroupJobsTest.home;
import static com.dravimex.deliver.GroupJobsTest.last;
import static com.dravimex.deliver.GroupJobsTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.UI.ConsignmentStatusActivity;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.SendReportAcitivity;
import com.dravimex.deliver.UI.adapters.StatusHistoryAdapter;
import com.dravimex.deliver.models.ConsignmentStatus;
import com.dravimex.deliver.viewModels.SendReportViewModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Track a consignment, and send a waybill from the report screen (issue 11). */
public class TrackingJobsTest extends AppTest {

    /**
     * Reads the shown text of the TextView with the given id inside one list row; the cast fails
     * if that id names another kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens tracking from the drawer and searches a 17-digit number, then checks the request it
     * sent, the three history rows and the delivery details kept in the adapter.
     */
    @Test
    public void trackingShowsTheStatusHistory() throws Exception {
        MyRunshitActivity home = home();
        home.findViewById(R.id.fragment_drawer_other_status_parent).performClick();
        ConsignmentStatusActivity track = started(home, ConsignmentStatusActivity.class);
        ((EditText) track.findViewById(R.id.activity_consignment_status__number_et)).setText("54103000000007101");
        track.findViewById(R.id.activity_consignment_status__search_btn).performClick();
        RecyclerView rv = track.findViewById(R.id.activity_consignment_status__rv);
        // The answer is taken to have arrived once the list has an adapter.
        waitFor(() -> rv.getAdapter() != null);
        // A RecyclerView makes its row views only during layout, so the list is measured and laid
        // out by hand; 3000 pixels of height leaves room for all three rows, so getChildCount sees
        // each of them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);

        // The search sends the typed number as order.reference in the tracking call's input.
        JsonObject order = last("tracking").input.getAsJsonObject().getAsJsonObject("order");
        assertEquals("54103000000007101", order.get("reference").getAsString());
        assertEquals(3, rv.getChildCount());
        View first = rv.getChildAt(0), delivered = rv.getChildAt(2);
        assertEquals("PU", text(first, R.id.row_item_status__status_code));
        assertEquals("جمع آوری شد", text(first, R.id.row_item_status__status_name));
        assertEquals("اصفهان", text(first, R.id.row_item_status__city));
        // The expected text is built with SimpleDateFormat in the JVM's default time zone, so the
        // check does not depend on where it runs; the row has a newline and more after the date,
        // hence startsWith.
        assertTrue(text(first, R.id.row_item_status__date).startsWith(
                new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(1721390400000L)) + "\n"));
        assertEquals("OK", text(delivered, R.id.row_item_status__status_code));
        assertEquals("تهران", text(delivered, R.id.row_item_status__city));
        // who received it and when: read into the list's ConsignmentStatus (no view shows them)
        Field held = StatusHistoryAdapter.class.getDeclaredField("consignmentStatus");
        held.setAccessible(true);
        ConsignmentStatus status = (ConsignmentStatus) held.get(rv.getAdapter());
        assertEquals("Ehsan Ghasemi", status.deliveredTo);
        assertEquals("1403/04/29 14:10", status.deliveryTime);
    }

    /**
     * Builds the tracking screen directly, then tries a number one digit short and an unknown
     * number reached by scanning.
     */
    @Test
    public void trackingRefusesAShortNumberAndShowsTheStandInsMessageForAnUnknownOne() {
        ConsignmentStatusActivity track = Robolectric.buildActivity(ConsignmentStatusActivity.class).setup().get();
        EditText number = track.findViewById(R.id.activity_consignment_status__number_et);
        // Sixteen digits, one fewer than the accepted numbers: the screen refuses it with a toast
        // before any request, so no tracking call is recorded.
        number.setText("5410300000000110");
        track.findViewById(R.id.activity_consignment_status__search_btn).performClick();
        assertEquals("شماره بارنامه ناقص است", ShadowToast.getTextOfLatestToast());
        assertEquals(null, last("tracking"));

        // The scan button opens the scanner and scan() hands it the code, which starts a search
        // without the search button being pressed.
        track.findViewById(R.id.activity_consignment_status__scan_btn).performClick();
        scan(track, "54103000000009101");
        // Two toasts in all, the short-number one above and the not-found one; waiting only for
        // the recorded call could read the toasts before the second appears.
        waitFor(() -> last("tracking") != null && ShadowToast.shownToastCount() == 2);
        assertEquals("Consignment 54103000000009101 not found", ShadowToast.getTextOfLatestToast());
        // A not-found answer leaves the history list hidden.
        assertEquals(View.GONE, track.findViewById(R.id.activity_consignment_status__rv).getVisibility());
    }

    /**
     * Opens the report screen from the drawer, sends a waybill to a phone number, and checks the
     * notify_cn call and the stored notification.
     */
    @Test
    public void reportSendsTheWaybillToThePhoneAndCloses() {
        MyRunshitActivity home = home();
        home.findViewById(R.id.fragment_drawer_other_report_parent).performClick();
        SendReportAcitivity report = started(home, SendReportAcitivity.class);
        EditText number = report.findViewById(R.id.numberET), phone = report.findViewById(R.id.phone_et);
        // The phone field stays disabled until a waybill number has been entered.
        assertFalse(phone.isEnabled());
        number.setText("54103000000001101");
        assertTrue(phone.isEnabled());
        phone.setText("09187770001");
        report.findViewById(R.id.send_btn).performClick();
        // Closing the screen is the sign that the server accepted the report.
        waitFor(report::isFinishing);

        JsonObject input = last("notify_cn").input.getAsJsonObject();
        assertEquals("54103000000001101", input.get("cn").getAsString());
        assertEquals("09187770001", input.get("mobile").getAsString());
        // With only a phone given, email goes out as JSON null rather than being left out or sent
        // empty.
        assertTrue(input.get("email").isJsonNull());
        // The backend's data holds exactly one notification after this single send.
        assertEquals(1, backend.data().getAsJsonArray("notifications").size());
    }

    /**
     * A 10-digit phone and an address without @ are both refused; the same report then goes
     * through once the address has an @.
     */
    @Test
    public void reportNeedsALongEnoughPhoneOrAnEmailWithAt() {
        SendReportAcitivity report = Robolectric.buildActivity(SendReportAcitivity.class).setup().get();
        EditText phone = report.findViewById(R.id.phone_et), email = report.findViewById(R.id.email_et);
        // Scanning fills the number, which also enables the email field.
        report.findViewById(R.id.barcode_btn).performClick();
        scan(report, "54103000000003101");
        assertTrue(email.isEnabled());
        // One digit shorter than the 11-digit phone that is accepted in the test above.
        phone.setText("0918777000");
        email.setText("someone.test");
        report.findViewById(R.id.send_btn).performClick();
        assertEquals("شماره موبایل یا ایمیل را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        email.setText("someone@mail.test");
        report.findViewById(R.id.send_btn).performClick();
        waitFor(report::isFinishing);
        JsonObject input = last("notify_cn").input.getAsJsonObject();
        // The too-short phone is dropped: the email is sent and mobile goes out as JSON null.
        assertEquals("someone@mail.test", input.get("email").getAsString());
        assertTrue(input.get("mobile").isJsonNull());
    }

    @Test
    public void aReportTheServerRefusesStaysOpenToBeSentAgain() {
        SendReportAcitivity report = Robolectric.buildActivity(SendReportAcitivity.class).setup().get();
        ((EditText) report.findViewById(R.id.numberET)).setText("54103000000009101");
        ((EditText) report.findViewById(R.id.phone_et)).setText("09187770001");
        View send = report.findViewById(R.id.send_btn);
        send.performClick();
        // Waits for whichever happens first, the screen closing or the send button being enabled,
        // and the asserts below tell the two apart.
        waitFor(() -> report.isFinishing() || send.isEnabled());
        assertFalse(report.isFinishing());
        // The server's own message is shown as the toast.
        assertEquals("Consignment not found", ShadowToast.getTextOfLatestToast());
        // The number field is editable again, so the report can be corrected and sent again.
        assertTrue(report.findViewById(R.id.numberET).isEnabled());
    }

    /**
     * Recreates the report screen while the scanner is open, then checks that no scanner fragment
     * is left and that a fresh scan still fills the number.
     */
    @Test
    public void aScannerOpenWhenTheReportScreenIsRecreatedClosesAndScansAgain() {
        ActivityController<SendReportAcitivity> screen = Robolectric.buildActivity(SendReportAcitivity.class).setup();
        screen.get().findViewById(R.id.barcode_btn).performClick();
        // The scanner is a fragment tagged "fragment" that is added after the click, so the test
        // waits for it before turning the screen.
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("fragment") != null);
        screen.recreate(); // the phone turned
        idle();
        // After recreate, screen.get() returns the new instance, so every check below reads the
        // recreated screen.
        SendReportAcitivity report = screen.get();
        assertNull(report.getSupportFragmentManager().findFragmentByTag("fragment"));
        report.findViewById(R.id.barcode_btn).performClick();
        scan(report, "54103000000003101");
        assertEquals("54103000000003101", ((EditText) report.findViewById(R.id.numberET)).getText().toString());
    }

    /**
     * Passes the barcode button to a view model made apart from the screen, then checks that the
     * scanned code is kept in that model.
     */
    @Test
    public void theReportModelsScanOpensTheScannerAndKeepsTheCode() {
        SendReportAcitivity report = Robolectric.buildActivity(SendReportAcitivity.class).setup().get();
        // A new instance, not the one the screen obtained for itself.
        SendReportViewModel model = new SendReportViewModel(report.getApplication());
        model.scanData(report.findViewById(R.id.barcode_btn));
        scan(report, "54103000000003101");
        assertEquals("54103000000003101", model.getInputBarcode());
    }
}
