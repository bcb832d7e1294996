/*
 * Drives a courier's runsheet screen. It fetches either a pickup list or a delivery runsheet from
 * the server, merges the server order with a locally saved custom order, and shows the result in a
 * RecyclerView whose rows can be reordered by dragging. The field value picks the mode:
 * "pickup_man" selects the pickup branch and any other value the delivery branch, while methodUrl
 * names the pickup endpoint and decides which address supplies map points. getItems is the entry
 * point and runs again on every swipe-to-refresh; it rebuilds the adapter, and the network
 * callbacks then fill its list and switch the loading, error, empty or loaded panels through
 * loadParentOption. Separate paths look up one consignment number, online or from the local store,
 * and build a driving route through the distinct item locations.
 */
package com.dravimex.deliver.viewModels;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.NewAddPickupActivity;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.UI.adapters.RunsheetAdapter;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.Consignment;
import com.dravimex.deliver.api.models.requests.Cons;
import com.dravimex.deliver.common.GPSTracker;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.infrastructure.ServerHelper;
import com.dravimex.deliver.models.RunsheetSequenceModel;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.orderStatus.Geo;
import com.dravimex.deliver.models.pickup.PickupSheetSequenceModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each view reference below is looked up once in the constructor from the hosting activity, except
 * two: rvRunsheet, which getItems looks up again on every call, and fab, which initFabs looks up.
 */
public class RunshitItemViewModel extends BaseViewModel<RunshitItem> {

    /**
     * These observable fields back the data-binding getters below; each setter stores the value
     * and raises the matching BR id so bound views refresh.
     */
    private ObservableField<Boolean> showProgress = new ObservableField<>(false);
    private ObservableField<String> runshitEmptyText = new ObservableField<>("در حال دریافت سفارشات");
    private ObservableField<Boolean> showEmptyText = new ObservableField<>(true);
    private ObservableField<String> consNo = new ObservableField<>("");
    /**
     * The mode switch, read throughout. "pickup_man" selects the pickup branch in getItems, onMove
     * and loadParentOption, while the default "delivery_man" or any other value selects delivery.
     * It is also the top-level key of the pickup request JSON.
     */
    private ObservableField<String> field = new ObservableField<>("delivery_man");
    /**
     * The endpoint name appended to BaseUrl, used only for the pickup fetch; the delivery fetch
     * always uses "runsheet". createValidGeosList also reads it and takes sender locations only
     * when it equals "pickup_sheet", so set it together with field for the map points to follow
     * the mode.
     */
    private ObservableField<String> methodUrl = new ObservableField<>("runsheet");
    /**
     * Replaced by a new instance on every getItems call. Methods that read it, such as
     * RunsheetIsNullOrEmpty and createValidGeosList, assume getItems has already run.
     */
    private RunsheetAdapter adapter;
    private RecyclerView rvRunsheet;

    private SwipeRefreshLayout swipeToRefresh;

    private FloatingActionButton fab;
    /**
     * Flipped by fabClick; no other code in this class reads it.
     */
    private boolean isFABOpen;
    /**
     * Guards the drag helper so it is attached only on the first getItems call, even though
     * getItems runs again on every refresh.
     */
    private boolean isItemTouchHelperAttached;
    /**
     * The adapter position where the current drag began. onSelectedChanged sets it and onMove
     * compares it against each move target.
     */
    private int startDraggingPosition;
    /**
     * Holds the row being dragged, because onSelectedChanged receives a null holder when the drag
     * ends and that row's indicator still has to be hidden at that moment.
     */
    private RunsheetAdapter.VH movingVh;
    private BaseActivity baseActivity;


    // views for switching 
    private ProgressBar progressBar;
    private TextView tvProgress;
    private View progressBar1, progressBar2, progressBar3;
    private View notFound1, notFound2, notFound3;
    private View loadingParent;
    private TextView loadStatus;
    private LinearLayout runsheetInfo;
    private TextView totalPaymentContent, itemsCountContent, consCountValue;
    private LinearLayout downloadRunsheet;
    /**
     * These are the states loadParentOption accepts. Any other int leaves only the loading panel
     * shown, with the passed text.
     */
    private static final int ON_LOADING = 0;
    private static final int ON_LOADED = 1;
    private static final int ON_ERROR = 2;
    private static final int ON_NO_DATA = 3;

    /**
     * Starts from an empty RunshitItem model.
     */
    public RunshitItemViewModel(@NonNull Context context) {
        this(context, new RunshitItem());
    }

