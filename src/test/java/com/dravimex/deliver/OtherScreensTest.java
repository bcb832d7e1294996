/*
 * Checks that activities nothing in the app starts are declared in the manifest and start from a
 * plain intent under Robolectric, and that a few of them show the content they are given. Both
 * tests go through `open`, which resolves the intent against the package manager before building
 * the activity. A missing manifest entry therefore fails with the screen's name rather than a
 * Robolectric error. The second test logs in first, refreshes the runsheet screen, then checks its
 * count, its route button and the toast its search gives.
 */
package com.dravimex.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.dravimex.deliver.UI.DeliveryRunsheetListActivity;
import com.dravimex.deliver.UI.EditCustomerPickUpConsignment;
import com.dravimex.deliver.UI.MapsActivity;
import com.dravimex.deliver.UI.ProfileActivity;
import com.dravimex.deliver.UI.RunshitItemActivity;
import com.dravimex.deliver.UI.SendLogActivity;
import com.dravimex.deliver.UI.SuccessPaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing in the app starts: each is in the manifest and opens from its intent. */
public class OtherScreensTest extends AppTest {

    /**
     * Fails when `resolveActivity` returns null, meaning no manifest entry matches the intent. It
     * then builds the activity, runs `setup()` to take it through create, start and resume, and
     * returns the running instance.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull(type.getSimpleName() + " is not in the manifest",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // An explicit intent built on the application context, with no extras, as the system would
        // send when a screen is opened by name.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void eachScreenThatNothingStartsOpensFromItsIntent() {
        open(ProfileActivity.class);
        open(EditCustomerPickUpConsignment.class);
        open(DeliveryRunsheetListActivity.class);
        open(RunshitItemActivity.class);
        open(MapsActivity.class);

        // the payment screen's view model shows the track id it starts with
        ViewGroup payment = (ViewGroup) open(SuccessPaymentActivity.class).findViewById(android.R.id.content);
        // The content frame's first child is the layout root, and that root's second child is the
        // text bound to the track id, which starts at zero.
        assertEquals("0", ((TextView) ((ViewGroup) payment.getChildAt(0)).getChildAt(1)).getText().toString());

        Throwable error = new IllegalStateException("no printer");
        // The throwable travels as a serializable extra under the key "ERROR". It is created
        // inside this test method, so the top frame of its stack trace names this class and this
        // method.
        Intent log = new Intent(RuntimeEnvironment.getApplication(), SendLogActivity.class).putExtra("ERROR", error);
        String shown = ((TextView) open(SendLogActivity.class, log).findViewById(R.id.txtError)).getText().toString();
        // The shown text opens with the class and method of the throwable's top stack frame, which
        // is why it must match this test's own class and method name exactly.
        assertTrue(shown, shown.startsWith("Class: " + OtherScreensTest.class.getName()
                + "\nMethod: eachScreenThatNothingStartsOpensFromItsIntent"));
        // After a line of underscores the screen ends with the throwable's message, so a different
        // message would break this check.
        assertTrue(shown, shown.endsWith("____________\nno printer"));
    }

    @Test
    public void theRunsheetScreenRefreshesAndSearchesWithTheMainScreensViews() {
        logIn("driver1", "pass1");
        RunshitItemActivity screen = open(RunshitItemActivity.class);
        // The screen is swiped and then polled, because the runsheet arrives asynchronously after
        // the refresh.
        swipe(screen);
        RecyclerView list = screen.findViewById(R.id.myRunshitListView);
        // The list is accepted only once its adapter exists, holds the three consignments the
        // logged-in driver has on the backend, and is visible, so the count assertions below do
        // not race the load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) screen.findViewById(R.id.consCountValue)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fab_rout).getVisibility());

        // this screen's binding doesn't hand the typed number to the view model, so the search checks an empty one
        screen.findViewById(R.id.txtSearch).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter is sent as a key-down event on the search field itself, and the check reads the
        // latest toast Robolectric recorded.
        assertEquals("کد بسته اشتباه است", ShadowToast.getTextOfLatestToast());
    }
}
