package com.dravimex.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.NewAddPickupActivity;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.City;
import com.dravimex.deliver.models.CustomerUser;
import com.dravimex.deliver.models.RunsheetSequenceModel;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.State;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.pickup.PickupSheetSequenceModel;
import com.dravimex.deliver.workmanager.FetchCustomersWorker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import stubserver.BackendServer;

/** The main screen (MyRunshitActivity) after a log-in: lists, order, search, route, drawer, base data. */
public class MainScreenJobsTest extends AppTest {
    private static final String CN1 = "54103000000001101", CN2 = "54103000000002101", CN3 = "54103000000003101",
            CN4 = "54103000000004101", PU5 = "64100000000005101", PU6 = "64100000000006101";

    /**
     * Set by each call to open(), so a test that opens a second screen replaces it, and lifecycle
     * calls such as restart or destroy act on the latest screen.
     */
    private ActivityController<MyRunshitActivity> controller;

    /** The worker test's WorkManager is not left to later tests. */
    @After
    public void plainWorkManager() {
        // Clears the WorkManager instance that the customers worker test installs with its own
        // executors, so later tests do not run work on that test's threads.
        WorkManagerImpl.setDelegate(null);
    }

    // ---- J4 delivery runsheet

    @Test
    public void runsheetShowsTheDriversStopsWithTotalsAndRefreshesOnSwipe() throws Exception {
        // The 17-digit number is shown in three groups, for example 54103000000001101 becomes the
        // first 7 digits 5 4 1 0 3 0 0, the next 7 digits 0 0 0 0 0 0 1 and the last 3 digits 1 0
        // 1.
        MyRunshitActivity screen = open("driver1", "pass1");
        RecyclerView list = rows(screen, 3);

        View first = list.getChildAt(0);
        assertEquals("5 4 1 0 3 0 0", text(first, R.id.orders_trackId_part1));
        assertEquals("0 0 0 0 0 0 1", text(first, R.id.orders_trackId_part2));
        assertEquals("1 0 1", text(first, R.id.orders_trackId_part3));
        assertEquals("No 8, Vali Asr St", text(first, R.id.orders_customer_address));
        assertEquals("2", text(list.getChildAt(1), R.id.conItemsCount));
        assertEquals("203,170", text(screen, R.id.totalPaymentContent));
        assertEquals("4", text(screen, R.id.itemsCountContent));
        assertEquals("3", text(screen, R.id.consCountValue));
        assertTrue(screen.findViewById(R.id.fab_rout).isShown());
        BackendServer.Req sent = last("runsheet");
        assertEquals("driver1", sent.input.getAsJsonObject().getAsJsonObject("delivery_man").get("no").getAsString());
        assertEquals("tok-driver1", sent.auth);

        // the office hands driver2's parcel to driver1 and the first stop loses its coordinates
        consignment(CN4).addProperty("delivery_man", "driver1");
        // The payable amount moves the total from 203,170 to 203,170 + 20,000,001 = 20,203,171;
        // the item count rises from 4 to 7, so CN4 has three items.
        cons(CN4).addProperty("Payable", 20000001);
        // Without coordinates on one stop, the route button is expected to hide after the refresh.
        cons(CN1).getAsJsonObject("Receiver").remove("GEO");
        swipe(screen);
        rows(screen, 4);
        assertEquals("20,203,171", text(screen, R.id.totalPaymentContent));
        assertEquals("4", text(screen, R.id.consCountValue));
        assertEquals("7", text(screen, R.id.itemsCountContent));
        assertEquals(View.GONE, screen.findViewById(R.id.fab_rout).getVisibility());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeToRefresh)).isRefreshing());
    }

    /**
     * Covers three failure states, each with its own load_status message: an empty sheet, a reply
     * the app cannot parse, and a server that cannot be reached.
     */
    @Test
    public void anEmptyUnreadableOrUnreachableRunsheetSaysSoAndStopsRefreshing() throws Exception {
        // Moving all three of driver1's consignments to driver2 leaves driver1 with an empty
        // runsheet.
        for (String number : new String[]{CN1, CN2, CN3})
            consignment(number).addProperty("delivery_man", "driver2");
        MyRunshitActivity screen = open("driver1", "pass1");
        waitFor(() -> "هیج بسته ای وجود ندارد".equals(text(screen, R.id.load_status)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.not_found_1).getVisibility());

        consignment(CN1).addProperty("delivery_man", "driver1");
        // Receiver becomes a plain string where an object is expected, so reading the reply fails
        // and the parse-error message shows instead of the empty-list one.
        cons(CN1).addProperty("Receiver", "Reza Karimi"); // a receiver the app can't read
        swipe(screen);
        waitFor(() -> "خطا در دریافت اطلاعات".equals(text(screen, R.id.load_status)));

        // Port 0 picks a free port, and the socket closes at the end of the block, so the base URL
        // then points at a port with nothing listening and each request fails to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            AppContext.BaseUrl = "http://127.0.0.1:" + free.getLocalPort() + "/";
        }
        SwipeRefreshLayout pull = screen.findViewById(R.id.swipeToRefresh);
        // Refreshing is switched on by hand first, so the later assertion proves that the
        // connection failure switches it off again.
        pull.setRefreshing(true);
        swipe(screen);
        waitFor(() -> "مشکل در برقراری ارتباط".equals(text(screen, R.id.load_status)));
        assertFalse(pull.isRefreshing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.not_found_1).getVisibility());
    }

    /**
     * A 10-digit number splits as 5410300 for the first group, 002 for the second and nothing for
     * the third, and clicking the row must still open that exact number.
     */
    @Test
    public void aRowWithAShortNumberOpensItsOwnConsignment() {
        cons(CN2).addProperty("ConsignmentNo", "5410300002");
        MyRunshitActivity screen = open("driver1", "pass1");
        View second = rows(screen, 3).getChildAt(1);
        assertEquals("0 0 2", text(second, R.id.orders_trackId_part2));
        assertEquals("", text(second, R.id.orders_trackId_part3));
        second.findViewById(R.id.row_runsheet_container).performClick();
        assertEquals("5410300002", openedConsignment(screen));
    }

    // ---- J5 pickup sheet

    @Test
    public void pickupSheetFromTheDrawerShowsSendersAndTheNoParcelState() {
        MyRunshitActivity screen = open("driver1", "pass1");
        rows(screen, 3);
        // The drawer's pickup entry refills the same RecyclerView with the pickup sheet, so rows()
        // is called again with the pickup count.
        screen.findViewById(R.id.fragment_drawer_pickup_btn_parent).performClick();
        RecyclerView list = rows(screen, 2);

        assertEquals("driver1", last("pickup_sheet").input.getAsJsonObject().getAsJsonObject("pickup_man").get("no").getAsString());
        View first = list.getChildAt(0);
        assertEquals("6 4 1 0 0 0 0", text(first, R.id.orders_trackId_part1));
        assertEquals("Mina Parsa", text(first, R.id.orders_customer_sender_name));
        assertEquals("Leila Amini", text(first, R.id.orders_customer_receiver_name));
        assertEquals("به شهر: اصفهان", text(first, R.id.orders_customer_receiver_city));
        assertEquals("No 5, Azadi St", text(first, R.id.orders_customer_address));
        assertEquals(View.VISIBLE, first.findViewById(R.id.orders_customer_sender_name).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.conItemsCount).getVisibility());
        // Pickup rows are told apart by the indicator color, and the runsheet totals bar and
        // download button are hidden while the pickup sheet shows.
        assertEquals(screen.getResources().getColor(R.color.newLightRed),
                ((ColorDrawable) first.findViewById(R.id.itemIndicator).getBackground()).getColor());
        assertEquals(View.GONE, screen.findViewById(R.id.runsheetInfo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.downloadRunsheet).getVisibility());

        // both parcels collected: the sheet comes back empty
        cons(PU5).addProperty("Status", "PU");
        cons(PU6).addProperty("Status", "PU");
        swipe(screen);
        waitFor(() -> screen.findViewById(R.id.not_found_1).getVisibility() == View.VISIBLE);
        assertEquals("هیج بسته ای وجود ندارد", text(screen, R.id.load_status));
        assertEquals(View.GONE, list.getVisibility());
    }

    // ---- J6 order of stops

    @Test
    public void draggedOrderIsKeptAcrossRefreshesForEachSheet() throws Exception {
        MyRunshitActivity screen = open("driver1", "pass1");
        RecyclerView list = rows(screen, 3);
        // Dragging row 2 to row 0 takes two single-step moves, 2 to 1 and then 1 to 0, so CN1,
        // CN2, CN3 becomes CN3, CN1, CN2, and that order is both shown and stored.
        drag(list, 2, 0);
        assertEquals(Arrays.asList(CN3, CN1, CN2), shown(list));
        assertEquals(Arrays.asList(CN3, CN1, CN2), saved(RunsheetSequenceModel.listAll(RunsheetSequenceModel.class)));

        // the server drops CN1 and adds CN4: the saved order stays first, the new stop goes last
        consignment(CN1).addProperty("delivery_man", "driver2");
        consignment(CN4).addProperty("delivery_man", "driver1");
        swipe(screen);
        rows(screen, 3);
        assertEquals(Arrays.asList(CN3, CN2, CN4), shown(list));
        assertEquals(Arrays.asList(CN3, CN2, CN4), saved(RunsheetSequenceModel.listAll(RunsheetSequenceModel.class)));

        // The pickup sheet keeps its own stored order in a separate table; reordering it and
        // refreshing leaves the runsheet's stored order CN3, CN2, CN4 as it was.
        screen.findViewById(R.id.fragment_drawer_pickup_btn_parent).performClick();
        rows(screen, 2);
        assertEquals(Arrays.asList(PU5, PU6), shown(list));
        drag(list, 1, 0);
        assertEquals(Arrays.asList(PU6, PU5), saved(PickupSheetSequenceModel.listAll(PickupSheetSequenceModel.class)));
        swipe(screen);
        rows(screen, 2);
        assertEquals(Arrays.asList(PU6, PU5), shown(list));
        assertEquals(Arrays.asList(CN3, CN2, CN4), saved(RunsheetSequenceModel.listAll(RunsheetSequenceModel.class)));
    }

    // ---- J7 find a consignment

    @Test
    public void aTypedOrScannedNumberOpensTheConsignment() {
        MyRunshitActivity screen = open("driver1", "pass1");
        rows(screen, 3);
        EditText search = screen.findViewById(R.id.txtSearch);
        search.setText(CN2);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(CN2, openedConsignment(screen));
        BackendServer.Req sent = last("fetch_cn");
        assertEquals(CN2, sent.input.getAsJsonObject().get("cn").getAsString());
        // The logged-in user's number goes along as a query parameter, while the number being
        // searched goes in the JSON body.
        assertEquals("101", sent.query.get("current_user"));

        // Idling the main looper lets the fragment transaction commit, so the scanner can then be
        // found by its tag.
        screen.openScanner(null);
        shadowOf(Looper.getMainLooper()).idle();
        ScannerFragment scanner = (ScannerFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment");
        scanner.handleResult(new Result(PU6, null, null, BarcodeFormat.CODE_128));
        assertEquals(PU6, openedConsignment(screen));
        // After it delivers a result, the scanner fragment is expected to be removed.
        assertFalse(scanner.isAdded());
    }

    @Test
    public void aWrongOrUnknownNumberIsReported() {
        MyRunshitActivity screen = open("driver1", "pass1");
        rows(screen, 3);
        // These three numbers are each rejected before any request is sent, which the zero
        // fetch_cn count below confirms.
        for (String wrong : new String[]{"5410300000000110", "74103000000001101", "54103000000001102"}) {
            search(screen, wrong);
            assertEquals("کد بسته اشتباه است", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, requests("fetch_cn"));

        // This number passes the local check but the server does not know it, so it costs one
        // request and ends in a not-found dialog with no detail screen opened.
        search(screen, "54103000000099101");
        waitFor(() -> requests("fetch_cn") == 1 && dialogMessage() != null && dialogMessage().contains("54103000000099101"));
        assertEquals("بسته 54103000000099101یافت نشد", dialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void offlineTheSearchAnswersFromTheLastFetchedRunsheet() {
        consignment(CN1).addProperty("delivery_man", "driver2");
        cons(CN4).addProperty("Note", "Ring twice");
        cons(CN4).add("item", JsonParser.parseString("[\"54103000000004001\",\"54103000000004002\"]"));
        // driver2 first loads CN1 and CN4. After CN1 goes back to driver1, the refresh leaves only
        // CN4 in the last fetched runsheet, and that sheet is what the offline search reads.
        MyRunshitActivity screen = open("driver2", "pass2");
        rows(screen, 2);
        consignment(CN1).addProperty("delivery_man", "driver1");
        swipe(screen);
        rows(screen, 1);
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected active network sends the search to the cached runsheet instead of the
        // server. CN4 is found there with its note and items, and CN1 is no longer there.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        search(screen, CN4);
        RunshitItem found = opened(screen);
        assertEquals(CN4, found.getConsignmentNo());
        assertEquals("Ring twice", found.getNote());
        assertEquals(Arrays.asList("54103000000004001", "54103000000004002"), found.getConsignment().getItem());
        search(screen, CN1);
        assertEquals("بسته " + CN1 + "یافت نشد", dialogMessage());
        assertEquals(0, requests("fetch_cn"));
    }

    // ---- J9, J10, J11 call, map, route, download

    @Test
    public void rowIconsDialAndMapAndTheRouteRunsThroughAllStops() {
        // Giving CN3 coordinates and a landline makes the last stop a route destination and lets
        // its second call icon dial a different number from the mobile icon.
        JsonObject third = cons(CN3).getAsJsonObject("Receiver");
        third.add("GEO", JsonParser.parseString("{\"lat\":35.73,\"lng\":51.5}"));
        third.addProperty("Phone", "02177770003");
        MyRunshitActivity screen = open("driver1", "pass1");
        RecyclerView list = rows(screen, 3);

        list.getChildAt(2).findViewById(R.id.mobile_ic).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09187770003", dial.getDataString());
        list.getChildAt(2).findViewById(R.id.runshit_customer_call).performClick();
        assertEquals("tel:02177770003", shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.downloadRunsheet).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("runsheet.php?username=driver1"));

        // Once installed, startActivity fails for any intent no registered activity resolves, so
        // the map and route intents below must target something Maps can open.
        installMaps();
        // The middle row's map icon is disabled, and its stop also does not appear in the route's
        // waypoints.
        assertFalse(list.getChildAt(1).findViewById(R.id.imageView9).isEnabled());
        list.getChildAt(0).findViewById(R.id.imageView9).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo link starts at the device position, whatever the shadow reports, and queries row
        // 0's coordinates 35.7,51.4.
        assertTrue(map.getDataString(), map.getDataString().matches("geo:[-0-9.]+,[-0-9.]+\\?q=35.7,51.4"));

        screen.findViewById(R.id.fab_rout).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", route.getPackage());
        assertTrue(route.getDataString(), route.getDataString().startsWith("https://www.google.com/maps/dir/?api=1&origin="));
        // The last stop with coordinates, CN3, becomes the destination, and earlier stops with
        // coordinates become waypoints, which here is only CN1.
        assertTrue(route.getDataString(), route.getDataString().endsWith("&destination=35.73,51.5&waypoints=35.7,51.4&travelmode=driving"));
    }

    // ---- J26 drawer header

    @Test
    public void drawerHeaderShowsRemainingWaybillsAndTheAgentsCreditWhichTheAgentTopsUp() {
        // agent1 is the user whose number 104 is sent with the remaining-balance request below.
        MyRunshitActivity agent = open("agent1", "pass4");
        waitFor(() -> text(agent, R.id.fragment_wallet_balance).equals("مانده کیف پول : 2500000")
                && text(agent, R.id.fragment_drawer_barcode_remain).equals("بارکد بسته مجازی باقیمانده : 30"));
        assertEquals("بارنامه مجازی باقیمانده : 10", text(agent, R.id.fragment_drawer_barname_remain));
        assertEquals("مانده حساب : 2500000", text(agent, R.id.fragment_account_balance));
        assertEquals(View.VISIBLE, agent.findViewById(R.id.fragment_account_balance).getVisibility());
        assertEquals("104", last("remain_available").input.getAsJsonObject().get("current_user").getAsString());

        agent.findViewById(R.id.fragment_drawer_credit_btn_parent).performClick();
        AlertDialog topUp = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(topUp).getView()).setText("500000");
        topUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Credit added: 500000".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"agent\":\"agent1\",\"amount\":\"500000\"}", last("add_credit").input.toString());
        // Going through pause, stop, restart and resume makes the screen ask again, and the wallet
        // now shows 2,500,000 + 500,000 = 3,000,000.
        controller.pause().stop().restart().resume();
        waitFor(() -> text(agent, R.id.fragment_wallet_balance).equals("مانده کیف پول : 3000000"));
    }

    // ---- J25 base data

    @Test
    public void emptyStatesAreDownloadedWithCitiesAndTheDrawerAlsoUpdatesCustomers() {
        MyRunshitActivity screen = open("driver1", "pass1");
        // With no states stored yet, the screen opens a dialog that cannot be cancelled, so the
        // user must answer it before using the screen.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("داده ای از استان ها و شهرها وجود ندارد"));
        assertFalse(shadowOf(ask).isCancelable());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting downloads three states and five cities; the city with number 20110 is then
        // looked up by that number.
        waitFor(() -> City.count(City.class) == 5);
        assertEquals(Arrays.asList("تهران", "اصفهان", "فارس"),
                State.listAll(State.class).stream().map(State::getName).collect(Collectors.toList()));
        assertEquals("کاشان", City.find(City.class, "no = ?", "20110").get(0).getName());
        // Three seconds of main-looper time pass so that the progress dialog is closed, and
        // downloading base data alone sends no customer request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, requests("my_customer"));

        screen.findViewById(R.id.fragment_drawer_other_update_info_parent).performClick();
        waitFor(() -> CustomerUser.count(CustomerUser.class) == 2);
        // Two get_city requests are counted, one from the startup dialog and one from the drawer's
        // update entry, and the drawer entry also fetches and stores the two customers.
        assertEquals(2, requests("get_city"));
        assertEquals(Arrays.asList("9001", "9002"),
                CustomerUser.listAll(CustomerUser.class).stream().map(CustomerUser::getUserNo).collect(Collectors.toList()));
    }

    @Test
    public void aRefusedOrUnreachableBaseDataUpdateClosesItsDialog() throws Exception {
        backend.data().remove("cities");
        MyRunshitActivity screen = open("driver1", "pass1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> State.count(State.class) == 3 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, City.count(City.class));

        // The same closed-port trick as above, so the drawer's update fails to connect; its dialog
        // shows first, then closes with a connection-error toast.
        try (ServerSocket free = new ServerSocket(0)) {
            AppContext.BaseUrl = "http://127.0.0.1:" + free.getLocalPort() + "/";
        }
        screen.findViewById(R.id.fragment_drawer_other_update_info_parent).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("مشکل در برقراری ارتباط", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePickupFormDownloadsStatesAndCitiesWhenTheTablesAreEmpty() {
        MyRunshitActivity screen = open("driver1", "pass1");
        // The add button opens the pickup form, and opening it fills the empty state and city
        // tables.
        screen.findViewById(R.id.fab).performClick();
        started(screen, NewAddPickupActivity.class);
        waitFor(() -> State.count(State.class) == 3 && City.count(City.class) == 5);
    }

    // ---- J33 customers worker

    @Test
    public void theCustomersWorkerEnqueuedAtStartStoresTheCustomers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Work runs on its own single thread, off the main looper where the Volley replies are
        // delivered, and the task executor runs WorkManager's bookkeeping at once on the calling
        // thread.
        Configuration config = new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()) // off the main looper, where Volley answers
                .setTaskExecutor(Runnable::run)
                .build();
        ShadowApplication.setProcessName(app.getApplicationInfo().processName); // the app's own process, as on a device
        // The custom WorkManager is installed as the process-wide instance, so the work the app
        // enqueues at start runs on it; the @After method removes it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));

        // a device's network that reaches the internet, as WorkManager's CONNECTED constraint asks
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marking the active network as validated is what lets work with a connected-network
        // constraint start.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);

        open("agent1", "pass4");
        waitFor(() -> CustomerUser.count(CustomerUser.class) == 1);
        assertEquals("Zagros Tiles", CustomerUser.first(CustomerUser.class).getCompanyName());
        waitFor(() -> "لیست مشتری ها به روز رسانی شد".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one work item is expected under the unique name, tagged with the worker's class
        // name.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("fetch_customers").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains(FetchCustomersWorker.class.getName()));
        // periodic: due again tomorrow, once the run has ended
        waitFor(() -> done(WorkManager.getInstance(app).getWorkInfosForUniqueWork("fetch_customers")).get(0).getState() == WorkInfo.State.ENQUEUED);
        assertEquals("104", last("my_customer").input.getAsJsonObject().get("current_user").getAsString());

        // another run, as a retry would be, leaves no request threads behind
        Set<Thread> volley = volleyThreads();
        OneTimeWorkRequest again = OneTimeWorkRequest.from(FetchCustomersWorker.class);
        WorkManager.getInstance(app).enqueue(again);
        waitFor(() -> done(WorkManager.getInstance(app).getWorkInfoById(again.getId())).getState() == WorkInfo.State.SUCCEEDED);
        assertEquals(2, requests("my_customer"));
        waitFor(() -> volley.containsAll(volleyThreads()));
    }

    // ---- J35 permissions and cache

    @Test
    public void startAsksForLocationAndWithItClearsTheCachedFiles() throws Exception {
        MyRunshitActivity first = open("driver1", "pass1");
        // Request code 174 is the same one that the denied-permission test passes back to
        // onRequestPermissionsResult.
        assertEquals(174, shadowOf(first).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        // The first screen is destroyed so that the second open() starts a fresh screen, now with
        // the permission granted.
        controller.destroy();

        // A file is placed in each of the app directory and the external scan directory; with
        // location granted, starting the screen empties both, and the runsheet still loads.
        File cache = new File(AppContext.AppDirectory);
        File scan = new File(Environment.getExternalStorageDirectory(), "scan");
        assertTrue((cache.isDirectory() || cache.mkdirs()) && (scan.isDirectory() || scan.mkdirs()));
        assertTrue(new File(cache, "sign.png").createNewFile() && new File(scan, "1_scan.jpg").createNewFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyRunshitActivity second = open("driver1", "pass1");
        assertEquals(0, cache.list().length);
        assertEquals(0, scan.list().length);
        rows(second, 3);
        assertFalse(second.isFinishing());
    }

    /**
     * A denial the system would still explain, where the rationale flag is true, keeps the screen
     * open. A denial with the flag false finishes the screen and opens this app's settings page.
     */
    @Test
    public void aDeniedLocationClosesTheScreenOnlyWhenTheUserSaidNeverAsk() {
        MyRunshitActivity screen = open("driver1", "pass1");
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        pm.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        screen.onRequestPermissionsResult(174, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());

        pm.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        screen.onRequestPermissionsResult(174, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }

    // ---- helpers

    /**
     * Logs in and shows the main screen. The stand-in answers only once the screen is up, as a
     * device draws its first frame before a server's reply arrives.
     */
    private MyRunshitActivity open(String username, String password) {
        logIn(username, password);
        backend.whileHeld(() -> controller = Robolectric.buildActivity(MyRunshitActivity.class).setup());
        // the location permission request goes to the system's permission screen
        while (shadowOf(controller.get()).getNextStartedActivity() != null) ;
        return controller.get();
    }

    /** The list once it shows {@code count} rows. */
    private static RecyclerView rows(MyRunshitActivity screen, int count) {
        // Waiting for the adapter count, a visible list, a finished layout and at least one child
        // view makes getChildAt and findViewHolderForAdapterPosition safe to call right after this
        // returns.
        RecyclerView list = screen.findViewById(R.id.myRunshitListView);
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getVisibility() == View.VISIBLE
                && !list.isLayoutRequested() && list.getChildCount() > 0);
        return list;
    }

    /**
     * Reads the adapter's own list, so the order is the data order rather than the order of the
     * child views on screen.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (RunshitItem item : ((com.dravimex.deliver.UI.adapters.RunsheetAdapter) list.getAdapter()).getList())
            numbers.add(item.getConsignmentNo());
        return numbers;
    }

    /**
     * Maps either sequence table's rows to their consignment numbers; a row of any other type
     * would fail the cast.
     */
    private static List<String> saved(List<?> rows) {
        return rows.stream().map(r -> r instanceof RunsheetSequenceModel ? ((RunsheetSequenceModel) r).getConsignmentNumber()
                : ((PickupSheetSequenceModel) r).getConsignmentNumber()).collect(Collectors.toList());
    }

    /** A long-press drag of the row at {@code from} up to {@code to}, step by step as ItemTouchHelper reports it. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        // ItemTouchHelper registers itself as an item decoration, and the test takes the first
        // decoration and reads its private callback field by reflection to drive the drag
        // directly.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder moving = list.findViewHolderForAdapterPosition(from);
        callback.onSelectedChanged(moving, ItemTouchHelper.ACTION_STATE_DRAG);
        // Only upward moves are made, one position per step; when from is not above to, no move
        // happens. Idling after each step lets adapter updates settle so that the next holder
        // lookup sees the new positions.
        for (int at = from; at > to; at--) {
            callback.onMove(list, moving, list.findViewHolderForAdapterPosition(at - 1));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ending the drag with the idle state completes it, and the assertions that follow check
        // the stored order after this point.
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
    }

    private static void search(MyRunshitActivity screen, String number) {
        EditText search = screen.findViewById(R.id.txtSearch);
        search.setText(number);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Idling runs the main-looper work the Enter key started, so a toast or local lookup is in
        // place when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The consignment number of the detail screen the search opened. */
    private static String openedConsignment(MyRunshitActivity screen) {
        return opened(screen).getConsignmentNo();
    }

    /** The consignment of the detail screen the search opened. */
    private static RunshitItem opened(MyRunshitActivity screen) {
        // The wait lets a search answered by the server start its detail screen before it is read,
        // and the consignment then comes from the intent's runshit extra.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RunshitDetailActivity detail = started(screen, RunshitDetailActivity.class);
        return (RunshitItem) detail.getIntent().getSerializableExtra("runshit");
    }

    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is an AndroidX alert that is still showing, so callers can
        // poll with waitFor until the message appears.
        if (!(dialog instanceof androidx.appcompat.app.AlertDialog) || !dialog.isShowing())
            return null;
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A device with Google Maps, which opens geo: and https: links; nothing else takes them. */
    private static void installMaps() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(maps, filter);
        shadowOf(app).checkActivities(true);
    }

    private static String text(Object in, int id) {
        // Takes either a row view or the screen and looks the id up under it; any other type fails
        // the cast.
        View view = in instanceof View ? ((View) in).findViewById(id) : ((MyRunshitActivity) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Turns the Future's checked exceptions into an AssertionError, so results can be read inside
     * waitFor lambdas.
     */
    private static <T> T done(Future<T> future) {
        try {
            return future.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The live dispatcher threads of Volley request queues. */
    private static Set<Thread> volleyThreads() {
        // Picks out the threads that are Volley cache or network dispatchers and are still alive.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && (t instanceof com.android.volley.CacheDispatcher || t instanceof com.android.volley.NetworkDispatcher))
                .collect(Collectors.toSet());
    }

    private static int requests(String endpoint) {
        return (int) backend.requests().stream().filter(r -> r.endpoint.equals(endpoint)).count();
    }

    private static JsonObject cons(String number) {
        return consignment(number).getAsJsonObject("cons");
    }
}