    /**
     * The context must be a BaseActivity whose layout already holds every id looked up here, so
     * build this view model after the activity's content view is set. A different context type
     * fails the cast, and a swipeToRefresh or txtSearch that is not found leaves a null reference,
     * so the listener calls on it throw.
     */
    public RunshitItemViewModel(@NonNull Context context, @NonNull RunshitItem model) {
        super(context, model);
        baseActivity = ((BaseActivity) getCurrentContext());
        swipeToRefresh = baseActivity.findViewById(R.id.swipeToRefresh);

        progressBar = baseActivity.findViewById(R.id.progress_bar);
        tvProgress = baseActivity.findViewById(R.id.tv_progress);
        progressBar1 = baseActivity.findViewById(R.id.progress_bar_1);
        progressBar2 = baseActivity.findViewById(R.id.progress_bar_2);
        progressBar3 = baseActivity.findViewById(R.id.progress_bar_3);
        notFound1 = baseActivity.findViewById(R.id.not_found_1);
        notFound2 = baseActivity.findViewById(R.id.not_found_2);
        notFound3 = baseActivity.findViewById(R.id.not_found_3);
        loadingParent = baseActivity.findViewById(R.id.loading_parent);
        loadStatus = baseActivity.findViewById(R.id.load_status);
        runsheetInfo = baseActivity.findViewById(R.id.runsheetInfo);
        totalPaymentContent = baseActivity.findViewById(R.id.totalPaymentContent);
        itemsCountContent = baseActivity.findViewById(R.id.itemsCountContent);
        consCountValue = baseActivity.findViewById(R.id.consCountValue);
        downloadRunsheet = baseActivity.findViewById(R.id.downloadRunsheet);


        // Pull-to-refresh reruns the whole fetch. The response and error callbacks in getItems
        // clear the refreshing spinner.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getItems();
            }
        });


        EditText txtSearch = baseActivity.findViewById(R.id.txtSearch);
        // Enter or the D-pad center key triggers a search on key-down only and returns true to
        // consume the event. Other keys and key-up events return false and go to default handling.
        // searchCons ignores its view argument and checks consNo instead.
        txtSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    searchCons(txtSearch);
                    return true;
                }
                return false;
            }
        });

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box also runs searchCons. If consNo is empty at that point, the
                // 17-character check fails and the invalid-code toast appears.
                if (s.length() == 0) {
                    searchCons(txtSearch);
                }


            }
        });

    }

    @Bindable
    public Boolean getShowProgress() {
        return showProgress.get();
    }

    public RunshitItemViewModel setShowProgress(Boolean showProgress) {
        this.showProgress.set(showProgress);
        notifyPropertyChanged(BR.showProgress);
        return this;
    }

    /**
     * runshitEmptyText and showEmptyText have no setters in this class, so bindings see only their
     * initial values.
     */
    @Bindable
    public String getRunshitEmptyText() {
        return runshitEmptyText.get();
    }

    @Bindable
    public Boolean getShowEmptyText() {
        return showEmptyText.get();
    }

    @Bindable
    public String getConsNo() {
        return consNo.get();
    }

    /**
     * Holds the consignment number that searchCons validates and sends.
     */
    public RunshitItemViewModel setConsNo(String consNo) {
        this.consNo.set(consNo);
        notifyPropertyChanged(BR.consNo);
        return this;
    }

    @Bindable
    public String getField() {
        return field.get();
    }

    public RunshitItemViewModel setField(String field) {
        this.field.set(field);
        notifyPropertyChanged(BR.field);
        return this;
    }

    @Bindable
    public String getMethodUrl() {
        return methodUrl.get();
    }

    public RunshitItemViewModel setMethodUrl(String methodUrl) {
        this.methodUrl.set(methodUrl);
        notifyPropertyChanged(BR.methodUrl);
        return this;
    }

    /**
     * Rebuilds the list on every call. A fresh adapter over an empty list replaces the old one at
     * once, so the rows disappear until the request finishes and its callback appends items and
     * calls notifyDataSetChanged. Both branches read the locally saved order, request the server
     * list, merge the two with sortRunsheet, save the merged order back, and turn it into items.
     */
    public void getItems() {
        // The loading state is posted instead of set directly. When getItems runs on the UI
        // thread, the runnable executes after this method returns; by then rvRunsheet, which
        // loadParentOption uses, has been looked up below, even on the first call.
        swipeToRefresh.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadParentOption(ON_LOADING, "");
                                }
                            }
        );
        // The response callbacks append items to this list, which is the one handed to the
        // adapter's constructor.
        List<RunshitItem> runshit = new ArrayList<>();

        rvRunsheet = baseActivity.findViewById(R.id.myRunshitListView);
        Log.d("RunsheetTest", "rv hashCode : " + rvRunsheet.hashCode());

        // The boolean tells the adapter whether the rows are pickups.
        adapter = new RunsheetAdapter(runshit, getField().equals("pickup_man"));

        adapter.setRvItemClickListener(new RunsheetAdapter.RVItemClickListener() {
            @Override
            public void onItemClickListener(RunshitItem runshitItem) {
                // The shared order-status payment list is emptied before each detail screen opens,
                // here and in both search paths.
                AppContext.getOrderStatus().getPayment().clear();
                Intent intent = new Intent(baseActivity.getApplicationContext(), RunshitDetailActivity.class);
                intent.putExtra("runshit", runshitItem);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context instead of an activity; without the flag Android throws when
                // starting it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                baseActivity.getApplicationContext().startActivity(intent);
            }
        });
        rvRunsheet.setAdapter(adapter);


        if (!isItemTouchHelperAttached) {
            // The drag directions are UP and DOWN and the swipe flags are 0, so rows can be
            // reordered by dragging but never swiped away; that is why onSwiped is empty.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView,
                                      RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

                    if (getField().equals("pickup_man")) {
                        Log.d("RunsheetTest", "dataBase Pickup sorted list before move  :             " + PickupSheetSequenceModel.listAll(PickupSheetSequenceModel.class).toString());
                    } else {
                        Log.d("RunsheetTest", "dataBase Runsheet sorted list before move  :           " + RunsheetSequenceModel.listAll(RunsheetSequenceModel.class).toString());
                    }

                    RunsheetAdapter.VH sourceVH = (RunsheetAdapter.VH) source;
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();


                    // circleIc marks a row that now sits somewhere other than where its drag
                    // began. For a drag that started at position 2, a move targeting 3 shows it,
                    // and dragging back until the target is 2 hides it again.
                    if (startDraggingPosition != toPosition) {
                        // current item is being swapping (moved)
                        sourceVH.circleIc.setVisibility(View.VISIBLE);
                    } else {
                        sourceVH.circleIc.setVisibility(View.GONE);
                    }

                    Log.d("RunsheetTest", "runsheet list before move  :                " + adapter.getList().toString());
                    // The list is swapped in place and the adapter is told about this single move,
                    // so the row animates instead of the whole list redrawing.
                    Collections.swap(adapter.getList(), fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    Log.d("RunsheetTest", "runsheet list after move  :                " + adapter.getList().toString());

                    // After every swap the whole current order is written back: the table is
                    // cleared and refilled with one row per consignment number, in list order. The
                    // next getItems reads this table as the custom order, so a drag survives a
                    // refresh.
                    if (getField().equals("pickup_man")) {
                        List<PickupSheetSequenceModel> data = new ArrayList<>();
                        for (RunshitItem runshitItem : adapter.getList()) {
                            PickupSheetSequenceModel model = new PickupSheetSequenceModel();
                            model.setConsignmentNumber(runshitItem.getConsignmentNo());
                            data.add(model);
                        }

                        Log.d("RunsheetTest", "new sorted runshitItems after move  :                   " + runshit.toString());
                        Log.d("RunsheetTest", "new adapter list after move  :                           " + adapter.getList().toString());

                        PickupSheetSequenceModel.deleteAll(PickupSheetSequenceModel.class);
                        PickupSheetSequenceModel.saveInTx(data);

                        Log.d("RunsheetTest", "dataBase pickup sorted list after move  :     " + PickupSheetSequenceModel.listAll(PickupSheetSequenceModel.class).toString());

                    } else {
                        Log.d("RunsheetTest", "dataBase runsheet sorted list middle of move  : " + RunsheetSequenceModel.listAll(RunsheetSequenceModel.class).toString());
                        List<RunsheetSequenceModel> data = new ArrayList<>();
                        for (RunshitItem runshitItem : adapter.getList()) {
                            RunsheetSequenceModel model = new RunsheetSequenceModel();
                            model.setConsignmentNumber(runshitItem.getConsignmentNo());
                            data.add(model);
                        }

                        RunsheetSequenceModel.deleteAll(RunsheetSequenceModel.class);
                        RunsheetSequenceModel.saveInTx(data);
                        Log.d("RunsheetTest", "dataBase runsheet sorted list after move  : " + RunsheetSequenceModel.listAll(RunsheetSequenceModel.class).toString());
                    }


                    // Returning true tells ItemTouchHelper that the move was applied.
                    return true;
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    super.onSelectedChanged(viewHolder, actionState);
                    if (viewHolder != null) {
                        // if viewHolder is not null, set and start moving indicator
                        movingVh = (RunsheetAdapter.VH) viewHolder;
                    }
                    // When a drag starts, the row's indicator is shown and the start position is
                    // recorded for onMove. When the state returns to idle, the remembered row's
                    // indicator is hidden and the reference cleared.
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        if (viewHolder != null) {
                            RunsheetAdapter.VH vh = (RunsheetAdapter.VH) viewHolder;
                            vh.indicator.setVisibility(View.VISIBLE);
                            startDraggingPosition = viewHolder.getAdapterPosition();
                        }
                        // disable scrolling by Swipe To Refresh if item is currently moving
                        swipeToRefresh.setEnabled(false);
                    } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                        if (movingVh != null) {
                            movingVh.indicator.setVisibility(View.GONE);
                            movingVh = null;
                        }
                        // re-enable scrolling by Swipe To Refresh if item movement ends
                        swipeToRefresh.setEnabled(true);
                    }

                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            });
            // Attached once only. isItemTouchHelperAttached stays true for the life of this view
            // model, so later calls keep the helper on the RecyclerView it first joined.
            itemTouchHelper.attachToRecyclerView(rvRunsheet);
            isItemTouchHelperAttached = true;
        }


        // Pickup mode hides the totals header and the download button, which only the delivery
        // branch fills and wires up.
        if (getField().equals("pickup_man")) {
            baseActivity.findViewById(R.id.runsheetInfo).setVisibility(View.GONE);
            downloadRunsheet.setVisibility(View.GONE);
            List<String> customPickupSequence = new ArrayList<>();

            // The stored custom order, as consignment numbers in the saved row order.
            List<PickupSheetSequenceModel> db_list = PickupSheetSequenceModel.listAll(PickupSheetSequenceModel.class);
            for (PickupSheetSequenceModel pickupSequenceModel : db_list) {
                customPickupSequence.add(pickupSequenceModel.getConsignmentNumber());
            }

            List<String> serverPickupSequence = new ArrayList<>();
            // A one-element array lets the anonymous callback store a new list. Java inner classes
            // may capture only effectively final locals, and here the array reference stays final
            // while its element changes.
            List<String>[] sortedPickupSequence = new List[]{new ArrayList<>()};

            String input = createPickupUrlJson();

            // The pickup endpoint comes from methodUrl, with the JSON appended as the input query
            // value.
            String url = AppContext.BaseUrl + getMethodUrl() + "?input=" + input;
            ServerHelper
                    .newInstance(getCurrentContext())
                    .getRunsheet()
                    .fetchCN(url, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {

                                // Expects a JSON body with an objects member, which Gson maps to
                                // Consignment. If that member is missing or the JSON is malformed,
                                // a JSONException is thrown and lands in the catch.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject objects = jsonObject.getJSONObject("objects");
                                Consignment consignment = new Gson().fromJson(objects.toString(), Consignment.class);

                                for (Cons con : consignment.getConsignments()) {
                                    serverPickupSequence.add(con.getConsignmentNo());
                                }

                                // The merged order puts saved numbers that are still on the server
                                // first, then new server numbers in server order.
                                sortedPickupSequence[0] = sortRunsheet(serverPickupSequence, customPickupSequence);

                                List<PickupSheetSequenceModel> pickupSheetSequenceModels = new ArrayList<>();
                                for (String cn : sortedPickupSequence[0]) {
                                    PickupSheetSequenceModel model = new PickupSheetSequenceModel();
                                    model.setConsignmentNumber(cn);
                                    pickupSheetSequenceModels.add(model);
                                }

                                // Replacing the saved order with the merged one drops numbers the
                                // server no longer returns.
                                PickupSheetSequenceModel.deleteAll(PickupSheetSequenceModel.class);
                                PickupSheetSequenceModel.saveInTx(pickupSheetSequenceModels);


                                ArrayList<Cons> listCons = new ArrayList<>();

                                // Reorders the server consignments to follow the merged list with
                                // a nested scan. Each sorted number adds every consignment whose
                                // number equals it exactly, so n numbers cost n squared
                                // comparisons.
                                for (int y = 0; y < sortedPickupSequence[0].size(); y++)
                                    for (int x = 0; x < consignment.getConsignments().size(); x++) {
                                        Cons cons = consignment.getConsignments().get(x);
                                        if (sortedPickupSequence[0].get(y).equals(cons.getConsignmentNo())) {
                                            listCons.add(cons);
                                        }
                                    }
                                // Each item carries its consignment and its payable amount.
                                for (Cons cons : listCons) {
                                    RunshitItem runshitItem = new RunshitItem();
                                    runshitItem.setConsignment(cons);
                                    runshitItem.setPayable(cons.getPayable());
                                    runshit.add(runshitItem);
                                }

                                // An empty server list shows the no-data panel instead of an empty
                                // RecyclerView.
                                if (runshit.isEmpty()) {
                                    loadParentOption(ON_NO_DATA, "");
                                } else {
                                    loadParentOption(ON_LOADED, "");
                                }

                                // showNavigationIcon runs after the list is filled, because it
                                // reads the adapter's items to decide whether the route button
                                // appears.
                                adapter.notifyDataSetChanged();
                                showNavigationIcon();

                            } catch (Exception ex) {
                                // A ConnectException gets the connection-problem text, and any
                                // other exception gets the generic data-error text. The finally
                                // block stops the refresh spinner in both cases.
                                loadParentOption(ON_ERROR, ex instanceof ConnectException ? "مشکل در برقراری ارتباط" : "خطا در دریافت اطلاعات");
                            } finally {
                                swipeToRefresh.setRefreshing(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(@NonNull VolleyError error) {
                            // Volley transport failures, such as timeouts or HTTP error statuses,
                            // arrive here instead of onResponse, so this path must stop the
                            // spinner itself.
                            Log.e("", error.toString());
                            loadParentOption(ON_ERROR, "مشکل در برقراری ارتباط");
                            swipeToRefresh.setRefreshing(false);
                        }
                    });

        } else {
            baseActivity.findViewById(R.id.runsheetInfo).setVisibility(View.VISIBLE);
            downloadRunsheet.setVisibility(View.VISIBLE);
            // The download button opens the runsheet page for the current username through
            // ACTION_VIEW, and whichever app claims the URL handles it.
            downloadRunsheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://portal.courier.example/runsheet.php?username=" + AppContext.getCurrentUser().getUsername();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getCurrentContext().startActivity(i);
                }
            });
            List<String> customRunsheetSequence = new ArrayList<>();

            List<RunsheetSequenceModel> db_list = RunsheetSequenceModel.listAll(RunsheetSequenceModel.class);
            for (RunsheetSequenceModel runsheetSequenceModel : db_list) {
                customRunsheetSequence.add(runsheetSequenceModel.getConsignmentNumber());
            }

            List<String> serverRunsheetSequence = new ArrayList<>();
            List<String>[] sortedRunsheetSequence = new List[]{new ArrayList<>()};

            String input = createDeliveryUrlJson();

            // Here the endpoint is fixed to runsheet regardless of methodUrl, and the input key is
            // fixed to delivery_man.
            String url = AppContext.BaseUrl + "runsheet" + "?input=" + input;
            ServerHelper
                    .newInstance(getCurrentContext())
                    .getRunsheet()
                    .fetchLastManifest(url, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject objects = jsonObject.getJSONObject("objects");
                                Consignment consignment = new Gson().fromJson(objects.toString(), Consignment.class);

                                // The total payment is parsed as a Double and printed with grouping
                                // and no decimals. For example, "1234567" prints as "1,234,567".
                                totalPaymentContent.setText(String.format("%,.0f", Double.valueOf(consignment.getTotalPayment())));
                                // The header values are set before the list is built. An exception
                                // later in this block still sends the panel to the error state,
                                // which hides the header.
                                itemsCountContent.setText(consignment.getPackageCount());
                                consCountValue.setText(consignment.getWbCount());

                                for (Cons con : consignment.getConsignments()) {
                                    serverRunsheetSequence.add(con.getConsignmentNo());
                                }

                                // Same merge-and-save step as the pickup branch, but against the
                                // delivery order table.
                                sortedRunsheetSequence[0] = sortRunsheet(serverRunsheetSequence, customRunsheetSequence);

                                List<RunsheetSequenceModel> runsheetSequenceModels = new ArrayList<>();
                                for (String cn : sortedRunsheetSequence[0]) {
                                    RunsheetSequenceModel model = new RunsheetSequenceModel();
                                    model.setConsignmentNumber(cn);
                                    runsheetSequenceModels.add(model);
                                }

                                RunsheetSequenceModel.deleteAll(RunsheetSequenceModel.class);
                                RunsheetSequenceModel.saveInTx(runsheetSequenceModels);
                                Log.d("RunsheetTest", "sortedList after fetch runsheet : " + sortedRunsheetSequence[0].toString());

                                ArrayList<Cons> listCons = new ArrayList<>();

                                for (int y = 0; y < sortedRunsheetSequence[0].size(); y++)
                                    for (int x = 0; x < consignment.getConsignments().size(); x++) {
                                        Cons cons = consignment.getConsignments().get(x);
                                        if (sortedRunsheetSequence[0].get(y).equals(cons.getConsignmentNo())) {
                                            listCons.add(cons);
                                        }
                                    }
                                for (Cons cons : listCons) {
                                    RunshitItem runshitItem = new RunshitItem();
                                    runshitItem.setConsignment(cons);
                                    runshitItem.setPayable(cons.getPayable());
                                    runshit.add(runshitItem);
                                }

                                if (runshit.isEmpty()) {
                                    loadParentOption(ON_NO_DATA, "");
                                } else {
                                    loadParentOption(ON_LOADED, "");
                                }

                                adapter.notifyDataSetChanged();
                                showNavigationIcon();
                                // kept for the offline search (searchCons)
                                RunshitItem.insertDataToDB(new ArrayList<>(runshit));

                            } catch (Exception ex) {
                                // Every exception here, a ConnectException included, shows the
                                // generic data-error text.
                                loadParentOption(ON_ERROR, "خطا در دریافت اطلاعات");
                            } finally {
                                swipeToRefresh.setRefreshing(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(@NonNull VolleyError error) {
                            Log.e("", error.toString());
                            loadParentOption(ON_ERROR, "مشکل در برقراری ارتباط");
                            swipeToRefresh.setRefreshing(false);
                        }
                    });

        }

    }

    /**
     * Orders the server numbers by the saved custom order. Each custom number that matches a
     * server number after trimming is added, and the matched value is removed from a copy of the
     * server list; the copy's leftovers are then appended in server order. Example: server [A, B,
     * C] and custom [C, X, A] give finalList [C, A] and leftovers [B], so the result is [C, A, B];
     * X is dropped because the server lacks it. Null entries never match, and a null server entry
     * ends up among the leftovers.
     */
    private List<String> sortRunsheet(List<String> serverSequence, List<String> customSequence) {
        List<String> finalList = new ArrayList<>();
        // serverSequence must be an ArrayList, because it is cast to call clone. The copy lets
        // matched values be removed while the original is still being iterated, which would
        // otherwise throw a ConcurrentModificationException.
        List<String> serverList = (List<String>) ((ArrayList<String>) serverSequence).clone();

        for (String a : customSequence) {
            for (String b : serverSequence) {
                if (a != null && b != null && a.trim().equals(b.trim())) {
                    finalList.add(a);
                    // remove deletes only the first equal entry. With a server list of [A, A] and
                    // a custom list of [A], both copies match and each match removes one, so the
                    // result is [A, A].
                    serverList.remove(a);
                }
            }
        }
        finalList.addAll(serverList);
        return finalList;
    }


    /**
     * Builds the pickup input JSON under the current field key. Example: field "pickup_man" and
     * username "u1" give {"pickup_man":{"no":"u1"}}. On a JSONException it returns an empty
     * string, so the request goes out with an empty input value.
     */
    private String createPickupUrlJson() {
        String input;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject currentUser = new JSONObject();
            currentUser.put("no", AppContext.getCurrentUser().getUsername());
            jsonObject.put(getField(), currentUser);
            input = jsonObject.toString();
            return input;
        } catch (JSONException ex) {
            return input = "";
        }
    }

    /**
     * Same shape with the key fixed to delivery_man; username "u1" gives
     * {"delivery_man":{"no":"u1"}}.
     */
    private String createDeliveryUrlJson() {
        String input;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject currentUser = new JSONObject();
            currentUser.put("no", AppContext.getCurrentUser().getUsername());
            jsonObject.put("delivery_man", currentUser);
            input = jsonObject.toString();
            return input;
        } catch (JSONException ex) {
            return input = "";
        }
    }


    /**
     * Looks up the FAB and flips isFABOpen; showFABMenu and closeFABMenu only set the flag.
     */
    public void fabClick(View view) {
        initFabs();

        if (isFABOpen) {
            closeFABMenu();
        } else {
            showFABMenu();
        }
    }

    private FloatingActionButton initFabs() {
        fab = baseActivity.findViewById(R.id.fab);
        return fab;
    }

    private void showFABMenu() {
        isFABOpen = true;
    }

    private void closeFABMenu() {
        isFABOpen = false;
    }


    /**
     * Looks up one consignment, online through the fetch_cn endpoint when a network is available
     * and otherwise from the local store. Only a number that passes the format check is looked up.
     * Example: "54", then 12 more characters, then "101" is 17 long and passes; a 16-character
     * number, or one starting with "55", fails.
     */
    public void searchCons(View view) {

        // The progress views appear before validation. They are hidden again when the check fails
        // and when the online callback runs.
        isShowingProgress(true);
        // consignment number must be 17 characters, start with 54 or 64 and end with 101
        if (getConsNo().length() != 17 ||
                !((getConsNo().startsWith("54") || getConsNo().startsWith("64")) &&
                        getConsNo().endsWith("101"))) {
            isShowingProgress(false);
            Toast.makeText(getCurrentContext(), "کد بسته اشتباه است", Toast.LENGTH_LONG).show();
            return;
        }

        String url = AppContext.BaseUrl + "fetch_cn";

        // Network availability picks the path up front; a request that fails later does not fall
        // back to the local store.
        if (Helper.isNetworkAvailable(getCurrentContext())) {

            Log.d("fethCnRequest", "input = {\"cn\":\"" + getConsNo() + "\",\"code\":\"" + AppContext.getCurrentUser().getUserNo() + "\"}");
            Log.d("fethCnRequest", "current user =" + AppContext.getCurrentUser().getUserNo());

            // Ion sends two queries: input, a JSON string holding cn and code, where code is the
            // current user's number; and current_user. The TypeToken parses the body into
            // ApiResponse of Consignment.
            Ion.with(getCurrentContext())
                    .load(url)
                    .addQuery("input", "{\"cn\":\"" + getConsNo() + "\",\"code\":\"" + AppContext.getCurrentUser().getUserNo() + "\"}")
                    .addQuery("current_user", AppContext.getCurrentUser().getUserNo())
                    .as(new TypeToken<ApiResponse<Consignment>>() {
                    })
                    .setCallback(new FutureCallback<ApiResponse<Consignment>>() {
                        @Override
                        public void onCompleted(Exception e, ApiResponse<Consignment> result) {
                            isShowingProgress(false);
                            try {
                                // A transport or parse exception is rethrown so the shared catch
                                // prints it. No dialog or toast is shown in that case.
                                if (e != null) {
                                    throw e;
                                }

                                // A success without consignments is reported as not found.
                                if (result.isResult() && !result.getObjects().getConsignments().isEmpty()) {
                                    List<RunshitItem> consignmentList = new ArrayList<>();
                                    List<Cons> consList = result.getObjects().getConsignments();
                                    // Only the first returned consignment is opened, even when
                                    // several come back.
                                    if (consList.size() > 0) {
                                        consignmentList.add(new RunshitItem(consList.get(0)));
                                    }
                                    consignmentList.get(0).getIsPickup();

                                    AppContext.getOrderStatus().getPayment().clear();
                                    Intent intent = new Intent(baseActivity.getApplicationContext(), RunshitDetailActivity.class);
                                    intent.putExtra("runshit", consignmentList.get(0));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    baseActivity.getApplicationContext().startActivity(intent);
                                    rvRunsheet.setVisibility(View.VISIBLE);
                                    loadingParent.setVisibility(View.GONE);
                                } else {
                                    // Reached when the server reports failure or returns no
                                    // consignments.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentContext());
                                    builder.setTitle("نتیجه درخواست");
                                    builder.setMessage("بسته " + getConsNo() + "یافت نشد");
                                    builder.setPositiveButton("تایید", null);
                                    builder.show();
                                }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        } else {
            // Offline lookup. In this class only the delivery fetch calls insertDataToDB, so this
            // view model never stores pickup items for it.
            RunshitItem runshit = RunshitItem.searchRunshitFromDB(getConsNo());
            if (runshit != null) {
                AppContext.getOrderStatus().getPayment().clear();
                Intent intent = new Intent(baseActivity.getApplicationContext(), RunshitDetailActivity.class);
                intent.putExtra("runshit", runshit);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                baseActivity.getApplicationContext().startActivity(intent);
                rvRunsheet.setVisibility(View.VISIBLE);
                loadingParent.setVisibility(View.GONE);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentContext());
                builder.setTitle("نتیجه آفلاین درخواست");
                builder.setMessage("بسته " + getConsNo() + "یافت نشد");
                builder.setPositiveButton("تایید", null);
                builder.show();
            }

        }


    }

    /**
     * Shows or hides the search progress bar and its label together.
     */
    private void isShowingProgress(boolean value) {
        if (value) {
            tvProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            tvProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }


    public RunsheetAdapter getAdapter() {
        return adapter;
    }

    /**
     * Opens the form for adding a pickup.
     */
    public void openPickupForm(View view) {
        Intent intent = new Intent(getCurrentContext(), NewAddPickupActivity.class);
        getCurrentContext().startActivity(intent);
    }

    /**
     * Guards routing. An empty list shows a toast; otherwise the valid, distinct locations are
     * checked and, if any remain, handed to a maps app.
     */
    public void openRouting(View view) {
        if (RunsheetIsNullOrEmpty()) {
            Toast.makeText(getCurrentContext(), "بسته ای وجود ندارد", Toast.LENGTH_SHORT).show();
            return;
        }
        checkRunsheetLocationsValidation();
    }

    /**
     * Reads the tracker's current latitude and longitude into a Geo, which becomes the route
     * origin.
     */
    private Geo fetchCurrentGeo() {
        GPSTracker gpsTracker = GPSTrackerSingletonClient.getInstance();
        return new Geo().setLat(gpsTracker.getLatitude()).setLng(gpsTracker.getLongitude());
    }

    /**
     * fab_rout is shown only when the list has items and at least one of them has a usable,
     * distinct location; in every other case it is hidden.
     */
    private void showNavigationIcon() {
        if (!RunsheetIsNullOrEmpty()) {
            List<Geo> validGeos = new ArrayList<>();
            validGeos = createValidGeosList();
            if (!validGeos.isEmpty()) {
                baseActivity.findViewById(R.id.fab_rout).setVisibility(View.VISIBLE);
                return;
            }
        }
        baseActivity.findViewById(R.id.fab_rout).setVisibility(View.GONE);
    }

    /**
     * True only when the adapter's list exists and is empty; a null list yields false. The adapter
     * itself must already be set by getItems.
     */
    private boolean RunsheetIsNullOrEmpty() {
        return adapter.getList() == null ? false : adapter.getList().isEmpty();
    }

    private void checkRunsheetLocationsValidation() {
        List<Geo> validGeos = new ArrayList<>();
        validGeos = createValidGeosList();

        if (validGeos.isEmpty()) {
            Toast.makeText(getCurrentContext(), "امکان مسیریابی برای این نقاط وجود ندارد", Toast.LENGTH_SHORT).show();
        } else {
            // The cast holds because createValidGeosList always builds an ArrayList.
            openRoutingApp((ArrayList<Geo>) validGeos);
        }
    }

    /**
     * Collects one Geo per distinct location, in list order. In pickup_sheet mode it reads each
     * item's sender, in any other mode its receiver. Points that are null or have a zero latitude
     * or longitude are skipped, and a point equal in both coordinates to one already kept is
     * dropped. Example: receivers at (35.7, 51.4), (35.7, 51.4) and (0, 51.4) give a single point.
     */
    private ArrayList<Geo> createValidGeosList() {
        List<Geo> geos = new ArrayList<>();

        for (RunshitItem item : adapter.getList()) {
            Geo geo = null;
            if (getMethodUrl().equals("pickup_sheet")) {
                geo = item.getSender().getGeo();
            } else {
                geo = item.getReceiver().getGEO();
            }

            if (isGeoNullOrInvalid(geo)) continue;

            boolean isAlreadyExists = false;
            for (Geo cachedGeo : geos) {
                isAlreadyExists = areGeosSame(geo, cachedGeo);
                if (isAlreadyExists) break;
            }
            if (!isAlreadyExists) geos.add(geo);

        }
        return (ArrayList<Geo>) geos;
    }

    /**
     * Compares the boxed coordinates with equals, so only exactly equal values count as the same
     * place.
     */
    private boolean areGeosSame(Geo geo1, Geo geo2) {
        return geo1.getLat().equals(geo2.getLat()) &&
                geo1.getLng().equals(geo2.getLng());
    }

    /**
     * The null checks come before the zero comparisons, so unboxing for == 0 never meets a null.
     * An exact 0 in either coordinate is treated as a missing location.
     */
    private boolean isGeoNullOrInvalid(Geo geo) {
        return geo == null || geo.getLat() == null || geo.getLng() == null
                || geo.getLat() == 0 || geo.getLng() == 0;
    }

    private void openRoutingApp(ArrayList<Geo> geos) {
        String uri = generateMapUri(geos);
        startMapIntent(uri);

    }
    
    /**
     * Tries Google Maps first by setting its package. If it is not installed, the same URL goes to
     * any app that handles it, such as a browser, and a toast appears only when nothing can open
     * it.
     */
    private void startMapIntent(String uri){
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uri));
        intent.setPackage("com.google.android.apps.maps");
        try
        {
            getCurrentContext().startActivity(intent);
        }
        catch(ActivityNotFoundException ex)
        {
            try
            {
                Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(uri));
                getCurrentContext().startActivity(unrestrictedIntent);
            }
            catch(ActivityNotFoundException innerEx)
            {
                Toast.makeText(getCurrentContext(), "Please install a maps application", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Google Maps directions URL: origin is the current location, destination is the last point,
    // the remaining points are passed as waypoints separated by '|'
    private String generateMapUri(ArrayList<Geo> routPoints) {
        Geo currentLocation = fetchCurrentGeo();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://www.google.com/maps/dir/?api=1");
        stringBuilder.append("&origin=");
        stringBuilder.append(currentLocation.getLat() + "," + currentLocation.getLng());
        stringBuilder.append("&destination=");

        // Example: points (1,2), (3,4) and (5,6) produce destination=5,6 and waypoints=1,2|3,4,
        // while a single point sets only the destination. routPoints must not be empty;
        // checkRunsheetLocationsValidation ensures this before calling.
        if (routPoints.size() == 1) {
            stringBuilder.append(routPoints.get(0).getLat());
            stringBuilder.append(",");
            stringBuilder.append(routPoints.get(0).getLng());
        } else {
            stringBuilder.append(routPoints.get(routPoints.size() - 1).getLat() + "," + routPoints.get(routPoints.size() - 1).getLng());
            stringBuilder.append("&waypoints=");
            for (int i = 0; i < routPoints.size() - 1; i++) {
                stringBuilder.append(routPoints.get(i).getLat() + "," + routPoints.get(i).getLng());
                // The separator follows every waypoint except the last one, at index size - 2.
                if (i != routPoints.size() - 2) stringBuilder.append("|");
            }
        }


        // Driving mode is always requested, whatever the number of points.
        stringBuilder.append("&travelmode=driving");
        return String.valueOf(stringBuilder);
    }

    /**
     * Hides every state view and the list, sets the passed text, then turns on the views for the
     * given state. ON_ERROR keeps the passed text, while ON_LOADING and ON_NO_DATA replace it with
     * fixed messages. ON_LOADED hides the loading panel and shows the list. rvRunsheet must
     * already be looked up by getItems.
     */
    public void loadParentOption(int state, String _loadStatus) {
        loadingParent.setVisibility(View.VISIBLE);
        rvRunsheet.setVisibility(View.GONE);
        runsheetInfo.setVisibility(View.GONE);
        progressBar1.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);
        progressBar3.setVisibility(View.GONE);
        notFound1.setVisibility(View.GONE);
        notFound2.setVisibility(View.GONE);
        notFound3.setVisibility(View.GONE);
        loadStatus.setText(_loadStatus);

        switch (state) {
            case ON_LOADING:
                loadingParent.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.VISIBLE);
                progressBar3.setVisibility(View.VISIBLE);
                loadStatus.setText("در حال دریافت اطلاعات از سرور");
                break;
            case ON_ERROR:
                loadingParent.setVisibility(View.VISIBLE);
                notFound1.setVisibility(View.VISIBLE);
                notFound2.setVisibility(View.VISIBLE);
                notFound3.setVisibility(View.VISIBLE);
                break;
            case ON_LOADED:
                loadingParent.setVisibility(View.GONE);
                rvRunsheet.setVisibility(View.VISIBLE);
                // the header's totals belong to the delivery runsheet
                runsheetInfo.setVisibility(getField().equals("pickup_man") ? View.GONE : View.VISIBLE);
                break;
            case ON_NO_DATA:
                loadingParent.setVisibility(View.VISIBLE);
                notFound1.setVisibility(View.VISIBLE);
                notFound2.setVisibility(View.VISIBLE);
                notFound3.setVisibility(View.VISIBLE);
                loadStatus.setText("هیج بسته ای وجود ندارد");
                break;

        }
    }
}
