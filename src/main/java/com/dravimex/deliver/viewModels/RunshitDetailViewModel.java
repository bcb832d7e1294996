/*
 * Drives a detail screen for one RunshitItem, wiring views of the hosting BaseActivity and sending
 * the current user's status changes for that consignment to the server. The constructor finds the
 * receiver-edit panel views, fills customer suggestions in the background and attaches listeners;
 * setRunshitModel then sets the accept button to the pickup or delivery path. The reject path runs
 * getStatusesList, whose dialog stores selectedCode and calls changeOrderStatus, which opens
 * another screen, shows the document sheet that later calls updateNHStatus, or calls updateStatus
 * at once. State passes between these steps through fields (selectedCode, submitButton, imagesDoc,
 * description, baseActivity) and through the object AppContext.getOrderStatus() returns, so the
 * status dialog must run before a chosen status is handled.
 */
package com.dravimex.deliver.viewModels;

import static android.app.Activity.RESULT_OK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.PickupAddInfoActivity;
import com.dravimex.deliver.UI.PrintPreviewActivity;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.UI.fragment.DocumentListFragment;
import com.dravimex.deliver.api.models.requests.Cons;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.CustomArrayAdapter;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.infrastructure.PrintDialogClick;
import com.dravimex.deliver.models.CustomerUser;
import com.dravimex.deliver.models.FileModel;
import com.dravimex.deliver.models.FilesSizeModel;
import com.dravimex.deliver.models.LocalPickup;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.api.models.status.StatusModel;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.orderStatus.Geo;
import com.dravimex.deliver.models.orderStatus.OrderStatus;
import com.dravimex.deliver.models.pickup.Cn;
import com.dravimex.deliver.models.pickup.Pickup;
import com.dravimex.deliver.models.pickup.Receiver;
import com.dravimex.deliver.models.pickup.Sender;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.yalantis.ucrop.UCrop;

import id.zelory.compressor.Compressor;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two bindable properties, runshitModel and showProgress, are each stored in an ObservableField;
 * their setters call notifyPropertyChanged so bound layouts refresh on every set.
 */
public class RunshitDetailViewModel extends BaseViewModel<RunshitItem> {


    /**
     * Current item on screen; replaced through setRunshitModel, which also reapplies the accept
     * button and visibility rules, and read by the requests and intents that need the consignment
     * number or item data.
     */
    private ObservableField<RunshitItem> runshitModel;
    /**
     * Drives a bound progress indicator; set true at the start of updateNHStatus and back to false
     * when either update request answers or fails with an error other than 403.
     */
    private ObservableField<Boolean> showProgress;
    /**
     * Set from the current context in setRunshitModel and changeOrderStatus; the constructor's
     * local variable of the same name does not assign this field, so the document sheet's submit
     * callback relies on changeOrderStatus having run first.
     */
    BaseActivity baseActivity;
    private LinearLayout rootLayout;
    /**
     * Last update_status URL built by updateNHStatus or updateStatus; later in both methods a
     * local url for the geo-point request hides this field.
     */
    String url;
    /**
     * Statuses from the last status_list answer; dialog rows are built in the same order, so a row
     * position indexes straight into this list.
     */
    ArrayList<StatusModel> statuses = new ArrayList<>();
    /**
     * Row chosen in the status dialog, reset to -1 each time a dialog is built.
     */
    int selectedStatusPosition;
    /**
     * Code of the chosen status, set when the dialog is submitted and read by changeOrderStatus
     * case 2; it stays null until then.
     */
    String selectedCode;
    /**
     * Uris of cropped document images: customOnActivityResult adds them, showDocuments passes the
     * list to each new sheet, and updateNHStatus turns them into files to upload.
     */
    ArrayList<Uri> imagesDoc;
    /**
     * Sheet that collects images and a note for the NH status; showDocuments replaces it with a
     * new instance each time, and crop results and updateNHStatus talk to the latest one.
     */
    DocumentListFragment documentListFragment;
    /**
     * Note typed in the document sheet, kept here through its callback so a reopened sheet shows
     * it again and updateNHStatus sends it as the status note.
     */
    String description;
    /**
     * Submit button of the most recent status dialog; null until a dialog has been built, hence
     * the null checks before failure paths enable it again.
     */
    Button submitButton;
    private LinearLayout new_receiver;
    private LinearLayout edit_receiver;
    private LinearLayout new_receiver_content;
    private ImageView dismiss_ic;
    private ImageView done_ic;
    private EditText taxId;
    private AutoCompleteTextView atx_receiverCustomer;
    /**
     * Every CustomerUser row, loaded in the background by loadReceiverAtx; the suggestion click
     * searches this full list, not only the filtered names.
     */
    List<CustomerUser> customerUsers;
    /**
     * User number of the customer picked from the suggestions; sent as receiver by
     * performEditReceiver and checked by the done button, and null until a suggestion is clicked.
     */
    String selectedCustomer;
    ProgressBar loading;
    private LinearLayout receiverLinear;
    private LinearLayout taxIdLinear;

