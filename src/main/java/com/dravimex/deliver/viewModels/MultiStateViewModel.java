/*
 * Backs a screen that gathers consignment numbers (typed, scanned or picked in a dialog) into a
 * list and posts them in one request that sets a status, driver and agent on all of them. The
 * constructor binds the views, the row adapter and the input listeners, and starts loading
 * drivers. getStatus and getAgents fill the status and agent spinners when called. Items live in
 * list, which the adapter shows directly, so each change is followed by a count refresh and
 * notifyDataSetChanged. send() posts only items still flagged hasError and shows them in progress,
 * and the response handler marks each one sent or failed and re-enables the send button.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.adapters.AgentAdapter;
import com.dravimex.deliver.UI.adapters.MultiStateItemAdapter;
import com.dravimex.deliver.UI.adapters.StatusAdapter;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.agent.AgentModel;
import com.dravimex.deliver.api.models.agent.AgentObjects;
import com.dravimex.deliver.api.models.requests.MultiStateOrderRequest;
import com.dravimex.deliver.api.models.requests.Order;
import com.dravimex.deliver.api.models.response.quote.MultiOrderRespone;
import com.dravimex.deliver.api.models.status.StatusModel;
import com.dravimex.deliver.api.models.status.StatusObjects;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.dialog.ChooseBarcodePeriodDialog;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.BeepSound;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.dravimex.deliver.infrastructure.Listener.DriverListListener;
import com.dravimex.deliver.infrastructure.UserArrayAdapter;
import com.dravimex.deliver.models.MultiStateItem;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.orderStatus.Geo;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiStateViewModel extends BaseViewModel<MultiStateItem> {

    /**
     * The adapter is given this same list object, so every change here must be followed by
     * adapter.notifyDataSetChanged() before the rows show it.
     */
    List<MultiStateItem> list = new ArrayList<MultiStateItem>();
    private boolean canUpdateUI = true;

    BaseActivity activity;

    /**
     * Stays null until getDrivers() receives a non-empty driver list; while it is null, send()
     * stops at the driver check and posts nothing.
     */
    UserArrayAdapter userArrayAdapter;
    ObservableField<String> consNo = new ObservableField<>("");
    EditText txtConsNo;
    private final Button btnMultiAdd;
    private final AppCompatSpinner multiPackageId;
    private final AppCompatSpinner multiAgentId;
    private ConstraintLayout rootView;
    private TextView consCount;
    private final ListView lstMultiItems;
    private final MultiStateItemAdapter adapter;
    AutoCompleteTextView driverATX;
    private ObservableField<Boolean> isSendEnable = new ObservableField<Boolean>(true);
    private ObservableField<Float> sendBtnAlpha = new ObservableField<Float>(1f);
    private ObservableField<String> buttonText;
    private ImageView barcodeIcon;
    /**
     * Static, so one queue is shared by every instance; send() creates it on first use from the
     * application context.
     */
    private static RequestQueue requestQueue;

    /**
     * The context must be a BaseActivity whose current layout contains every view id looked up
     * below, since the cast and the findViewById calls depend on it.
     */
    public MultiStateViewModel(Context context) {
        super(context);
        activity = (BaseActivity) getCurrentContext();
        rootView = activity.findViewById(R.id.rootConstraintLayout);
        consCount = activity.findViewById(R.id.tv_consCount);
        lstMultiItems = activity.findViewById(R.id.lstMultiItems);
        adapter = new MultiStateItemAdapter(getCurrentContext(), R.layout.multi_state_item, list);
        lstMultiItems.setAdapter(adapter);
        txtConsNo = activity.findViewById(R.id.txtConsNo);

        btnMultiAdd = activity.findViewById(R.id.btn_mutli_add);
        multiPackageId = activity.findViewById(R.id.multi_package_Id);
        multiAgentId = activity.findViewById(R.id.multi_agent_Id);
        driverATX = activity.findViewById(R.id.multi_driver_atx);
        barcodeIcon = activity.findViewById(R.id.imageView5);
        registerBarcodeIconLongClick();

        // Driver loading is asynchronous, so until it succeeds the autocomplete offers no
        // suggestions and send() refuses to post.
        getDrivers();
        // A long press on a row asks for confirmation before that row is removed.
        lstMultiItems.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

                internalShowMessage(position);
                return true;
            }
        });

        txtConsNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down event adds. One Enter press delivers both a down and an up
                // event, so the number is added once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            addCons(txtConsNo);
                            return true;
                    }
                }
                return false;
            }
        });

        txtConsNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {

                // Some input, such as a scanner, ends its text with a line separator. Seeing that
                // separator in the text triggers an add, as pressing Enter does. This runs after
                // the two-way binding has copied the text into consNo, which is set here to the
                // number without the separator.
                String lineSeparator = System.getProperty("line.separator");
                if (charSequence.toString().contains(lineSeparator)) {
                    setConsNo(charSequence.toString().trim());
                    addCons(txtConsNo);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        // Both overrides only call the base methods and add no behaviour of their own.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
            }
        });
    }

    /**
     * Notifying BR.isSendEnable makes the bound send button follow the value; send() pairs it with
     * setSendBtnAlpha to dim the button while a request runs.
     */
    public void setIsSendEnable(Boolean isSendEnable) {
        this.isSendEnable.set(isSendEnable);
        notifyPropertyChanged(BR.isSendEnable);
    }

    @Bindable
    public Boolean getIsSendEnable() {
        return this.isSendEnable.get();
    }

    public void setSendBtnAlpha(Float isSendEnable) {
        this.sendBtnAlpha.set(isSendEnable);
        notifyPropertyChanged(BR.sendBtnAlpha);
    }

    @Bindable
    public Float getSendBtnAlpha() {
        return this.sendBtnAlpha.get();
    }

    /**
     * Barcodes submitted from ChooseBarcodePeriodDialog are appended without the format check that
     * addCons applies, and any barcode that exactly matches an existing item is skipped.
     */
    private void registerBarcodeIconLongClick() {
        barcodeIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                ChooseBarcodePeriodDialog modal = new ChooseBarcodePeriodDialog(activity);
                modal.setSubmitBtnCallBack(new ChooseBarcodePeriodDialog.SubmitBtnCallBack() {
                    @Override
                    public void onSubmit(ArrayList<String> orderBarcode) {

                        // skip barcodes that are already in the list
                        barcodeLoop:
                        for (String i : orderBarcode) {
                            for (MultiStateItem x : list) {
                                if (x.getConNo().equals(i))
                                    continue barcodeLoop;
                            }
                            // Uses the same initial flags as addCons. hasError true marks the item
                            // as not yet sent, so the next send() includes it.
                            MultiStateItem item = new MultiStateItem();

                            item.setConNo(i);
                            item.setIsDone(false);
                            item.setShowProgress(false);
                            item.setShowImage(false);
                            item.setHasError(true);

                            list.add(item);
                        }
                        consCount.setText("تعداد بسته ها : " + list.size());
                        adapter.notifyDataSetChanged();
                    }
                });

                modal.show();
                return true;
            }
        });
    }

    /**
     * position is the row index captured at the long press. The row is removed only when the
     * positive button is pressed, and then the count label and list view are refreshed.
     */
    private void internalShowMessage(int position) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getCurrentContext());
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage("از حذف بسته اطمینان دارید؟");
        alertDialog.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                list.remove(position);
                consCount.setText("تعداد بسته ها : " + list.size());
                adapter.notifyDataSetChanged();
            }
        });
        alertDialog.setNegativeButton(R.string.reject, null);
        alertDialog.show();
    }

    @Bindable
    public String getConsNo() {
        return this.consNo.get();
    }

    /**
     * Returns this so calls can be chained. Notifying BR.consNo pushes the value back through the
     * two-way binding, which is how setConsNo("") empties the text field.
     */
    public MultiStateViewModel setConsNo(String consNo) {
        this.consNo.set(consNo);
        notifyPropertyChanged(BR.consNo);
        return this;
    }

    /**
     * Validates the current consNo, ignores duplicates and appends a new unsent item. An empty
     * value returns without any message.
     */
    public void addCons(View v) {

        if(getConsNo().length() == 0){
            return;
        }

        // A number is accepted only if it has exactly 17 characters, starts with 54103 or 6410 and
        // ends with 101. For example, a 17-character value starting 6410 and ending 101 passes,
        // while the same value with one digit dropped fails the length test, shows a toast and
        // keeps its text.
        if (getConsNo().length() != 17 || (!(getConsNo().startsWith("54103") || getConsNo().startsWith("6410")) || !getConsNo().endsWith("101"))) {
            Toast.makeText(getCurrentContext(), "شماره سفارش اشتباه است یا بارکد به درستی اسکن نشده", Toast.LENGTH_SHORT).show();
            return;
        }
        MultiStateItem item = new MultiStateItem();

        item.setConNo(getConsNo());
        item.setIsDone(false);
        item.setShowProgress(false);
        item.setShowImage(false);
        item.setHasError(true);

        // Duplicates are found by exact match. A number equal to the last item, as when the same
        // barcode is read twice in a row, just clears the field; a match with any earlier item
        // also shows a toast. With list [A, B], entering B clears quietly and entering A warns.
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getConNo().equals(item.getConNo())) {
                if (!item.getConNo().equals(list.get(list.size() - 1).getConNo())) {
                    Toast.makeText(getCurrentContext(), "شماره سفارش تکراری", Toast.LENGTH_SHORT).show();
                }
                txtConsNo.setText("");
                return;
            }
        }

        // Only a new valid number plays the beep and is added. consNo is then emptied, ready for
        // the next scan.
        BeepSound.play(getCurrentContext());
        list.add(item);
        consCount.setText("تعداد بسته ها : " + list.size());
        adapter.notifyDataSetChanged();
        setConsNo("");
    }

    /**
     * Asks for confirmation before emptying the whole list; the negative button only closes the
     * dialog.
     */
    public void clear(View view) {

        new AlertDialog.Builder(getCurrentContext()).setMessage("آیا از حذف تمامی بسته ها اطمینان دارید؟").setPositiveButton("بله", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                list.clear();
                consCount.setText("تعداد بسته ها : " + list.size());
                adapter.notifyDataSetChanged();
            }
        }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds one request from every pending item plus the chosen status, driver and agent, posts
     * it, and updates each row from the response.
     */
    public void send(View view) {
        // The driver is matched on the lowercased text in the autocomplete box. No match, or no
        // driver list loaded, means nothing is sent and the buttons stay enabled.
        User driverUser = (userArrayAdapter != null) ? userArrayAdapter.findDriverWithFullName(driverATX.getText().toString().toLowerCase()) : null;

        if (driverUser == null) {
            Toast.makeText(getCurrentContext(), "راننده نباید خالی باشد", Toast.LENGTH_LONG).show();
            return;
        }
        // The send button is disabled and dimmed until a response arrives. setButtonsEnable()
        // restores it on success, on listed errors, on a network error, or when the retry snackbar
        // times out or is swiped away.
        setIsSendEnable(false);
        setSendBtnAlpha(.5f);
        String sendURL = AppContext.BaseUrl + "update_status_multi";

        MultiStateOrderRequest multiModel = new MultiStateOrderRequest();
        Order order = new Order();
        boolean isTest = true;

        // Items with hasError false were confirmed sent by an earlier response and are left out,
        // so repeated sends carry only new or failed numbers. Each included row switches to a
        // progress indicator.
        for (MultiStateItem i : list) {
            if (i.getHasError()) {
                i.setIsDone(false);
                i.setShowImage(false);
                i.setShowProgress(true);

                order.getConsignmentNo().add(i.getConNo());
            }
        }

        StatusModel packageIdSelectedItem = (StatusModel) multiPackageId.getSelectedItem();
        // The spinner holds nothing until getStatus() fills it; in that case an empty status code
        // is sent.
        order.setStatus((packageIdSelectedItem != null) ? packageIdSelectedItem.getCode() : "");
        order.setCurrent_user(AppContext.getCurrentUser().getUserNo());
        order.setDriver(userArrayAdapter.findDriverWithFullName(driverATX.getText().toString().toLowerCase()).getUserNo());
        // With no agent loaded, an empty agent number is sent, as for the status.
        order.setAgent_no((multiAgentId.getSelectedItem() != null) ? ((AgentModel) multiAgentId.getSelectedItem()).getNo() : "");
        // The location is read from the shared GPS tracker at the moment of sending.
        order.setGeo(new Geo().setLat(GPSTrackerSingletonClient.getInstance().getLatitude()).setLng(GPSTrackerSingletonClient.getInstance().getLongitude()));
        order.setTest(isTest);
        multiModel.setOrder(order);

        // One Volley queue serves every send.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getCurrentContext().getApplicationContext());

        Gson gson = new Gson();
        // The whole request model is serialised to JSON here; getParams below sends it as the
        // "input" form field.
        String input = gson.toJson(multiModel);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Gson gson = new Gson();
                        // Each error entry is read as number@message. The part before "@" is
                        // searched for inside every item's number, and the part after becomes that
                        // item's shown result. For example, "X@text" flags every item whose number
                        // contains X.
                        MultiOrderRespone multiOrderRespone = gson.fromJson(response, MultiOrderRespone.class);

                        Iterator<String> iterator = multiOrderRespone.getObjects().getError().iterator();

                        boolean hasErrors = false;
                        while (iterator.hasNext()) {
                            String item = iterator.next();

                            for (MultiStateItem i : list) {
                                if (i.getConNo().contains(item.split("@")[0])) {
                                    i.setHasError(true);
                                    i.setIsDone(false);
                                    i.setResult(item.split("@")[1]);
                                    i.setShowImage(true);
                                    i.setShowProgress(false);
                                    hasErrors = true;

                                }
                            }
                        }

                        // Any flagged error ends handling here: a toast asks the user to check the
                        // marked rows, and the buttons come back without the success list being
                        // processed.
                        if (hasErrors) {
                            Toast.makeText(getCurrentContext(), "اشکالی در برخی از بسته ها وجود دارد، ابتدا بسته های مشخص شده را بررسی کنید", Toast.LENGTH_SHORT).show();
                            setButtonsEnable();
                            return;
                        }

                        // A non-empty runsheet means the batch was accepted. If result is also
                        // true, each number in the success list is marked done with a sent label.
                        // The server message is shown whether or not result is true.
                        if (!multiOrderRespone.getObjects().getRunsheet().trim().isEmpty()) {
                            if (multiOrderRespone.getResult()) {

                                for (String item : multiOrderRespone.getObjects().getSuccess()) {

                                    for (MultiStateItem i : list) {
                                        if (i.getConNo().equals(item)) {
                                            i.setHasError(false);
                                            i.setIsDone(true);
                                            i.setResult("ارسال شد");
                                            i.setShowImage(true);
                                            i.setShowProgress(false);
                                        }
                                    }
                                }
                            }
                            Toast.makeText(activity, multiOrderRespone.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty runsheet shows a right-to-left snackbar for 8 * 1000 ms.
                            // Its action dismisses it and runs the whole send again, passing the
                            // send button.
                            Snackbar snackbar = Snackbar.make(rootView, "ایجاد مانیفست با خطا مواجه شد", 8 * 1000);
                            ViewCompat.setLayoutDirection(snackbar.getView(), ViewCompat.LAYOUT_DIRECTION_RTL);
                            snackbar.setAction("تلاش مجدد", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    snackbar.dismiss();
                                    send(activity.findViewById(R.id.btn_send));
                                }
                            });
                            snackbar.addCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    super.onDismissed(transientBottomBar, event);

                                    // Dismissing the snackbar by timeout or swipe also re-enables
                                    // the buttons; its action (which dismisses it by hand) sends
                                    // again, and that send re-enables them when it ends.
                                    if (event != DISMISS_EVENT_ACTION && event != DISMISS_EVENT_MANUAL)
                                        setButtonsEnable();
                                }
                            });
                            snackbar.show();
                        }

                        // Runs after both runsheet branches, refreshing the rows and re-enabling
                        // the send button.
                        setButtonsEnable();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A 403 deletes every stored User and opens LoginActivity in a new,
                        // cleared task. The send button is not re-enabled on this path, because
                        // the task is cleared.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                            Toast.makeText(AppContext.context, "توکن نامعتبر است", Toast.LENGTH_SHORT).show();
                            User.deleteAll(User.class);
                            Intent intent = new Intent(AppContext.context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            AppContext.context.startActivity(intent);
                        } else {
                            Toast.makeText(getCurrentContext(), "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show();
                            setButtonsEnable();
                        }
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("input", input);
                params.put("auth", AppContext.getCurrentUser().getToken());
                return params;
            }
        };

        // Sets a 50-second initial timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Redraws the rows, whose flags the response has just changed, and restores the send button to
     * enabled and full opacity.
     */
    private void setButtonsEnable() {
        adapter.notifyDataSetChanged();
        setIsSendEnable(true);
        setSendBtnAlpha(1f);
    }

    /**
     * Fetches the status list for group 1 with Ion and installs it in the package spinner. Any
     * exception while reading the result is caught and printed, leaving the spinner as it was.
     */
    public void getStatus() {
        String url = AppContext.BaseUrl + "status_list";
        Ion.with(getCurrentContext())
                .load(url)
                .addQuery("input", "{\"group\":\"1\"}")
                .as(new TypeToken<ApiResponse<StatusObjects>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<StatusObjects>>() {
                    @Override
                    public void onCompleted(Exception e, ApiResponse<StatusObjects> result) {
                        try {
                            StatusAdapter adapter = new StatusAdapter(getCurrentContext(), android.R.layout.simple_list_item_1, result.getObjects().getStatus());
                            multiPackageId.setAdapter(adapter);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the neighbouring agents for the current user number and installs them in the agent
     * spinner only when the agent list is present. If it is absent, or an exception occurs, the
     * spinner keeps its old adapter.
     */
    public void getAgents() {
        String url = AppContext.BaseUrl + "fetch_neighbor";
        String input = "{\"current_user\":\"" + AppContext.getCurrentUser().getUserNo() + "\"}";

        Ion.with(getCurrentContext())
                .load(url)
                .addQuery("input", input)
                .as(new TypeToken<ApiResponse<AgentObjects>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<AgentObjects>>() {
                    @Override
                    public void onCompleted(Exception e, ApiResponse<AgentObjects> result) {
                        try {
                            if (result.getObjects().getAgent() != null) {

                                AgentAdapter adapter = new AgentAdapter(getCurrentContext(), android.R.layout.simple_list_item_1, result.getObjects().getAgent());
                                multiAgentId.setAdapter(adapter);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads drivers through DataHelper. An empty result or an error leaves userArrayAdapter as it
     * was, so the autocomplete keeps any earlier suggestions.
     */
    public void getDrivers() {
        DataHelper.getDriver(getCurrentContext(), new DriverListListener() {
            @Override
            public void onSuccessListener(ArrayList<User> result) {
                if (result.size() > 0) {
                    userArrayAdapter = new UserArrayAdapter(getCurrentContext(), android.R.layout.select_dialog_item);
                    userArrayAdapter.setUsers(result);
                    // Suggestions appear only after two characters are typed.
                    driverATX.setThreshold(2);
                    driverATX.setAdapter(userArrayAdapter);
                }
            }

            @Override
            public void onErrorListener(Exception ex, String message) {

            }
        });
    }

}
