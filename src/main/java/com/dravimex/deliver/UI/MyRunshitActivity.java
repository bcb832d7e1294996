/*
 * Main delivery screen: it shows the runsheet list through a data-bound view model and a
 * right-side drawer that switches between pickup and delivery lists, opens other screens, picks
 * the server and shows balances. On each create and resume it checks location and storage access
 * and starts the background sync only when location is granted. A shared progress dialog and the
 * message buffer cityMsg carry one chain of downloads. States come first, then cities, then, when
 * getCus is true, customers. Each step replaces its local table and retries itself on failure.
 */
package com.dravimex.deliver.UI;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.dravimex.deliver.R;
import com.dravimex.deliver.Service.SyncData;
import com.dravimex.deliver.UI.adapters.MyRushitAdapter;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.CustomerUserModel;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.databinding.MyRunshitActivityBinding;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.infrastructure.ResponseCallBack;
import com.dravimex.deliver.infrastructure.Timing;
import com.dravimex.deliver.models.Cities;
import com.dravimex.deliver.models.City;
import com.dravimex.deliver.models.CustomerUser;
import com.dravimex.deliver.models.State;
import com.dravimex.deliver.models.States;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.viewModels.RunshitItemViewModel;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the runsheet view model, the drawer and the location-data download chain. The
 * fields below are shared between lifecycle callbacks and asynchronous network callbacks.
 */