    /**
     * Casts the context to BaseActivity, so it must be one, and needs the activity's layout
     * already set because every view is looked up here at once. The first DocumentListFragment
     * gets the still empty image list as its images argument.
     */
    public RunshitDetailViewModel(Context currentContext, RunshitItem model) {
        super(currentContext, model);
        BaseActivity baseActivity = (BaseActivity) currentContext;
        rootLayout = baseActivity.findViewById(R.id.order_detail_activity);
        edit_receiver = baseActivity.findViewById(R.id.edit_receiver);
        new_receiver = baseActivity.findViewById(R.id.new_receiver);
        new_receiver_content = baseActivity.findViewById(R.id.new_receiver_content);
        receiverLinear = baseActivity.findViewById(R.id.receiver_linear);
        taxIdLinear = baseActivity.findViewById(R.id.tax_id_linear);
        taxId = baseActivity.findViewById(R.id.tax_id);
        dismiss_ic = baseActivity.findViewById(R.id.dismiss_ic);
        done_ic = baseActivity.findViewById(R.id.done_ic);
        loading = baseActivity.findViewById(R.id.receiver_loading);
        atx_receiverCustomer = baseActivity.findViewById(R.id.atx_receiver_customer);
        // Started before the listeners below are attached; it hides the panel inputs behind the
        // spinner until the customer query finishes.
        loadReceiverAtx();
        runshitModel = new ObservableField<>(model);
        showProgress = new ObservableField<>(false);

        imagesDoc = new ArrayList<>();
        documentListFragment = new DocumentListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("images", imagesDoc);
        documentListFragment.setArguments(args);

        // Opening the panel swaps the edit button for it; the dismiss icon does the reverse.
        edit_receiver.setOnClickListener(view -> {
            new_receiver.setVisibility(View.VISIBLE);
            edit_receiver.setVisibility(View.GONE);
        });

        // Cancelling empties both inputs and shows both rows again, undoing the hiding done by the
        // tax id watcher and the suggestion click.
        dismiss_ic.setOnClickListener(view -> {
            atx_receiverCustomer.setText("");
            taxId.setText("");
            taxIdLinear.setVisibility(View.VISIBLE);
            receiverLinear.setVisibility(View.VISIBLE);
            new_receiver.setVisibility(View.GONE);
            edit_receiver.setVisibility(View.VISIBLE);
        });

        done_ic.setOnClickListener(view -> {

            // The spinner replaces the inputs before validation, so a failed check must restore
            // both, as the early return does.
            new_receiver.setEnabled(false);
            setEditReceiverEnable(false);

            // At least one of a picked customer or a typed tax id is required; with either set the
            // request goes out.
            if(selectedCustomer == null && taxId.getText().toString().isEmpty()){
                Toast.makeText(currentContext, "یکی از فیلدها را پر کنید", Toast.LENGTH_SHORT).show();
                new_receiver.setEnabled(true);
                setEditReceiverEnable(true);
                return;
            }

            // performEditReceiver and fetchUpdatedCn restore the panel inputs on each answer or
            // error they receive.
            performEditReceiver();

        });

        // Typing a tax id hides the customer row and clearing it shows the row again, so only one
        // way of naming the receiver is offered at a time; the suggestion click hides the tax id
        // row the same way.
        taxId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().isEmpty()) {
                    receiverLinear.setVisibility(View.VISIBLE);
                } else {
                    receiverLinear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses a new empty RunshitItem in place of a given one.
     */
    public RunshitDetailViewModel(Context context) {
        this(context, new RunshitItem());
    }

    /**
     * Fills the customer suggestions: the query runs off the main thread, then the adapter is
     * attached and the panel inputs shown again on the main thread.
     */
    public void loadReceiverAtx() {
        setEditReceiverEnable(false);
        new AsyncTask<Void, Void, Void>() {

            List<String> customerUsersNameList = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                // The full list stays in the field for the click handler while only qualifying
                // names go to the suggestions: a non-empty company name and payment_method 2. For
                // example rows (A, 2), (B, 1) and (empty name, 2) yield just A.
                customerUsers = CustomerUser.listAll(CustomerUser.class);
                if (customerUsers.size() > 0) {
                    for (int i = 0; i < customerUsers.size(); i++) {
                        if (customerUsers.get(i).getCompanyName() != null && customerUsers.get(i).getCompanyName().length() > 0 && customerUsers.get(i).getPayment_method() != null && customerUsers.get(i).getPayment_method() == 2) {
                            customerUsersNameList.add(customerUsers.get(i).getCompanyName());
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Customers are offered only when some exist; with an empty table the receiver
                // can still be named by its tax id.
                if (customerUsers.size() > 0) {
                    CustomArrayAdapter customArrayAdapter = new CustomArrayAdapter(Realm.getApplicationContext(), android.R.layout.select_dialog_item);
                    customArrayAdapter.setStrings(customerUsersNameList);
                    // Suggestions appear once two characters are typed.
                    atx_receiverCustomer.setThreshold(2);
                    atx_receiverCustomer.setAdapter(customArrayAdapter);
                }
                setEditReceiverEnable(true);
            }
        }.execute();

        // Maps the clicked name back to a customer by company name; when two customers share a
        // name, the first one in customerUsers wins. If no name matches, selectedCustomer keeps
        // its previous value.
        atx_receiverCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedCustomerName = (String) parent.getItemAtPosition(position);
                parent.getAdapter().getItem(position);
                for (CustomerUser cust : customerUsers) {
                    if (cust.getCompanyName() != null && cust.getCompanyName().equals(selectedCustomerName)) {
                        selectedCustomer = cust.getUserNo();
                        break;
                    }
                }
                taxIdLinear.setVisibility(View.GONE);
                Log.d("sd", "sd");

            }
        });

    }