public class MyRunshitActivity extends BaseActivity {
    /**
     * Declared for a list adapter but never assigned here; the list is driven through the
     * data-bound view model.
     */
    private MyRushitAdapter adapter;
    /**
     * View model bound to the layout in onCreate; onStart and the drawer buttons call getItems on
     * it to reload the list.
     */
    private RunshitItemViewModel myRunshit;
    /**
     * One progress dialog shared by getStates, getCities and getCustomersInfo, so a whole download
     * chain appears as a single dialog whose text grows step by step.
     */
    ProgressDialog dlg;
    /**
     * Running log shown in dlg. Each step appends its own heading once, and every path that closes
     * dlg replaces the buffer, so the next chain starts empty.
     */
    StringBuilder cityMsg = new StringBuilder();
    /**
     * Retry limit for all three downloads. A count starting at 0 that retries while it is below 3
     * allows up to four requests in all (counts 0, 1, 2, 3).
     */
    private static final int CUSTOMER_INFO_RETRY_TIME = 3;
    RadioGroup serverRadioGroup;
    RelativeLayout selectServerLayout;
    /**
     * Tracks whether the server radio group is expanded; toggled on each tap of selectServerLayout
     * and read to pick the next state.
     */
    boolean isRadioGroupVisible = false;
    ImageView arrowImageView;
    DrawerLayout drawer;
    /**
     * Holds the all-files-access dialog so checkForClosingStoragePermissionDialog can close it
     * once access is granted.
     */
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runtime permissions exist from API 23. Below that, access is granted at install, so the
        // else branch starts the sync directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // Closes the all-files dialog if the user has since granted that access.
            checkForClosingStoragePermissionDialog();

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted; request it
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_LOCATION_REQUEST_CODE);
            } else {
                //start service
                startGeneralSync();

                // Below API 30, writing to shared storage needs WRITE_EXTERNAL_STORAGE; from API
                // 30 on, cached files are deleted without asking for it.
                if (Build.VERSION.SDK_INT < 30){
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Permission is not granted; request it
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_Storage_REQUEST_CODE);
                } else {
                    deleteCachedfiles();
                }}
                else {
                    deleteCachedfiles();
                }
            }
        } else {
            startGeneralSync();
        }
        // Shows the all-files-access dialog on API 30+ when access is missing. It is called only
        // here, not in onResume, so it appears once per activity creation.
        askForStoragePermissions();
        MyRunshitActivityBinding binding = DataBindingUtil
                .setContentView(this, R.layout.my_runshit_activity);
        // The view model is created after setContentView and before onStart, which calls getItems
        // on it.
        myRunshit = new RunshitItemViewModel(this);
        binding.setRunshitItemView(myRunshit);

        // Called on every create; what it schedules is decided inside AppContext.
        AppContext.initialCustomersWorkManager();

        // The dialog is non-cancellable, so only the download callbacks can close it, through
        // dismiss on success, on a false result or after the last retry.
        dlg = new ProgressDialog(this);
        dlg.setCancelable(false);
        dlg.setTitle("منتظر بمانید");

        // An empty State table means location data was never loaded; the update is forced by a
        // dialog that cannot be cancelled, with getStates(false, 0) so customers are not fetched.
        State state = State.first(State.class);
        // State.first returns null only when the local State table has no rows.
        if (state == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("داده ای از استان ها و شهرها وجود ندارد\n" + "لطفا بروز رسانی نمایید");
            builder.setCancelable(false);
            builder.setPositiveButton("قبول", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getStates(false, 0);
                }
            });
            builder.show();
        }

        // Init Drawer
        iniDrawer();

        RecyclerView recyclerView = findViewById(R.id.myRunshitListView);

        // Reflects the stored server choice: radio 1 only when BaseUrl equals server[1], radio 2
        // for any other value.
        RadioButton selectedServerRadioBtn;
        if (AppContext.BaseUrl.equals(AppContext.server[1]))
            selectedServerRadioBtn = findViewById(R.id.server1_radioBtn_drawer);
        else
            selectedServerRadioBtn = findViewById(R.id.server2_radioBtn_drawer);
        // setChecked runs before the change listener is attached below, so restoring the saved
        // choice does not save it again.
        selectedServerRadioBtn.setChecked(true);


        serverRadioGroup = findViewById(R.id.server_radioGrop_drawer);
        selectServerLayout = findViewById(R.id.server_select_layout);
        arrowImageView = findViewById(R.id.server_select_arrow_iv);
        // Tapping the header expands or collapses the server choices. The arrow turns 180 degrees
        // while expanded and back to 0 when collapsed.
        selectServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRadioGroupVisible) {
                    serverRadioGroup.setVisibility(View.VISIBLE);
                    arrowImageView.setRotation(180);
                } else {
                    serverRadioGroup.setVisibility(View.GONE);
                    arrowImageView.setRotation(0);
                }

                isRadioGroupVisible = !isRadioGroupVisible;
            }
        });
        // Switching servers changes BaseUrl at once, so every request built after this uses the
        // new server. The number 1 or 2 is stored through DataHelper. Any id other than radio 1
        // selects server 2.
        serverRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.server1_radioBtn_drawer) {
                    AppContext.BaseUrl = AppContext.server[1];
                    DataHelper.saveServerNumber(MyRunshitActivity.this, 1);
                } else {
                    AppContext.BaseUrl = AppContext.server[2];
                    DataHelper.saveServerNumber(MyRunshitActivity.this, 2);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23) {
            checkForClosingStoragePermissionDialog();

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted; request it
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_LOCATION_REQUEST_CODE);
            } else {
                //start service
                startGeneralSync();


                if (Build.VERSION.SDK_INT < 30){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Permission is not granted; request it
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_Storage_REQUEST_CODE);
                    } else {
                        deleteCachedfiles();
                    }}
                else {
                    deleteCachedfiles();
                }
            }
        } else {
            startGeneralSync();
        }
    }

    /**
     * Runs after onCreate, so myRunshit already exists. It reloads the list and balances each time
     * the activity becomes visible.
     */
    @Override
    protected void onStart() {

        myRunshit.getItems();

        fetchDriverCreditInfo();
        super.onStart();
    }

    /**
     * Deletes the entries directly inside the app directory and the external "scan" folder.
     * File.delete cannot remove a non-empty subfolder, so nested folders with content remain.
     */
    private void deleteCachedfiles() {
        File dir = new File(AppContext.AppDirectory);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // list() returns null if the folder cannot be read; nothing is deleted then.
            for (int i = 0; children != null && i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }

        // Builds the path from the external storage root plus "/scan". Reaching it depends on the
        // storage access requested in onCreate and askForStoragePermissions.
        File dir2 = new File(Environment.getExternalStorageDirectory() + "/scan");
        if (dir2.isDirectory()) {
            String[] children = dir2.list();
            for (int i = 0; children != null && i < children.length; i++) {
                new File(dir2, children[i]).delete();
            }
        }
    }

    /**
     * Checks whether a service class is running by comparing its class name with every entry from
     * getRunningServices. It returns on the first match and returns false when the list has no
     * match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three checks must pass before SyncData starts: location can be read, Google Play
     * services are present and Timing reports working time. If any fails, no service is started
     * and nothing is reported.
     */
    private void startGeneralSync() {
        if (GPSTrackerSingletonClient.getInstance().canGetLocation(this)) {
            if (GPSTrackerSingletonClient.getInstance().isGooglePlayServicesAvailable(this)) {
                if (Timing.isWorkingTime()) {
                    Intent sync = new Intent(AppContext.context, SyncData.class);
                    startService(sync);
                }
            }
        }
    }

    /**
     * Adds a ScannerFragment over the camera frame and puts it on the back stack, so Back removes
     * the scanner. The true argument is passed to the fragment unchanged.
     */
    public void openScanner(View view) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ScannerFragment scannerFragment = new ScannerFragment(true);
        scannerFragment.setHandleScannerResult(new ScannerFragment.HandleScannerResult() {
            @Override
            public void onBarcodeCaptured(final String barcode) {
                myRunshit.setConsNo(barcode);
                myRunshit.searchCons(null);
            }
        });
        transaction.add(R.id.frame_layout_camera_frag_runsheetactivity, scannerFragment, "fragment").addToBackStack(null);
        transaction.commit();
    }

    /**
     * Single click handler for every drawer item, chosen by view id. The drawer closes after any
     * branch, including logout, whose result arrives later.
     */
    public void drawerButtonActions(View view) {
        final int id = view.getId();
        if (id == R.id.fragment_drawer_pickup_btn_parent) {

            // Pickup and delivery share one list. Only the field name and method URL passed to the
            // view model differ before getItems reloads.
            myRunshit.setField("pickup_man");
            myRunshit.setMethodUrl("pickup_sheet");

            myRunshit.getItems();

        } else if (id == R.id.fragment_drawer_pickup_offline_btn_parent) {

            Intent intent = new Intent(this, OfflineDataActivity.class);
            intent.putExtra("is_pickup", true);
            startActivity(intent);

        } else if (id == R.id.fragment_drawer_pickup_barname_btn_parent) {

            Intent intent = new Intent(this, ScanningPickupWithBarname.class);
            startActivity(intent);

        } else if (id == R.id.fragment_drawer_pickup_announcement) {

            Intent intent = new Intent(this, PickupAnnouncement.class);
            startActivity(intent);

        } else if (id == R.id.fragment_drawer_delivery_btn_parent) {

            myRunshit.setField("delivery_man");
            myRunshit.setMethodUrl("runsheet");

            myRunshit.getItems();

        } else if (id == R.id.fragment_drawer_delivery_offline_btn_parent) {

            Intent intent = new Intent(this, OfflineDataActivity.class);
            intent.putExtra("is_pickup", false);
            startActivity(intent);

        } else if (id == R.id.fragment_drawer_delivery_group_btn_parent) {

            startActivity(new Intent(this, GroupDeliveryActivity.class));

        } else if (id == R.id.fragment_drawer_other_manifest_parent) {

            startActivity(new Intent(this, MultiUpdateStatusActivity.class));

        } else if (id == R.id.fragment_drawer_other_status_parent) {

            startActivity(new Intent(this, ConsignmentStatusActivity.class));

        } else if (id == R.id.fragment_drawer_other_report_parent) {

            startActivity(new Intent(this, SendReportAcitivity.class));

        } else if (id == R.id.fragment_drawer_other_update_info_parent) {

            // Starts the full download chain with getCus true: states, then cities, then
            // customers.
            getStates(true, 0);

        } else if (id == R.id.fragment_drawer_other_notification_parent) {

            // No action.

        } else if (id == R.id.fragment_drawer_other_logout_parent) {

            // Logout first sends an empty token to the server. Local user rows are removed and the
            // login screen opened only when that call succeeds; on failure the user stays logged
            // in and only a line is printed.
            DataHelper.sendTokenToServer(AppContext.context, "", new ResponseCallBack() {
                @Override
                public void onResponse() {
                    User.deleteAll(User.class);
                    Intent intent = new Intent(MyRunshitActivity.this, LoginActivity.class);
                    // CLEAR_TOP with NEW_TASK brings LoginActivity up with the activities above it
                    // cleared, and finish removes this screen so Back cannot return to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure() {
                    System.out.println("Failed to log out.");
                }
            });
        }

        drawer.closeDrawers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is examined. The "code" extra is read, but the value is not kept.
        super.onActivityResult(requestCode, resultCode, data);

        //Check for require code
        if (requestCode == 100) {
            if (data != null) {
                try {
                    data.getStringExtra("code");
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called once from onCreate after setContentView, because it looks up views in the inflated
     * layout. It sets up the drawer header, width, remaining-barcode counts, balances and the
     * open/close button.
     */
    public void iniDrawer() {
        //open drawer
        drawer = findViewById(R.id.drawer_layout2);

        TextView textViewVersion = findViewById(R.id.fragment_drawer_app_version);
        textViewVersion.setText("نسخه برنامه : v117");

        ((TextView) findViewById(R.id.fragment_drawer_username)).setText(AppContext.getCurrentUser().getFullName());

        // The existing LayoutParams object is changed in place, before the first layout pass.
        ViewGroup.LayoutParams layoutParams = (findViewById(R.id.navContainer)).getLayoutParams();

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The drawer takes four fifths of the screen width. The multiplication comes first so
        // integer division keeps precision: 1080 px gives 4320 / 5 = 864 px.
        layoutParams.width = width * 4 / 5;

        // Asks the server how many virtual waybills and package barcodes remain for the current
        // user. Failures are ignored and the views keep their layout defaults.
        AndroidNetworking.post(AppContext.BaseUrl + "remain_available/")
                .addBodyParameter("input", createRemainBarcodeJson())
                .setTag("remain_available")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean result = response.optBoolean("result", false);
                        // A false result hides both counters. The texts below are still filled in
                        // when "objects" exists, and a missing "objects" ends in the JSONException
                        // catch.
                        if (!result) {
                            findViewById(R.id.fragment_drawer_barname_remain).setVisibility(View.GONE);
                            findViewById(R.id.fragment_drawer_barcode_remain).setVisibility(View.GONE);
                        }
                        try {
                            ((TextView) findViewById(R.id.fragment_drawer_barname_remain))
                                    .setText("بارنامه مجازی باقیمانده : " + response.getJSONObject("objects").optString("cn", "-1"));
                            ((TextView) findViewById(R.id.fragment_drawer_barcode_remain))
                                    .setText("بارکد بسته مجازی باقیمانده : " + response.getJSONObject("objects").optString("package", "-1"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

        // Also runs from onStart, so on first launch the balance request is sent twice; each
        // answer just sets the same views again.
        fetchDriverCreditInfo();

        // The crediting label and the credit button open the same dialog, each with a JSON body
        // {"agent": username}.
        findViewById(R.id.fragment_drawer_crediting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.showAddCreditAlertDialog(MyRunshitActivity.this, createAgentUserNameJson());
            }
        });
        findViewById(R.id.fragment_drawer_credit_btn_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.showAddCreditAlertDialog(MyRunshitActivity.this, createAgentUserNameJson());
            }
        });

        // Drawer button.
        findViewById(R.id.drawer_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is anchored to the right edge, so open, close and the Back check all
                // use Gravity.RIGHT.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
    }

    /**
     * Posts {"agent": username} to fetch_credit and fills the wallet and account balance views
     * from "credit_value" and "remain_value" in the answer's "objects". An error leaves the views
     * as they were.
     */
    private void fetchDriverCreditInfo() {
        AndroidNetworking.post(AppContext.BaseUrl + "fetch_credit/")
                .addBodyParameter("input", createFetchCreditJson())
                .setTag("fetch_credit")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean result = response.optBoolean("result", false);
                        // Only users with access level 4 see the balances; for everyone else they
                        // stay hidden even when the request succeeds. A forced logout (403) may have
                        // removed the user while this answer was on its way.
                        boolean isAgent = AppContext.getCurrentUser() != null && AppContext.getCurrentUser().getAccess() == 4;

                        // Both views are shown only when the server result is true and the user's
                        // access level is 4; any other case hides both.
                        if (result && isAgent) {
                            findViewById(R.id.fragment_wallet_balance).setVisibility(View.VISIBLE);
                            findViewById(R.id.fragment_account_balance).setVisibility(View.VISIBLE);

                            try {
                                ((TextView) findViewById(R.id.fragment_wallet_balance))
                                        .setText("مانده کیف پول : " + response.getJSONObject("objects").optString("credit_value", "-1"));
                                ((TextView) findViewById(R.id.fragment_account_balance))
                                        .setText("مانده حساب : " + response.getJSONObject("objects").optString("remain_value", "-1"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            findViewById(R.id.fragment_wallet_balance).setVisibility(View.GONE);
                            findViewById(R.id.fragment_account_balance).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Second step of the download chain; getStates calls it once states are stored. getCus says
     * whether customers follow, and retryCount is how many times this step has already been
     * retried.
     */
    public void getCities( final boolean getCus, final int retryCount) {

        // Appends the heading only once per chain, so retries do not repeat it. The dialog is not
        // shown here, because getStates has already shown it.
        if (!cityMsg.toString().contains("در حال دریافت شهر ها...")) {
            cityMsg.append("در حال دریافت شهر ها...\n");
            dlg.setMessage(cityMsg.toString());

        }

        Ion.with(this)
                .load(AppContext.BaseUrl + "get_city")
                .setTimeout(10000)
                .as(new TypeToken<ApiResponse<Cities>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<Cities>>() {
                    @Override
                    public void onCompleted(Exception e, final ApiResponse<Cities> result) {
                        try {
                            // The AsyncTask runs onPreExecute on the calling thread and then saves
                            // all cities in one transaction in the background. Old cities are
                            // deleted before the save, so after a failed save the City table may
                            // be empty.
                            AsyncTask<ApiResponse<Cities>, Void, Void> task = new AsyncTask<ApiResponse<Cities>, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    // This runs on the main thread before the background save; if
                                    // getObjects() is null it throws here, and the surrounding
                                    // catch counts it as one retry.
                                    cityMsg.append(result.getObjects().getCities().size() + " شهر دریافت شد.\n");
                                    City.deleteAll(City.class);
                                }

                                @Override
                                protected Void doInBackground(ApiResponse<Cities>... apiResponses) {
                                    City.saveInTx(apiResponses[0].getObjects().getCities());
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    cityMsg.append("شهرها ذخیره شدند.\n");
                                    dlg.setMessage(cityMsg.toString());

                                    // Without customers the dialog stays two seconds so the last
                                    // message can be read, then closes and the log is cleared.
                                    // With customers the dialog stays open and getCustomersInfo
                                    // takes over the same log.
                                    if (!getCus) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dlg.dismiss();
                                                cityMsg = new StringBuilder();
                                            }
                                        }, 2000);
                                    }

                                    if (getCus) {
                                        getCustomersInfo(0);
                                    }
                                }
                            };
                            // When the server answers with result false, no task runs; its
                            // message is shown and the progress dialog closes.
                            if (result.isResult())
                                task.execute(result);
                            else {
                                Toast.makeText(MyRunshitActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                dlg.dismiss();
                                cityMsg = new StringBuilder();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // A failed response (e.g. a timeout gives a null result and throws)
                            // calls getCities again, as getCustomersInfo does, up to
                            // CUSTOMER_INFO_RETRY_TIME times; then the dialog closes.
                            if (retryCount < CUSTOMER_INFO_RETRY_TIME)
                                getCities(getCus, retryCount + 1);
                            else {
                                Toast.makeText(MyRunshitActivity.this, "مشکل در برقراری ارتباط", Toast.LENGTH_LONG).show();
                                dlg.dismiss();
                                cityMsg = new StringBuilder();
                            }
                        }
                    }
                });
    }

    /**
     * Entry point of the download chain, called from the empty-table dialog and the drawer's
     * update item. It shows dlg and, on success, replaces all states and moves on to getCities
     * with a fresh retry count of 0.
     */
    public void getStates(final boolean getCus, final int retryCount) {

        // The heading check keeps retries from adding a second heading, and it also means dlg.show
        // runs only on the first attempt of a chain.
        if (!cityMsg.toString().contains("در حال دریافت استان ها...")) {

            cityMsg.append("در حال دریافت استان ها...\n");
            dlg.setMessage(cityMsg.toString());
            dlg.show();
        }

        Ion.with(this)
                .load(AppContext.BaseUrl + "get_state")
                .setTimeout(10000)
                .as(new TypeToken<ApiResponse<States>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<States>>() {
                    @Override
                    public void onCompleted(Exception e, ApiResponse<States> result) {
                        try {
                            // States are replaced only on a successful result; a false result
                            // leaves the old rows in place, shows the server's message, closes
                            // the dialog and never goes on to cities.
                            if (result.isResult()) {
                                // Deleting and saving run on the thread that delivers the
                                // callback, not in a background task as cities and customers do.
                                State.deleteAll(State.class);
                                State.saveInTx(result.getObjects().getStates());
                                cityMsg.append(result.getObjects().getStates().size() + " استان ذخیره شد.\n");
                                dlg.setMessage(cityMsg.toString());

                                getCities(getCus, 0);
                            } else {
                                Toast.makeText(MyRunshitActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                dlg.dismiss();
                                cityMsg = new StringBuilder();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // Any failure here retries, as getCustomersInfo does, up to
                            // CUSTOMER_INFO_RETRY_TIME times; then the dialog closes.
                            if (retryCount < CUSTOMER_INFO_RETRY_TIME)
                                getStates(getCus, retryCount + 1);
                            else {
                                Toast.makeText(MyRunshitActivity.this, "مشکل در برقراری ارتباط", Toast.LENGTH_LONG).show();
                                dlg.dismiss();
                                cityMsg = new StringBuilder();
                            }
                        }
                    }
                });
    }

    /**
     * Last step of the chain, reached only from getCities when getCus is true. It downloads the
     * current user's customers and replaces the CustomerUser table, then closes the dialog two
     * seconds after the save.
     */
    public void getCustomersInfo(final int retryCount) {
        if (!cityMsg.toString().contains("در حال دریافت اطلاعات مشتری ها ...")) {
            cityMsg.append("در حال دریافت اطلاعات مشتری ها ...\n");
            dlg.setMessage(cityMsg.toString());
        }
        AppContext.getCurrentUser().getUserNo();
        // The user number goes straight into the query string: user 57 gives
        // my_customer?input={"current_user":57}.
        Ion.with(this)

                .load(AppContext.BaseUrl + "my_customer?input={\"current_user\":" + AppContext.getCurrentUser().getUserNo() + "}")
                .setTimeout(10000)
                .as(new TypeToken<ApiResponse<CustomerUserModel>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<CustomerUserModel>>() {
                    @Override
                    public void onCompleted(Exception e, final ApiResponse<CustomerUserModel> result) {
                        try {
                            // Follows the same pattern as getCities: count and delete on the
                            // calling thread, then a transactional save in the background.
                            AsyncTask<ApiResponse<CustomerUserModel>, Void, Void> task = new AsyncTask<ApiResponse<CustomerUserModel>, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    cityMsg.append(result.getObjects().getUsers().size() + " اطلاعات مشتری دریافت شد.\n");
                                    CustomerUser.deleteAll(CustomerUser.class);
                                }

                                @Override
                                protected Void doInBackground(ApiResponse<CustomerUserModel>... apiResponses) {
                                    CustomerUser.saveInTx(apiResponses[0].getObjects().getUsers());
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    cityMsg.append("اطلاعات مشتری ها ذخیره شدند.\n");
                                    dlg.setMessage(cityMsg.toString());
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dlg.dismiss();
                                            cityMsg = new StringBuilder();
                                        }
                                    }, 2000);
                                }
                            };
                            if (result.isResult())
                                task.execute(result);
                            else {
                                Toast.makeText(MyRunshitActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                dlg.dismiss();
                                cityMsg = new StringBuilder();
                            }
                        } catch (Exception e1) {
                            // Retries here print no trace. Only the final failure prints one and
                            // chooses its message by the caught exception's type: ConnectException
                            // gets the connection message, anything else the customer-data
                            // message.
                            if (retryCount < CUSTOMER_INFO_RETRY_TIME)
                                getCustomersInfo(retryCount + 1);
                            else {
                                e1.printStackTrace();
                                String message;
                                if (e1 instanceof ConnectException)
                                    message = "مشکل در برقراری ارتباط";
                                else
                                    message = "مشکلی در دریافت اطلاعات مشتری رخ داده";
                                Toast.makeText(MyRunshitActivity.this, message, Toast.LENGTH_LONG).show();
                                dlg.dismiss();
                                cityMsg = new StringBuilder();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the remain_available body, e.g. {"current_user":57}. If JSONObject.put throws, an
     * empty string is sent instead.
     */
    private String createRemainBarcodeJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_user", AppContext.getCurrentUser().getUserNo());
            return jsonObject.toString();
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Builds the fetch_credit body {"agent": username}; an empty string is sent if put throws.
     */
    private String createFetchCreditJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("agent", AppContext.getCurrentUser().getUsername());
            return jsonObject.toString();
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Builds the same {"agent": username} body for the add-credit dialog.
     */
    private String createAgentUserNameJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("agent", AppContext.getCurrentUser().getUsername());
            return jsonObject.toString();
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Request codes matched against requestCode in onRequestPermissionsResult: 174 for location,
     * 173 for storage.
     */
    private static int MY_LOCATION_REQUEST_CODE = 174;
    private static int MY_Storage_REQUEST_CODE = 173;

    /**
     * On API 30+ without all-files access, shows a non-cancellable dialog whose only button opens
     * the system all-files-access settings. The dialog is kept in alertDialog so a later resume
     * can close it.
     */
    public void askForStoragePermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            alertDialog = new AlertDialog.Builder(this).setMessage("برای نسخه های اندروید 11 به بالا نیاز به این دسترسی به فایلها میباشد،" +
                    " لطفا از قسمت تنظیمات و انتخاب برنامه چاپار دسترسی لازم را بدهید ")
                    .setCancelable(false)
                    .setPositiveButton("ادامه", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                        }
                    })
                    .create();
            alertDialog.show();

        }
    }

    /**
     * Closes the stored dialog only on API 30+ once all-files access is granted and the dialog is
     * still showing. It does nothing when the dialog was never created.
     */
    private void checkForClosingStoragePermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 174 (location) is handled; the storage result with 173 changes nothing here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 174:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // This check needs at least two results with both denied; it shows a message
                    // and finishes the activity.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, "برای ادامه برنامه نیاز به این دسترسی\u200cها می باشد.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    // The first result decides the rest: a grant starts the sync. A denial sends
                    // the user to the app's settings and closes the screen, but only when the
                    // system will not show a rationale anymore.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startGeneralSync();
                    } else {
                        boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                        // If it's the first time user deny to request for this permission, the showRationale will return true, otherwise it will return false.
                        if (!showRationale) {
                            // The user has previously denied this permission; send them to the app settings.
                            Toast.makeText(this, "برنامه برای اجرا نیاز به دسترسی به موقعیت مکانی دارد، از تنظیمات برنامه این دسترسی را بدهید", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Back closes an open drawer first; only with the drawer closed does it leave the activity or
     * pop the scanner fragment.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        }else {
            super.onBackPressed();
        }
    }
}