    /**
     * true shows the inputs and hides the spinner, false does the opposite; the panel itself keeps
     * its visibility either way.
     */
    private void setEditReceiverEnable(boolean enable) {
        if(enable) {
            loading.setVisibility(View.GONE);
            new_receiver_content.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.VISIBLE);
            new_receiver_content.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the chosen receiver for the current consignment with the last known position, then
     * reloads the consignment on success.
     */
    private void performEditReceiver() {
        // Position is read from the shared GPS tracker at call time.
        Geo geo = new Geo().setLat(GPSTrackerSingletonClient.getInstance().getLatitude()).setLng(GPSTrackerSingletonClient.getInstance().getLongitude());
        JSONObject allObject = null;

        try {
            allObject = new JSONObject();
            JSONObject object = new JSONObject();
            JSONObject objectGeo = new JSONObject();
            objectGeo.put("lat", geo.getLat());
            objectGeo.put("lng", geo.getLng());
            object.put("consignment_no", getRunshitModel().getConsignmentNo());
            // Android's JSONObject.put removes the key when the value is null, so with only a tax
            // id the body has no receiver field; the tax id is sent even when empty. The body
            // looks like {"order":{"consignment_no":…,"tax_id":…,"geo":{"lat":…,"lng":…}}}.
            object.put("receiver", selectedCustomer);
            object.put("tax_id", taxId.getText().toString());
            object.put("geo", objectGeo);
            allObject.put("order", object);

            allObject.toString();
        } catch (JSONException err) {
        }
        AndroidNetworking.post(AppContext.BaseUrl + "updateReceiver/")
                .addJSONObjectBody(allObject)
                .setTag("remain_available")
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optBoolean gives false when result is missing, so such a reply counts as
                        // a failure; optString gives an empty string when message is absent.
                        boolean result = response.optBoolean("result");
                        String message = response.optString("message");
                        if(result) {
                            fetchUpdatedCn();
                        } else {
                            Toast.makeText(getCurrentContext(), message, Toast.LENGTH_SHORT).show();
                            new_receiver.setEnabled(true);
                            setEditReceiverEnable(true);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        Toast.makeText(getCurrentContext(), "مشکلی رخ داد", Toast.LENGTH_SHORT).show();
                        new_receiver.setEnabled(true);
                        setEditReceiverEnable(true);
                    }
                });
    }

    /**
     * Reloads the consignment after a receiver change so the screen shows the server's updated
     * data.
     */
    private void fetchUpdatedCn() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("cn", getRunshitModel().getConsignmentNo());
            object.put("code", AppContext.getCurrentUser().getUserNo());
        } catch (JSONException e) {
        }
        // The JSON built above, holding cn and the current user's number as code, goes in the
        // input query parameter.
        AndroidNetworking.get(AppContext.BaseUrl + "fetch_cn/")
                .addQueryParameter("input", object.toString())
                .setTag("remain_available")
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            boolean result = object.optBoolean("result");
                            String message = object.optString("message");
                            // The message is shown whenever it is non-empty, on success as well as
                            // on failure.
                            if(!message.isEmpty()) {
                                Toast.makeText(getCurrentContext(), message, Toast.LENGTH_SHORT).show();
                            }
                            if(result) {
                                // A malformed successful response is caught silently.
                                JSONObject objects = object.getJSONObject("objects");
                                JSONArray arrCons = objects.getJSONArray("cons");
                                // Only the first entry of objects.cons is used; it becomes the
                                // consignment of a fresh RunshitItem, and setRunshitModel
                                // reapplies the accept button and visibility rules.
                                JSONObject objCon = arrCons.getJSONObject(0);
                                Cons cons = new Gson().fromJson(objCon.toString(), Cons.class);
                                RunshitItem runshitItem = new RunshitItem();
                                runshitItem.setConsignment(cons);
                                setRunshitModel(runshitItem);
                                // The edit button was hidden when the panel opened; it comes back
                                // only if setRunshitModel's receiver rule just made it visible.
                                new_receiver.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                        }
                        // Whatever the answer, the panel is usable again when it is next shown.
                        new_receiver.setEnabled(true);
                        setEditReceiverEnable(true);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(getCurrentContext(), "مشکلی رخ داد", Toast.LENGTH_SHORT).show();
                        new_receiver.setEnabled(true);
                        setEditReceiverEnable(true);
                    }
                });
    }

    @Bindable
    public RunshitItem getRunshitModel() {
        return runshitModel.get();
    }

    /**
     * Besides storing and notifying, applies screen rules that depend on the item: the payment
     * code label, the receiver edit button, the accept button label and action, and the action
     * panel's visibility. The payment code view is only made visible here, never hidden.
     */
    public void setRunshitModel(RunshitItem newValue) {
        baseActivity = (BaseActivity) getCurrentContext();
        this.runshitModel.set(newValue);
        notifyPropertyChanged(BR.runshitModel);

        //payment code
        if (newValue.getPaymentCode() != null && !newValue.getPaymentCode().isEmpty()) {
            TextView paymentCodeTxt = (TextView) baseActivity.findViewById(R.id.paymentCode);
            paymentCodeTxt.setVisibility(View.VISIBLE);
            paymentCodeTxt.setText("شناسه پرداخت : " + newValue.getPaymentCode());
        }

        // The edit button is shown when the item is a pickup, payment terms are not "1", or the
        // cash method is 2; for example isPickup "false", terms "1" and cash method 1 leave it as
        // it was.
        if (!newValue.getConsignment().getIsPickup().equals("false") || !newValue.getConsignment().getTermsOfPayment().equals("1") || newValue.getConsignment().getCashMethod() == 2) {
            edit_receiver.setVisibility(View.VISIBLE);
        }

        // parseBoolean is true only for the text "true", ignoring case; any other value takes the
        // delivery branches.
        if (Boolean.parseBoolean(newValue.getConsignment().getIsPickup())) {
            ((TextView) ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_accept)).setText("PU");
            ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeOrderStatus(view, 0);
                }
            });
        } else if (newValue.getConsignment().getStatus() != null) {
            ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeOrderStatus(view, 1);
                }
            });
            ((TextView) ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_accept)).setText("OK");
            // The check uses contains on the upper-cased status, so "ok" or any status text
            // holding OK hides the action panel.
            if (newValue.getConsignment().getStatus().toUpperCase().contains("OK")) {
                ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_parent).setVisibility(View.GONE);
            } else {
                ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_parent).setVisibility(View.VISIBLE);
            }
        } else {
            ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_parent).setVisibility(View.VISIBLE);
        }
    }

    @Bindable
    public Boolean getShowProgress() {
        return showProgress.get();
    }

    public void setShowProgress(Boolean newValue) {
        this.showProgress.set(newValue);
        notifyPropertyChanged(BR.showProgress);
    }

    /**
     * Loads the negative statuses for this item type and shows them in a single-choice dialog; the
     * reject button stays disabled and dimmed until the request answers or fails.
     */
    public void getStatusesList() {

        Button reject = ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_reject);
        reject.setEnabled(false);
        reject.setAlpha(0.6f);
        RequestQueue queue = Volley.newRequestQueue(getCurrentContext());
        JsonObject jsonObject = new JsonObject();
        // type is 1 for a pickup and 0 otherwise, so the input is for example
        // {"type":1,"negative":"1"}, appended to the URL as is.
        jsonObject.addProperty("type", Boolean.parseBoolean(getRunshitModel().getConsignment().getIsPickup()) ? 1 : 0);
        jsonObject.addProperty("negative", "1");

        String url = AppContext.BaseUrl + "status_list?input=" + jsonObject;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Button reject = ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_reject);
                reject.setEnabled(true);
                reject.setAlpha(1f);
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(response);
                    boolean result = jsonResponse.getBoolean("result");

                    if (result) {
                        JSONObject object = jsonResponse.getJSONObject("objects");
                        String statusesData = object.getJSONArray("status").toString();
                        Gson gson = new Gson();
                        // The list is replaced, not merged, so positions from an older dialog no
                        // longer apply.
                        statuses = gson.fromJson(statusesData, new TypeToken<List<StatusModel>>() {
                        }.getType());
                        AlertDialog.Builder alertdialog1 = new AlertDialog.Builder(getCurrentContext());
                        View view = (((BaseActivity) getCurrentContext()).getLayoutInflater().inflate(R.layout.statuses_list_modal, null));
                        alertdialog1.setView(view);

                        // Rows show each status's persianNote, in list order.
                        ArrayList<String> statusesNames = new ArrayList<>();
                        for (StatusModel strStatus : statuses) {
                            statusesNames.add(strStatus.getPersianNote());
                        }
                        ListView listView = view.findViewById(R.id.statusLV);
                        submitButton = view.findViewById(R.id.submitBtn);
                        selectedStatusPosition = -1;
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                selectedStatusPosition = position;
                            }
                        });
                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each new dialog starts with no row chosen (-1), so a row must
                                // be chosen before submitting.
                                if (selectedStatusPosition == -1) {
                                    Toast.makeText(getCurrentContext(), "ابتدا وضعیتی را انتخاب کنید", Toast.LENGTH_SHORT).show();
                                } else {
                                    selectedCode = statuses.get(selectedStatusPosition).getCode();
                                    // Submit stays disabled while the status is processed; the
                                    // failure paths of the update methods and the document sheet's
                                    // cancel enable it again.
                                    submitButton.setEnabled(false);
                                    submitButton.setAlpha(.5f);
                                    changeOrderStatus(view, 2);
                                }
                            }
                        });
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        listView.setAdapter(new ArrayAdapter(getCurrentContext(), android.R.layout.simple_list_item_single_choice, statusesNames));
                        alertdialog1.show();

                    } else {
                        Toast.makeText(getCurrentContext(), jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                        Button reject1 = ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_reject);
                        reject1.setEnabled(true);
                        reject1.setAlpha(1f);
                    }

                } catch (JSONException e) {
                    // The reject button is restored before the parse error is rethrown unchecked.
                    Button reject1 = ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_reject);
                    reject1.setEnabled(true);
                    reject1.setAlpha(1f);
                    throw new RuntimeException(e);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Button reject = ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_reject);
                reject.setEnabled(true);
                reject.setAlpha(1f);
            }
        });
        // Thirty-second timeout per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(url);
        queue.add(request);
    }

    /**
     * from selects the path: 0 pickup, 1 delivery, 2 a status chosen in the dialog. Each path
     * records its code on the object from AppContext.getOrderStatus(); the update methods fetch
     * that object again there, so they depend on the call returning the same object each time.
     */
    public void changeOrderStatus(View view, int from) {
        baseActivity = (BaseActivity) getCurrentContext();
        OrderStatus orderStatus = AppContext.getOrderStatus();
        orderStatus.setConsignmentNo(runshitModel.get().getConsignmentNo());
        orderStatus.setDeliveryMan(AppContext.getCurrentUser().getUserNo());
        Intent intent;
        switch (from) {
            case 0: //Pickup
                // A pickup whose first item is present goes straight to the signature screen with
                // status PU; otherwise PickupAddInfoActivity opens first and no status is set
                // here. The item travels as the runshit extra and this screen finishes.
                if (runshitModel.get().getConsignment().getItem().size() > 0 && runshitModel.get().getConsignment().getItem().get(0) != null) {
                    orderStatus.setStatus("PU");
                    intent = new Intent(baseActivity, SignatureActivity.class);
                    intent.putExtra("runshit", getRunshitModel());
                    baseActivity.startActivity(intent);
                    baseActivity.finish();
                    disableEnableControls(false, rootLayout);
                } else {
                    intent = new Intent(baseActivity, PickupAddInfoActivity.class);
                    intent.putExtra("runshit", getRunshitModel());
                    baseActivity.startActivity(intent);
                    baseActivity.finish();
                }
                break;
            // Delivery records OK and goes to the signature screen with the item.
            case 1: // Delivery
                disableEnableControls(false, rootLayout);
                orderStatus.setStatus("OK");
                intent = new Intent(baseActivity, SignatureActivity.class);
                intent.putExtra("runshit", getRunshitModel());
                baseActivity.startActivity(intent);
                baseActivity.finish();
                break;
            case 2: // status List Modal
                // NH opens the document sheet, whose submit later calls updateNHStatus; RO goes to
                // the signature screen; any other code is sent at once by updateStatus. equals is
                // called on selectedCode, so the status dialog must have set it.
                if (selectedCode.equals("NH")) {
                    orderStatus.setStatus(selectedCode);
                    showDocuments(view);
                } else {
                    if (selectedCode.equals("RO")) {
                        disableEnableControls(false, rootLayout);
                        orderStatus.setStatus("RO");
                        intent = new Intent(baseActivity, SignatureActivity.class);
                        intent.putExtra("runshit", getRunshitModel());
                        baseActivity.startActivity(intent);
                        baseActivity.finish();
                    } else {
                        disableEnableControls(false, rootLayout);
                        orderStatus.setStatus(selectedCode);
                        updateStatus((BaseActivity) getCurrentContext());
                    }
                }
                break;
        }
    }

    /**
     * Walks the tree depth first and sets every descendant but not vg itself; buttons are dimmed
     * to half alpha when disabled and restored to full when enabled. For root → LinearLayout →
     * Button, both children are disabled and the Button gets alpha 0.5.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
            if (child instanceof Button) {
                if (enable) {
                    child.setAlpha(1);
                } else {
                    child.setAlpha(.5f);
                }
            }
        }
    }

    /**
     * Handles only successful UCrop results; other request codes and cancelled crops are neither
     * stored nor passed on. A Uri already in the list keeps its position, so cropping an image
     * again adds no duplicate, while a new one is appended. The sheet then receives the same
     * result.
     */
    public void customOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            if (imagesDoc.contains(resultUri)) {
                int selectedIndex = imagesDoc.indexOf(resultUri);
                imagesDoc.set(selectedIndex, resultUri);
            } else {
                imagesDoc.add(resultUri);
            }
            documentListFragment.customOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a new sheet each time, seeded with the current images and note so earlier input
     * survives reopening. Its callbacks write the note back, enable the dialog's submit again on
     * cancel, and start updateNHStatus on submit.
     */
    public void showDocuments(View view) {

        documentListFragment = new DocumentListFragment();
        documentListFragment.setOnBottomSheetDialogCancell(new DocumentListFragment.OnBottomSheetDialogCancel() {
            @Override
            public void cancel() {
                if(submitButton != null){
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1f);
                }
            }
        });
        Bundle args = new Bundle();
        args.putParcelableArrayList("images", imagesDoc);
        documentListFragment.setDescription(description);
        documentListFragment.setArguments(args);
        documentListFragment.setUpdateDesciptionInterface(new DocumentListFragment.updateDescription() {
            @Override
            public void getDesc(String desc) {
                description = desc;
            }
        });
        documentListFragment.setNotifySubmit(new DocumentListFragment.NotifySubmit() {
            @Override
            public void notifySubmitNH() {
                // Uses the baseActivity field, which changeOrderStatus set before calling
                // showDocuments.
                updateNHStatus(baseActivity);
            }
        });
        documentListFragment.show(((BaseActivity) getCurrentContext()).getSupportFragmentManager(), "docList");

    }

    /**
     * Sends the NH status with position, note and any document images, then posts the same data
     * with device details to the geo-point service. Controls stay disabled and progress shown
     * until the main request answers.
     */
    public void updateNHStatus(BaseActivity activity) {
        setShowProgress(true);
        disableEnableControls(false, rootLayout);
        OrderStatus orderStatus = AppContext.getOrderStatus();
        orderStatus.setGeo(new Geo().setLat(GPSTrackerSingletonClient.getInstance().getLatitude()).setLng(GPSTrackerSingletonClient.getInstance().getLongitude()));
        orderStatus.setNote(description);
        String json = new Gson().toJson(orderStatus);
        url = AppContext.BaseUrl + "update_status?input={\"order\":" + json + "}";
        ArrayList<File> files = new ArrayList<>();

        // Each image path becomes a file, which is then replaced by a compressed copy; if
        // compression throws, the original file stays at that index. With three images where the
        // second fails, files holds compressed, original, compressed.
        for (int i = 0; i < imagesDoc.size(); i++) {
            files.add(new File(imagesDoc.get(i).getPath()));
            try {
                files.set(i, new Compressor(getCurrentContext()).compressToFile(files.get(i)));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Adds a files_size list naming each file and its length; this string only feeds the
        // geo-point request body.
        String orderStatusCompleted = appendFilesSizeJsonToMainJson(json, files);
        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jObject) {
                try {
                    Toast.makeText(activity, jObject.getString("message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                disableEnableControls(true, rootLayout);
                setShowProgress(false);
                // The screen closes only when the server recorded the status; otherwise both
                // submit buttons are enabled again for another try.
                if (jObject.optBoolean("result")) {
                    activity.finish();
                } else {
                    documentListFragment.enableSubmitBtn(true);
                    if(submitButton != null){
                        submitButton.setEnabled(true);
                        submitButton.setAlpha(1f);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // A 403 logs the user out: stored users are deleted, the server's message shown
                // and the login screen started in a fresh task; a 403 body that is not JSON is
                // rethrown unchecked. Other errors restore the controls and both submit buttons.
                if (anError.getErrorCode() == 403) {
                    User.deleteAll(User.class);
                    JSONObject errorObj;
                    try {
                        String errorJson = anError.getErrorBody();
                        errorObj = new JSONObject(errorJson);
                    } catch (JSONException err) {
                        throw new RuntimeException(err);
                    }
                    Toast.makeText(activity, errorObj.optString("message"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show();
                    setShowProgress(false);
                    disableEnableControls(true, rootLayout);
                    documentListFragment.enableSubmitBtn(true);
                    if(submitButton != null){
                        submitButton.setEnabled(true);
                        submitButton.setAlpha(1f);
                    }
                }
            }
        };


        // The upload shape depends on the file count: none sends a plain POST, one uses the field
        // scanned_document, more use scanned_document[], so two images go as scanned_document[].
        // The auth header carries the current user's token.
        if (files.size() == 0) {
            AndroidNetworking.post(url)
                    .setTag("update_status")
                    .setPriority(Priority.HIGH)
                    .addHeaders("auth", AppContext.getCurrentUser().getToken())
                    .build()
                    .setUploadProgressListener(null)
                    .getAsJSONObject(listener);
        } else {
            if (files.size() == 1) {
                AndroidNetworking.upload(url)
                        .addMultipartFileList("scanned_document", files)
                        .setTag("update_status")
                        .setPriority(Priority.HIGH)
                        .addHeaders("auth", AppContext.getCurrentUser().getToken())
                        .build()
                        .setUploadProgressListener(null)
                        .getAsJSONObject(listener);
            } else {
                AndroidNetworking.upload(url)
                        .addMultipartFileList("scanned_document[]", files)
                        .setTag("update_status")
                        .setPriority(Priority.HIGH)
                        .addHeaders("auth", AppContext.getCurrentUser().getToken())
                        .build()
                        .setUploadProgressListener(null)
                        .getAsJSONObject(listener);
            }
        }
        // The geo-point post is queued right after the main request without waiting for it, and
        // its answer is ignored.
        RequestQueue queue = Volley.newRequestQueue(getCurrentContext());
        String url = AppContext.geo_location_URL + "api/geo-point/add-status";

        JSONObject allObject = null;
        try {
            allObject = new JSONObject(orderStatusCompleted);
            allObject.put("deviceModel", Build.MODEL);
            // versionCode stays 0 when the package lookup fails.
            int versionCode = 0;
            try {
                versionCode = getCurrentContext().getPackageManager().getPackageInfo(getCurrentContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            allObject.put("versionCode", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, allObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }
                };

        // Ten-second timeout per attempt with default retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        jsonObjectRequest.setTag("geo order");
        queue.add(jsonObjectRequest);

    }

    /**
     * Returns the given JSON with a files_size array added, one FileModel per file built from its
     * name and length; a null list gives an empty array. One file a.jpg of 2048 bytes yields
     * files_size with a single entry for a.jpg and 2048. File.length gives 0 for a missing file.
     */
    private String appendFilesSizeJsonToMainJson(String orderStatusModelJson, List<File> filesData) {

        List<FileModel> fileModels = new ArrayList<>();
        if (filesData != null) {
            for (File file : filesData
            ) {
                fileModels.add(new FileModel(file.getName(), file.length()));
            }
        }

        FilesSizeModel filesSizeModel = new FilesSizeModel();
        filesSizeModel.setFilesSize(fileModels);

        JsonObject object = new Gson().fromJson(orderStatusModelJson, JsonObject.class);
        JsonElement filesSizeArray;
        filesSizeArray = new Gson().toJsonTree(fileModels);
        Log.d("filesSizeArray", "fileSizeArray :  " + filesSizeArray.toString());

        object.add("files_size", filesSizeArray);
        String json = object.toString();
        Log.d("filesSizeJson", "main json :   " + object.toString());
        return json;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public void doCall(View view, String phone) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phone));
        getCurrentContext().startActivity(callIntent);
    }

    /**
     * Opens a map app at the sender's or receiver's stored position, so lat 35.7 and lng 51.4
     * become geo:35.7,51.4; with no position a toast is shown instead.
     */
    public void showMap(View v, boolean isSender) {
        RunshitItem item = getRunshitModel();
        Geo geo;
        if (isSender) {
            geo = item.getSender().getGeo();
        } else {
            geo = item.getReceiver().getGEO();
        }
        if (geo == null) {
            Toast.makeText(getCurrentContext(), "مختصات جغرافیایی وجود ندارد", Toast.LENGTH_SHORT).show();
        } else {
            Uri intentUri = Uri.parse("geo:" + geo.getLat() + "," + geo.getLng());
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            getCurrentContext().startActivity(intent);
        }
    }

    /**
     * Asks for confirmation, then asks the server to send the consignment report to the given
     * email. The input JSON is built by string concatenation with mobile set to null, and the
     * answer is ignored.
     */
    public void sendReportEmail(View v, String email) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getCurrentContext());
        builder.setMessage("آیا بارنامه به ایمیل " + email + " ارسال شود؟");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        String urlAny = AppContext.BaseUrl + "notify_cn";
                        Ion.with(getCurrentContext())
                                .load(urlAny)
                                .addQuery("input", "{\"cn\":\"" + getRunshitModel().getConsignmentNo() + "\", \"email\":\"" + email + "\", \"mobile\":null}")
                                .asJsonObject().withResponse().setCallback(new FutureCallback<com.koushikdutta.ion.Response<JsonObject>>() {
                                    @Override
                                    public void onCompleted(Exception e, com.koushikdutta.ion.Response<JsonObject> data) {

                                    }
                                });
                    }
                });
        builder.setNegativeButton(
                "انصراف",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Works like sendReportEmail, with the phone number as mobile and email set to null.
     */
    public void sendReportPhone(View v, String phone) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getCurrentContext());
        builder.setMessage("آیا بارنامه به شماره " + phone + " پیامک شود؟");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        String urlAny = AppContext.BaseUrl + "notify_cn";
                        Ion.with(getCurrentContext())
                                .load(urlAny)
                                .addQuery("input", "{\"cn\":\"" + getRunshitModel().getConsignmentNo() + "\", \"email\":null, \"mobile\":\"" + phone + "\"}")
                                .asJsonObject().withResponse().setCallback(new FutureCallback<com.koushikdutta.ion.Response<JsonObject>>() {
                                    @Override
                                    public void onCompleted(Exception e, com.koushikdutta.ion.Response<JsonObject> data) {

                                    }
                                });

                    }
                });
        builder.setNegativeButton(
                "انصراف",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called from changeOrderStatus for codes other than NH and RO; sends the status with the
     * current position, then posts it to the geo-point service too. On success the activity
     * finishes; otherwise the controls come back.
     */
    public void updateStatus(BaseActivity baseActivity) {
        OrderStatus orderStatus = AppContext.getOrderStatus();
        orderStatus.setGeo(new Geo().setLat(GPSTrackerSingletonClient.getInstance().getLatitude()).setLng(GPSTrackerSingletonClient.getInstance().getLongitude()));
        String json = new Gson().toJson(orderStatus);
        RequestQueue queue = Volley.newRequestQueue(getCurrentContext());
        url = AppContext.BaseUrl + "update_status?input={\"order\":" + json + "}";
        // A GET with the status JSON in the query, where updateNHStatus uses a POST.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            boolean result;

            @Override
            public void onResponse(JSONObject jsonResponse) {

                try {
                    Button reject = ((BaseActivity) getCurrentContext()).findViewById(R.id.order_detail_reject);
                    reject.setEnabled(true);
                    reject.setAlpha(1f);
                    Toast.makeText(baseActivity, jsonResponse.getString("message"), Toast.LENGTH_LONG).show();
                    // The message is read before result, so a reply without message skips the
                    // result handling and reaches only setShowProgress(false).
                    result = jsonResponse.getBoolean("result");
                    if (result) {
                        baseActivity.finish();
                    } else {
                        disableEnableControls(true, rootLayout);
                        if(submitButton != null){
                            submitButton.setEnabled(true);
                            submitButton.setAlpha(1f);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setShowProgress(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no response arrived (e.g. no connection)
                if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                    Toast.makeText(baseActivity, "توکن نامعتبر است", Toast.LENGTH_SHORT).show();
                    User.deleteAll(User.class);
                    Intent intent = new Intent(baseActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    baseActivity.startActivity(intent);

                } else {
                    Toast.makeText(getCurrentContext(), "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show();
                    setShowProgress(false);
                    disableEnableControls(true, rootLayout);
                    if(submitButton != null){
                        submitButton.setEnabled(true);
                        submitButton.setAlpha(1f);
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token comes from the first stored User, while updateNHStatus uses
                // AppContext's current user.
                headers.put("auth", User.first(User.class).getToken());
                return headers;
            }
        };
        queue.add(request);
        // Same geo-point post as in updateNHStatus, but its body lacks files_size.
        String url = AppContext.geo_location_URL + "api/geo-point/add-status";

        JSONObject allObject = new JSONObject();
        try {

            allObject = new JSONObject(json);
            allObject.put("deviceModel", Build.MODEL);
            int versionCode = 0;
            try {
                versionCode = getCurrentContext().getPackageManager().getPackageInfo(getCurrentContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            allObject.put("versionCode", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, allObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }
                };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        jsonObjectRequest.setTag("geo order");
        queue.add(jsonObjectRequest);
    }

    public String getConsNo() {
        // Produces the label "مشخصات بسته (<consignment no>)".
        return String.format("مشخصات بسته (%s)", getRunshitModel().getConsignmentNo());
    }

    /**
     * Maps true to OK and false to PU; a null argument throws on unboxing.
     */
    public String confirm(Boolean isOk) {
        return isOk ? "OK" : "PU";
    }

    /**
     * Copies the current item into a LocalPickup for the print preview, filling fields the item
     * lacks with placeholders: "0" for city numbers and sizes, a single space for company and
     * service.
     */
    public void print(View view) {
        LocalPickup item = new LocalPickup();
        Pickup model = new Pickup();
        Sender sender = new Sender().setAddress(getRunshitModel().getSender().getAddress())
                .setCityNo("0")
                .setTelephone(getRunshitModel().getSender().getPhone())
                .setPerson(getRunshitModel().getSender().getFullName())
                .setMobile(getRunshitModel().getSender().getMobile())
                .setCompany(" ");
        Receiver receiver = new Receiver().setAddress(getRunshitModel().getReceiver().getAddress())
                .setCityNo("0")
                .setTelephone(getRunshitModel().getReceiver().getPhone())
                .setPerson(getRunshitModel().getReceiver().getFullName())
                .setMobile(getRunshitModel().getReceiver().getMobile())
                .setCompany(" ");
        // Amounts use %,.0f, grouped and rounded to whole units, so 1234567.6 becomes 1,234,568 in
        // a locale that groups with commas.
        Cn c = new Cn()
                .setPaymentTerm(getRunshitModel().getConsignment().getTermsOfPayment())
                .setWeight(getRunshitModel().getConsignment().getWeight())
                .setNote(getRunshitModel().getConsignment().getNote())
                .setHeight("0")
                .setLength("0")
                .setService(" ")
                .setValue(String.format("%,.0f", Double.valueOf(getRunshitModel().getConsignment().getValue())))
                .setContent(getRunshitModel().getConsignment().getContent())
                .setTransport(String.format("%,.0f", getRunshitModel().getConsignment().getTransport()))
                .setInsurance(String.format("%,.0f", getRunshitModel().getConsignment().getInsurance()))
                .setVAT(String.format("%,.0f", getRunshitModel().getConsignment().getVAT()))
                .setCOD(String.format("%,.0f", getRunshitModel().getConsignment().getCod()))
                .setPacking(String.format("%,.0f", getRunshitModel().getConsignment().getPacking()))
                .setExtra_From(String.format("%,.0f", getRunshitModel().getConsignment().getExtra_From()))
                .setExtra_To(String.format("%,.0f", getRunshitModel().getConsignment().getExtra_To()))
                .setFuel_Charge(String.format("%,.0f", getRunshitModel().getConsignment().getFuel_Charge()))
                .setService_Charge(String.format("%,.0f", getRunshitModel().getConsignment().getService_Charge()))
                .setPayable(String.format("%,.0f", getRunshitModel().getConsignment().getPayable()))
                .setTotal(String.format("%,.0f", getRunshitModel().getConsignment().getTotal()));
        model.setSender(sender)
                .setReceiver(receiver)
                .setCn(c)
                .setCityTo(getRunshitModel().getConsignment().getCityTo())
                .setCityFrom(getRunshitModel().getConsignment().getCityFrom())
                .setItem(getRunshitModel().getConsignment().getItem())
                .setPickupData(getRunshitModel().getConsignment().getPickupDate())
                .setTempConsinmentNo(getRunshitModel().getConsignmentNo());

        // The pickup model is stored as Gson JSON and the file path is left empty.
        item
                .setCons(Long.valueOf(getRunshitModel().getConsignmentNo()))
                .setPickup(new Gson().toJson(model))
                .setFilePath("");
        // A chosen print option goes to the preview as printType; printing an item range uses
        // printType 3 with fromItem and toItem.
        Helper.showPrintTypeAlertDialog(getCurrentContext(), new PrintDialogClick() {
            @Override
            public void onClickedOptions(int position) {
                Intent intent = new Intent(getCurrentContext(), PrintPreviewActivity.class);
                intent.putExtra("printData", item);
                intent.putExtra("printType", position);

                getCurrentContext().startActivity(intent);
            }

            @Override
            public void onPrintItemsClicked(int fromNumber, int toNumber) {
                {
                    Intent intent = new Intent(getCurrentContext(), PrintPreviewActivity.class);
                    intent.putExtra("printData", item);
                    intent.putExtra("fromItem", fromNumber);
                    intent.putExtra("toItem", toNumber);
                    intent.putExtra("printType", 3);
                    getCurrentContext().startActivity(intent);
                }
            }
        });

    }
}
