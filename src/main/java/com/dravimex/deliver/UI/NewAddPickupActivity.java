/*
 * Collects a new courier pickup (sender, receiver, parcel, service and insurance value) and hands
 * the finished Pickup to SignatureActivity. onCreate binds the views, prefills them from intent
 * extras, starts background loads of states, cities, customers, considerations, services and box
 * sizes, and fetches a consignment number when none was passed in. Pressing save runs a chain in
 * fixed order: savePickup validates the form and builds a Pickup, checkInsuranceValueIsValid
 * checks the value against a quote, checkSenderCodeValidation checks the sender code and mobile,
 * and checkService compares the chosen service with the server's pick. The pickup field is both
 * the incoming data used for prefilling and the object built on save. The receiver state and city
 * token fields share tempCity, setCityManually and onTokenRemovedCallCount across several token
 * listeners.
 */
package com.dravimex.deliver.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.PermissionChecker;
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
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.adapters.AgentAdapter;
import com.dravimex.deliver.UI.adapters.BoxesAdapter;
import com.dravimex.deliver.UI.adapters.ListPopupWindowAdapter;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.BoxModel;
import com.dravimex.deliver.api.models.ServiceObjects;
import com.dravimex.deliver.api.models.agent.AgentModel;
import com.dravimex.deliver.api.models.requests.quote.Order;
import com.dravimex.deliver.api.models.requests.quote.QuoteRequest;
import com.dravimex.deliver.api.models.response.SenderCodeValidationResponse;
import com.dravimex.deliver.api.models.response.quote.QuoteResponse;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.common.VolumetricTextWatcher;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.CustomArrayAdapter;
import com.dravimex.deliver.infrastructure.CustomCityArrayAdapter;
import com.dravimex.deliver.infrastructure.CustomStateArrayAdapter;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.infrastructure.InputFilterMinMax;
import com.dravimex.deliver.infrastructure.LoadUsersAtxtComplete;
import com.dravimex.deliver.infrastructure.NumberTextWatcherForThousand;
import com.dravimex.deliver.infrastructure.ServerHelper;
import com.dravimex.deliver.infrastructure.TokenTextView;
import com.dravimex.deliver.models.City;
import com.dravimex.deliver.models.Consideration;
import com.dravimex.deliver.models.CustomerUser;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.State;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.orderStatus.Geo;
import com.dravimex.deliver.models.orderStatus.Payment;
import com.dravimex.deliver.models.pickup.Cn;
import com.dravimex.deliver.models.pickup.Pickup;
import com.dravimex.deliver.models.pickup.Receiver;
import com.dravimex.deliver.models.pickup.Sender;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tokenautocomplete.TokenCompleteTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAddPickupActivity extends BaseActivity {
    /**
     * Request codes for the two MapsActivity launches; onActivityResult switches on them to decide
     * whether senderGeo or receiverGeo receives the returned coordinates.
     */
    public static final int SENDER_MAP_CODE = 1;
    public static final int RECEIVER_MAP_CODE = 2;
    /**
     * Set from the "barcode" extra or the incoming pickup's temporary consignment number,
     * otherwise from the fetch_next_available reply; any value containing "-1" counts as none.
     * savePickup copies it into the new Pickup.
     */
    public String consignmentNo;
    Spinner spn_services;
    String service;
    /**
     * Returned by getPayment_term only when neither payment radio button is checked.
     */
    String payment_term;
    RequestQueue queue;
    CheckBox isCOD;
    View barcodeParent;
    EditText extraServiceET, assigedPiecesET, codET;
    /**
     * Stays -1 until a receiver customer is looked up; savePickup adds a placeholder payment entry
     * when it equals 2.
     */
    int receiver_payment_method = -1;
    List<Spinner> requiredSpinner = new ArrayList<>();
    ObservableField<Boolean> showStatePrg;
    ObservableField<Boolean> showCityPrg;
    Spinner spn_boxes;
    LinearLayout spn_boxes_parent;
    /**
     * Both are read from intent extras only when a pickup is passed in, each defaulting to true;
     * onlyImportantFieldsShow also decides whether postcodes hide when a non-postal service is
     * chosen.
     */
    boolean isSenderPay, onlyImportantFieldsShow;
    ProgressBar progressSaveBtn, senderPhoneSearchProgressBar, receiverPhoneSearchProgressBar;
    /**
     * Holds the address array from the last search_consignee reply; the popup's click handler
     * reads the chosen entry from it by position.
     */
    JSONArray addresses;
    /**
     * Tracks whether the considerations panel is open, so the warning button knows whether to show
     * or hide it.
     */
    boolean isConsiderationsLayoutVisible = false;
    boolean setSenderCurrentStateAndCity = true;
    /**
     * True when the sender or receiver came from a chosen customer code; disableEnableControls
     * keeps sender_mobile disabled while the sender flag is true, and both flags travel to
     * SignatureActivity and back through intent extras.
     */
    boolean isSenderCodeSelected = false, isReceiverCodeSelected = false;
    ImageView senderPhoneSearchBtn, receiverPhoneSearchBtn;
    /**
     * Counts receiver-state token removals while setCityManually is on; the delayed listener
     * resets it and the flag after the second removal.
     */
    int onTokenRemovedCallCount = 0;
    /**
     * When true, the delayed receiver-state listener puts tempCity back into the city field after
     * clearing it, so a city set from a customer or address lookup survives the state token being
     * replaced.
     */
    boolean setCityManually = false;
    City tempCity;
    /**
     * Read from the intent; stored on the Pickup as its sheet number and used by onBackPressed to
     * pick which screen to return to.
     */
    private String pickupAnnounceID;
    ImageView bgBarcode;
    /**
     * On entry, a pickup passed in through the intent that prefills the form; savePickup replaces
     * it with the newly built Pickup, which checkService then reads and sends on.
     */
    Pickup pickup;
    EditText sender_person, sender_company, sender_address,
            receiver_person, receiver_company, receiver_address,
            sender_postcode, receiver_postcode, sender_telephone, receiver_telephone,
            sender_mobile, receiver_mobile, sender_email, receiver_email,
            weight, width, height, length,
            content, note, extra_from, extra_to, referenceNumber, packing, value;
    View saveBtn;
    LinearLayout considerationsLayout;
    ArrayList<Consideration> considerations;
    ArrayList<Integer> selectedConsiderations;
    CheckBox checkBox1, checkBox2, checkBox3;
    RadioButton senderPay, postPay;
    RadioGroup payingRadioGroup;
    ImageView senderImg, receiverImg;
    ImageView warningBtn;
    View progressSenderState, progressReceiverState, progressSenderCity, progressReceiverCity;
    EditText sender_nationalId, receiver_nationalId;
    FrameLayout fieldValueParent;
    TokenTextView spn_senderState, spn_senderCity, spn_receiverState, spn_receiverCity;
    AutoCompleteTextView atx_reciever_code, atx_sender_code;
    TextView senderMap, receiverMap, minValue;
    /**
     * Latitude/longitude pairs returned by MapsActivity; senderGeo becomes the sender's Geo on
     * save, and when it is null the GPS tracker's current position is used instead.
     */
    Pair<Double, Double> senderGeo, receiverGeo;
    CheckBox onlyShowImportantFields;
    ImageView dismissSenderCodeIc, dismissReceiverCodeIc;
    View codParent;
    /**
     * Package barcodes for this consignment; once set, the assigned-pieces count equals their
     * number and that field is hidden.
     */
    private String[] itemsNo;
    private ScrollView scrollView;
    RelativeLayout rootLayout;
    View parentProgressbar;
    /**
     * Minimum insurance value from the last successful quote, as text; it stays empty until a
     * quote with a non-zero minimum arrives, and the value field is raised to it on focus loss.
     */
    private String validValue = "";
    ImageView getValueIcon;
    ProgressBar minValueProgressBar, getValueProgressBar;
    TextView volumetricWeight;
    TextView volumetricWeightTitle;
    View fetchSenderInfoBtn;
    View fetchReciverInfoBtn;
    TextView trackIdPart1;
    TextView trackIdPart2;
    TextView trackIdPart3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_add_pickup);
        scrollView = findViewById(R.id.scroll);

        // Shared Volley queue; fetchConsiderationList recreates it if it is null before adding its
        // request.
        queue = Volley.newRequestQueue(getApplicationContext());

        // Only RECORD_AUDIO is checked; requestPermission shows a dialog pointing to the app
        // settings and, on API 23 and later, also asks for storage and audio at runtime.
        if (!checkPermission())
            requestPermission();
        rootLayout = findViewById(R.id.new_add_pickup_root);
        parentProgressbar = findViewById(R.id.activity_add_pickup__parent_progress);
        checkBox1 = findViewById(R.id.consideration1);
        checkBox2 = findViewById(R.id.consideration2);
        checkBox3 = findViewById(R.id.consideration3);
        spn_senderState = findViewById(R.id.pickup_sender_states);
        spn_senderCity = findViewById(R.id.pickup_sender_cities);
        spn_receiverState = findViewById(R.id.pickup_receiver_states);
        spn_receiverCity = findViewById(R.id.pickup_receiver_cities);
        spn_services = findViewById(R.id.pickup_service);
        spn_boxes_parent = findViewById(R.id.spinner_boxes_parent);
        spn_boxes = findViewById(R.id.spinner_boxes);
        extraServiceET = findViewById(R.id.activity_add_pickup__extra_service_et);
        assigedPiecesET = findViewById(R.id.activity_add_pickup__assiged_pieces);
        codET = findViewById(R.id.activity_add_pickup__cod_price);
        fetchSenderInfoBtn = findViewById(R.id.fetchSenderInfo);
        fetchReciverInfoBtn = findViewById(R.id.fetchReceiverInfo);
        saveBtn = findViewById(R.id.savePickup);
        atx_reciever_code = findViewById(R.id.pickup_receiver_atx);
        atx_sender_code = findViewById(R.id.pickup_sender_atx);
        senderPhoneSearchBtn = findViewById(R.id.search_sender_phone_imagebtn);
        receiverPhoneSearchBtn = findViewById(R.id.search_receiver_phone_imagebtn);
        postPay = findViewById(R.id.pickup_paymentTerm_postPay);
        senderPay = findViewById(R.id.pickup_paymentTerm_senderPay);
        payingRadioGroup = findViewById(R.id.payingRadioGroup);
        codParent = findViewById(R.id.activity_add_pickup__cod_price_parent);
        senderImg = findViewById(R.id.sender_img);
        receiverImg = findViewById(R.id.receiver_img);
        bgBarcode = findViewById(R.id.activity_new_add_pickup__bg_barcode);
        barcodeParent = findViewById(R.id.activity_new_add_pickup__barcode_parent);
        onlyShowImportantFields = findViewById(R.id.activity_new_add_pickup__show_only_important);
        sender_person = findViewById(R.id.sender_person);
        sender_company = findViewById(R.id.sender_company);
        sender_address = findViewById(R.id.sender_address);
        sender_postcode = findViewById(R.id.sender_postcode);
        sender_nationalId = findViewById(R.id.sender_nationalId);
        sender_telephone = findViewById(R.id.sender_telephone);
        sender_mobile = findViewById(R.id.sender_mobile);
        sender_email = findViewById(R.id.sender_email);
        receiverMap = findViewById(R.id.receiver_map_btn);
        minValue = findViewById(R.id.minValue);
        senderMap = findViewById(R.id.sender_map_btn);
        receiver_person = findViewById(R.id.receiver_person);
        receiver_company = findViewById(R.id.receiver_company);
        receiver_address = findViewById(R.id.receiver_address);
        receiver_postcode = findViewById(R.id.receiver_postcode);
        receiver_nationalId = findViewById(R.id.receiver_nationalId);
        receiver_telephone = findViewById(R.id.receiver_telephone);
        receiver_mobile = findViewById(R.id.receiver_mobile);
        receiver_email = findViewById(R.id.receiver_email);
        weight = findViewById(R.id.weight);
        width = findViewById(R.id.width);
        height = findViewById(R.id.height);
        length = findViewById(R.id.length);
        volumetricWeight = findViewById(R.id.volumetricWeightContent_tv);
        volumetricWeightTitle = findViewById(R.id.volumetricWeightTitle_tv);
        content = findViewById(R.id.content);
        note = findViewById(R.id.note);
        referenceNumber = findViewById(R.id.reference_number);
        extra_from = findViewById(R.id.extra_from);
        extra_to = findViewById(R.id.extra_to);
        packing = findViewById(R.id.packing);
        value = findViewById(R.id.value);
        getValueIcon = findViewById(R.id.getValue_ic);
        getValueProgressBar = findViewById(R.id.get_value_progressbar);
        minValueProgressBar = findViewById(R.id.minValue_progressbar);
        trackIdPart1 = findViewById(R.id.activity_new_add_pickup__trackId_part1);
        trackIdPart2 = findViewById(R.id.activity_new_add_pickup__trackId_part2);
        trackIdPart3 = findViewById(R.id.activity_new_add_pickup__trackId_part3);
        dismissSenderCodeIc = findViewById(R.id.dismiss_sender_code_ic);
        dismissReceiverCodeIc = findViewById(R.id.dismiss_receiver_code_ic);
        this.progressSenderState = findViewById(R.id.showStatePrg);
        this.progressReceiverState = findViewById(R.id.showStatePrg2);
        this.progressSenderCity = findViewById(R.id.showCityPrg);
        this.progressReceiverCity = findViewById(R.id.showCityPrg2);
        senderPhoneSearchProgressBar = findViewById(R.id.search_sender_phone_progress_bar);
        receiverPhoneSearchProgressBar = findViewById(R.id.search_receiver_phone_progress_bar);

        // Registered before the pickup prefill below, so setting width, height and length from an
        // incoming pickup already fires the watcher and shows a volumetric weight.
        registerSizeFieldsTextWatcher();

        // A threshold of 0 lets the suggestion list open with no typed text, and a token limit of
        // 1 keeps one state or city per field; savePickup and the city getters read only
        // getObjects().get(0).
        spn_receiverCity.setThreshold(0);
        spn_senderState.setThreshold(0);
        spn_senderCity.setThreshold(0);
        spn_receiverState.setThreshold(0);
        spn_receiverCity.setTokenLimit(1);
        spn_senderState.setTokenLimit(1);
        spn_senderCity.setTokenLimit(1);
        spn_receiverState.setTokenLimit(1);

        // Each prefix is shown in front of the token text in its field.
        spn_receiverCity.setPrefix("شهر : ");
        spn_senderState.setPrefix("استان : ");
        spn_senderCity.setPrefix("شهر : ");
        spn_receiverState.setPrefix("استان : ");

        // A transparent background marks a field that already holds a token; the listeners swap in
        // the et_border drawable when it becomes empty.
        spn_receiverCity.setBackgroundColor(Color.parseColor("#00000000"));

        progressSaveBtn = findViewById(R.id.progressbar_save_button);
        warningBtn = findViewById(R.id.warning_iv);
        considerationsLayout = findViewById(R.id.considerations_layout);
        considerations = new ArrayList<>();
        selectedConsiderations = new ArrayList<>();
        // A run-sheet item supplies only name, address, mobile and phone for both parties; all
        // other fields stay as they are.
        RunshitItem runshitItem = (RunshitItem) getIntent().getSerializableExtra("runshit");
        // Held in a one-element array so the anonymous remain_available listener can read it while
        // the pickup branch below can still overwrite its value.
        final String[] barcode = {getIntent().getStringExtra("barcode")};
        final String[] itemsBarCode = getIntent().getStringArrayExtra("itemsBarcode");
        // Only a non-empty value without "-1" is taken as the consignment number; otherwise one is
        // fetched later in onCreate.
        if (barcode[0] != null && barcode[0].length() > 0 && !barcode[0].contains("-1"))
            consignmentNo = barcode[0];
        // Only the first entry is tested for "-1"; setItemsNo also sets the piece count and hides
        // the assigned-pieces field.
        if (itemsBarCode != null && !itemsBarCode[0].contains("-1"))
            this.setItemsNo(itemsBarCode);

        if (runshitItem != null) {

            receiver_address.setText(runshitItem.getReceiver().getAddress());
            receiver_mobile.setText(runshitItem.getReceiver().getMobile());
            receiver_person.setText(runshitItem.getReceiver().getFullName());
            receiver_telephone.setText(runshitItem.getReceiver().getPhone());

            sender_address.setText(runshitItem.getSender().getAddress());
            sender_mobile.setText(runshitItem.getSender().getMobile());
            sender_person.setText(runshitItem.getSender().getFullName());
            sender_telephone.setText(runshitItem.getSender().getPhone());
        }
        // The sender state and city start as the current user's region and city and are disabled,
        // so the origin comes from the logged-in user rather than from user input.
        User me = AppContext.getCurrentUser();

        spn_senderState.addObject(new State().setName(me.getRegionName()).setNo(me.getRegionNo()));
        spn_senderCity.setVisibility(View.VISIBLE);
        spn_senderCity.addObject(new City().setName(me.getCityName()).setNo(me.getCityNo()));

        spn_senderCity.setBackgroundColor(Color.parseColor("#00000000"));
        spn_senderState.setBackgroundColor(Color.parseColor("#00000000"));

        spn_senderState.setEnabled(false);
        spn_senderCity.setEnabled(false);

        pickupAnnounceID = getIntent().getStringExtra("pickupAnnounceId");
        pickup = (Pickup) getIntent().getSerializableExtra("pickup");
        isSenderCodeSelected = getIntent().getBooleanExtra("isSenderCodeSelected", false);
        isReceiverCodeSelected = getIntent().getBooleanExtra("isReceiverCodeSelected", false);


        // The extras read in this branch use the same keys checkService puts on the intent for
        // SignatureActivity, so a Pickup coming back with them restores the whole form, including
        // payment term and field visibility.
        if (pickup != null) {
            // The pickup's temporary consignment number wins over the "barcode" extra and is also
            // written into barcode[0], so the remain_available check sees that a number is already
            // held.
            if (pickup.getTempConsinmentNo() != null && !pickup.getTempConsinmentNo().isEmpty() && !pickup.getTempConsinmentNo().contains("-1"))
                consignmentNo = barcode[0] = pickup.getTempConsinmentNo();
            if (pickup.getTempItems() != null && !pickup.getTempItems()[0].contains("-1"))
                setItemsNo(pickup.getTempItems());
            isSenderPay = getIntent().getBooleanExtra("senderpay", true);
            onlyImportantFieldsShow = getIntent().getBooleanExtra("importantFields", true);
            setSenderCurrentStateAndCity = false;
            if (isSenderPay) {
                senderPay.setChecked(true);
                postPay.setChecked(false);
            } else {
                senderPay.setChecked(false);
                postPay.setChecked(true);
            }
            extraServiceET.setText(pickup.getCn().getExtra_service());
            codET.setText(pickup.getCn().getInv_value());
            weight.setText(pickup.getCn().getWeight());
            width.setText(pickup.getCn().getWidth());
            height.setText(pickup.getCn().getHeight());
            length.setText(pickup.getCn().getLength());
            content.setText(pickup.getCn().getContent());
            note.setText(pickup.getCn().getNote());
            referenceNumber.setText(pickup.getCn().getRefrence());
            extra_from.setText(pickup.getCn().getExtra_From());
            extra_to.setText(pickup.getCn().getExtra_To());
            packing.setText(pickup.getCn().getPacking());
            assigedPiecesET.setText(pickup.getCn().getAssigedPieces());

            atx_sender_code.setText(pickup.getSender().getCode());
            sender_person.setText(pickup.getSender().getPerson());
            sender_company.setText(pickup.getSender().getCompany());
            sender_address.setText(pickup.getSender().getAddress());
            pickup.getSender().getCityNo();
            sender_postcode.setText(pickup.getSender().getPostcode());
            sender_telephone.setText(pickup.getSender().getTelephone());
            sender_mobile.setText(pickup.getSender().getMobile());
            sender_email.setText(pickup.getSender().getEmail());

            // The receiver city is found in the local database by its number and its state through
            // the city's state number; adding the state token fires the receiver-state listener,
            // which loads that state's cities.
            City city = Select.from(City.class).where(new Condition("NO").eq(pickup.getReceiver().getCityNo())).first();
            State state = Select.from(State.class).where(new Condition("NO").eq(city.getStateNo())).first();
            spn_receiverState.addObject(state);
            spn_receiverCity.addObject(city);

            atx_reciever_code.setText(pickup.getReceiver().getCode());
            receiver_person.setText(pickup.getReceiver().getPerson());
            receiver_company.setText(pickup.getReceiver().getCompany());
            receiver_address.setText(pickup.getReceiver().getAddress());
            receiver_postcode.setText(pickup.getReceiver().getPostcode());
            receiver_telephone.setText(pickup.getReceiver().getTelephone());
            receiver_mobile.setText(pickup.getReceiver().getMobile());
            receiver_email.setText(pickup.getReceiver().getEmail());
            sender_mobile.setEnabled(isSenderCodeSelected);
            receiver_mobile.setEnabled(isReceiverCodeSelected);
        }

        // Runs in the background; the three consideration checkbox labels and any prefilled ticks
        // are set only when the fetch_content reply arrives.
        fetchConsiderationList();

        // Toggles the considerations panel; the icon is drawn at half alpha (128 of 255) while the
        // panel is open.
        warningBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isConsiderationsLayoutVisible) {
                    considerationsLayout.setVisibility(View.VISIBLE);
                    warningBtn.setImageAlpha(128);
                    isConsiderationsLayoutVisible = true;
                } else {
                    considerationsLayout.setVisibility(View.GONE);
                    warningBtn.setImageAlpha(255);
                    isConsiderationsLayoutVisible = false;
                }
            }
        });

        // Limits the extra-service field to values from 0 to 15 through InputFilterMinMax.
        extraServiceET.setFilters(new InputFilter[]{new InputFilterMinMax("0", "15")});


        // loadStates sets the sender state adapter, loadCities only triggers a download when the
        // city table is empty, and loadRecivierStates sets the receiver adapter and its own token
        // listener; the service and box lists come from the server.
        loadStates();
        loadCities();
        loadRecivierStates();
        getServiceList();
        getBoxesSize();
        // Fills both code fields' autocomplete with customer company names from the local
        // database; the completion callback does nothing here.
        loadRecieverAndSenderAtx(new LoadUsersAtxtComplete() {
            @Override
            public void allDataLoaded() {
            }
        });




        // Opens the map picker, centred on the earlier pick when there is one; the result is
        // handled in onActivityResult under SENDER_MAP_CODE.
        senderMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MapsActivity.class);
                if (senderGeo != null) {
                    intent.putExtra("lat", senderGeo.first);
                    intent.putExtra("lon", senderGeo.second);
                }
                startActivityForResult(intent, SENDER_MAP_CODE);
            }
        });

        receiverMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MapsActivity.class);
                if (receiverGeo != null) {
                    intent.putExtra("lat", receiverGeo.first);
                    intent.putExtra("lon", receiverGeo.second);
                }
                startActivityForResult(intent, RECEIVER_MAP_CODE);
            }
        });
        // Looks up the typed receiver code in the local customer table; when a customer is found,
        // the callback locks the code field and shows its dismiss icon.
        fetchReciverInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchReceiverInfo(v, atx_reciever_code.getText().toString(), new OnCustomerFoundCallback() {
                    @Override
                    public void onCustomerFound(CustomerUser customerUser) {
                        onReceiverCustomerFound(customerUser);
                    }
                });
            }
        });
        fetchSenderInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSenderInfo(v, atx_sender_code.getText().toString(), new OnCustomerFoundCallback() {
                    @Override
                    public void onCustomerFound(CustomerUser customerUser) {
                        onSenderCustomerFound(customerUser);
                    }
                });
            }
        });
        // Choosing a suggestion runs the same lookup as the fetch button, using the text the
        // selection has just put into the field.
        atx_reciever_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fetchReceiverInfo(view, atx_reciever_code.getText().toString(), new OnCustomerFoundCallback() {
                    @Override
                    public void onCustomerFound(CustomerUser customerUser) {
                        onReceiverCustomerFound(customerUser);
                    }
                });
            }
        });
        atx_sender_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fetchSenderInfo(view, atx_sender_code.getText().toString(), new OnCustomerFoundCallback() {
                    @Override
                    public void onCustomerFound(CustomerUser customerUser) {
                        onSenderCustomerFound(customerUser);
                    }
                });
            }
        });

        // Undoes a sender customer pick: clears the sender fields except the mobile, empties and
        // re-enables the code field and brings the phone search button back.
        dismissSenderCodeIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSenderCodeSelected = false;
                dismissSenderCodeIc.setVisibility(View.GONE);
                clearFieldsAfterSearchByPhone(true);
                atx_sender_code.setText("");
                atx_sender_code.setEnabled(true);
                senderPhoneSearchBtn.setVisibility(View.VISIBLE);
                sender_mobile.setEnabled(true);
            }
        });
        // Receiver counterpart of the sender dismiss handler above, clearing the receiver fields
        // except the mobile.
        dismissReceiverCodeIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReceiverCodeSelected = false;
                dismissReceiverCodeIc.setVisibility(View.GONE);
                clearFieldsAfterSearchByPhone(false);
                atx_reciever_code.setText("");
                atx_reciever_code.setEnabled(true);
                receiverPhoneSearchBtn.setVisibility(View.VISIBLE);
                receiver_mobile.setEnabled(false);
            }
        });

        // The sender and receiver icons are drawn with blue and red gradients by Helper.
        senderImg.setImageBitmap(Helper.addBlueGradient(getApplicationContext(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_send)));
        receiverImg.setImageBitmap(Helper.addRedGradient(getApplicationContext(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_reciever)));
        // First receiver-state listener: adding a state loads that state's cities and shows the
        // city field with a border, and removing it hides and clears the city. setTokenListener
        // replaces the previous listener, so loadRecivierStates and the delayed runnable below can
        // later swap this one out.
        spn_receiverState.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                State state = (State) o;
                spn_receiverCity.setBackgroundColor(Color.parseColor("#00000000"));
                if (state != null) {
                    loadRecivierCities(Integer.parseInt(state.getNo()));
                    spn_receiverCity.setVisibility(View.VISIBLE);
                    spn_receiverCity.setBackgroundResource(R.drawable.et_border);

                }
            }

            @Override
            public void onTokenRemoved(Object o) {
                spn_receiverCity.setVisibility(View.GONE);
                spn_receiverCity.clear();
                spn_receiverState.setBackgroundResource(R.drawable.et_border);
            }
        });
        setValueFieldAvailable();
        // The receiver city field turns transparent while it holds a city and gets a border again
        // when the city is removed, to show it is empty.
        spn_receiverCity.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                spn_receiverCity.setBackgroundColor(Color.parseColor("#00000000"));
            }

            @Override
            public void onTokenRemoved(Object o) {
                spn_receiverCity.setBackgroundResource(R.drawable.et_border);
            }
        });
        extraServiceET.setFilters(new InputFilter[]{new InputFilterMinMax("0", "15")});

        // When package barcodes are known, the piece count is fixed to their number and the field
        // is locked and hidden.
        if (getItemsNo() != null) {
            setAssiged_pieces(String.valueOf(getItemsNo().length));
            assigedPiecesET.setEnabled(false);
            assigedPiecesET.setFocusable(false);
            assigedPiecesET.setVisibility(View.GONE);
        }

        // Each of these fields shows thousands separators; savePickup strips them with
        // trimCommaOfString before storing the numbers.
        packing.addTextChangedListener(new NumberTextWatcherForThousand(packing));
        extra_from.addTextChangedListener(new NumberTextWatcherForThousand(extra_from));
        extra_to.addTextChangedListener(new NumberTextWatcherForThousand(extra_to));
        codET.addTextChangedListener(new NumberTextWatcherForThousand(codET));
        value.addTextChangedListener(new NumberTextWatcherForThousand(value));

        // Hides the optional contact and cost fields when checked. The size fields and box picker
        // stay visible for services "11" and "216", which savePickup requires dimensions for, and
        // they are hidden for every other service.
        onlyShowImportantFields.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                extra_from.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                extra_to.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                codParent.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                note.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                referenceNumber.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                sender_company.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                sender_email.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                sender_postcode.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                receiver_company.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                receiver_email.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                receiver_postcode.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (!isChecked) {
                    spn_boxes_parent.setVisibility(View.VISIBLE);
                    width.setVisibility(View.VISIBLE);
                    height.setVisibility(View.VISIBLE);
                    length.setVisibility(View.VISIBLE);
                    volumetricWeight.setVisibility(View.VISIBLE);
                    volumetricWeightTitle.setVisibility(View.VISIBLE);
                } else {
                    int visbility = "11".equals(getService()) || "216".equals(getService()) ? View.VISIBLE : View.GONE;

                    spn_boxes_parent.setVisibility(visbility);
                    width.setVisibility(visbility);
                    height.setVisibility(visbility);
                    length.setVisibility(visbility);
                    volumetricWeight.setVisibility(visbility);
                    volumetricWeightTitle.setVisibility(visbility);
                }
            }
        });

        // Restores the checkbox from the intent; setChecked fires the listener above, so the field
        // visibility matches as well.
        if (this.pickup != null) {
            onlyShowImportantFields.setChecked(this.onlyImportantFieldsShow);
        }

        // Asks how many consignment numbers ("cn") and package barcodes ("package") the current
        // user still has. A missing key reads as "-1". With no consignment number in hand and cn
        // of 0 or less, or with no package barcodes and a package count of 0 or less, the activity
        // shows a toast and finishes.
        AndroidNetworking.post(AppContext.BaseUrl + "remain_available/").addBodyParameter("input", createRemainBarcodeJson()).setTag("remain_available").setPriority(com.androidnetworking.common.Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Integer cn = Integer.parseInt(response.getJSONObject("objects").optString("cn", "-1"));
                    Integer items = Integer.parseInt(response.getJSONObject("objects").optString("package", "-1"));
                    if ((barcode[0] == null || barcode[0].equals("-1"))) {
                        if (cn <= 0) {
                            Toast.makeText(getApplicationContext(), "شما هیچ بارنامه مجازی ای ندارید", Toast.LENGTH_LONG).show();
                            finish();

                        }

                    }
                    if (itemsNo == null) {
                        if (items <= 0) {
                            Toast.makeText(getApplicationContext(), "شما هیچ بارکد بسته مجازی ای ندارید", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                    }
                    // Caps the assigned pieces at the remaining package count; for example, a
                    // "package" value of 5 allows 0 to 5.
                    assigedPiecesET.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(items))});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {

            }
        });
        // Replaces the receiver state listener once the initial tokens are set up
        new Handler().postDelayed(new Runnable() {
            // Posted one second after onCreate so that it replaces the receiver-state listeners
            // set during startup. While setCityManually is on, each removal puts tempCity back
            // into the city field and increments the counter; after the second removal both the
            // counter and the flag are reset.
            @Override
            public void run() {
                spn_receiverState.setTokenListener(new TokenCompleteTextView.TokenListener() {
                    @Override
                    public void onTokenAdded(Object o) {
                        State state = (State) o;
                        spn_receiverState.setBackgroundColor(Color.parseColor("#00000000"));
                        if (state != null) {
                            loadRecivierCities(Integer.parseInt(state.getNo()));
                            spn_receiverCity.setVisibility(View.VISIBLE);
                            spn_receiverCity.setBackgroundResource(R.drawable.et_border);

                        }
                    }

                    @Override
                    public void onTokenRemoved(Object o) {
                        if (NewAddPickupActivity.this.setCityManually)
                            onTokenRemovedCallCount++;
                        spn_receiverState.setBackgroundResource(R.drawable.et_border);
                        spn_receiverCity.setVisibility(View.GONE);
                        spn_receiverCity.clear();
                        if (NewAddPickupActivity.this.setCityManually)
                            spn_receiverCity.addObject(tempCity);
                        if (onTokenRemovedCallCount == 2) {
                            onTokenRemovedCallCount = 0;
                            NewAddPickupActivity.this.setCityManually = false;
                        }
                    }
                });
            }
        }, 1000);

        // Fetches a new consignment number only when none is held; the random rnd parameter makes
        // each request URL different.
        if (consignmentNo == null || consignmentNo.isEmpty() || consignmentNo.equals("-1")) {
            Random r = new Random();
            int rnd = r.nextInt(99999);
            String fetch_next_available_url = AppContext.BaseUrl + "fetch_next_available?input=" + createGetBarcodeUrlJson() + "&rnd=" + rnd;
            ServerHelper.newInstance(getApplicationContext()).getRunsheet().fetchNextAvailable(fetch_next_available_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject obj = null;
                    try {

                        obj = new JSONObject(response);
                        // The number is read from objects.ConsignmentNo and shown in the barcode
                        // area; any parse failure hides that area instead.
                        consignmentNo = obj.getJSONObject("objects").getString("ConsignmentNo");
                        setBarcodeView(consignmentNo);

                    } catch (Exception e) {
                        barcodeParent.setVisibility(View.GONE);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("", error.toString());
                }
            });
        } else {
            setBarcodeView(consignmentNo);
        }
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the save chain; the SignatureActivity screen opens only after every step
                // in the chain succeeds.
                savePickup(v);
            }
        });
        senderPhoneSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true searches by the sender mobile and false by the receiver mobile.
                searchByPhone(true);
            }
        });
        receiverPhoneSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchByPhone(false);
            }
        });

    }

    /**
     * Locks the code field after a successful lookup and swaps the phone search button for the
     * dismiss icon, which undoes these three changes.
     */
    private void onReceiverCustomerFound(CustomerUser customerUser) {
        dismissReceiverCodeIc.setVisibility(View.VISIBLE);
        atx_reciever_code.setEnabled(false);
        receiverPhoneSearchBtn.setVisibility(View.GONE);
    }

    private void onSenderCustomerFound(CustomerUser customerUser) {
        dismissSenderCodeIc.setVisibility(View.VISIBLE);
        atx_sender_code.setEnabled(false);
        senderPhoneSearchBtn.setVisibility(View.GONE);
    }

    /**
     * On focus loss, commas are removed. If the field or validValue is empty, the field is set to
     * validValue; otherwise a smaller amount is raised to it. Example: validValue "50000" and a
     * typed "30,000" give 30000 < 50000, so the field becomes "50000".
     */
    private void setValueFocusChange() {
        value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    String string = value.getText().toString();
                    string = string.replaceAll(",", "");
                    if (string.equals("") || validValue.isEmpty()) {
                        value.setText(String.valueOf(validValue));
                    } else {
                        if (Long.valueOf(string) < Long.parseLong(validValue))
                            value.setText(String.valueOf(validValue));
                    }
                }
            }
        });
    }

    /**
     * Keeps the value field disabled until a quote returns, then enables it when the minimum
     * insurance is non-zero. A new form gets the minimum only if the field is empty, and an
     * incoming pickup gets back its stored value; the refresh icon fetches again with the same
     * handler.
     */
    private void setValueFieldAvailable() {
        FetchValidValueResponse fetchValidValueResponse = new FetchValidValueResponse() {
            @Override
            public void onSuccess(ApiResponse<QuoteResponse> apiResponse) {
                int min_ins = apiResponse.getObjects().getOrder().getPrice().getMin_ins();
                if (min_ins != 0) {
                    validValue = min_ins + "";
                    value.setEnabled(true);
                    if (pickup == null) {
                        if (value.getText().toString().isEmpty())
                            value.setText(validValue);
                    } else {
                        value.setText(pickup.getCn().getValue());
                    }
                }
                // The label uses validValue, so a zero minimum leaves whatever the last non-zero
                // quote stored (empty at first).
                minValue.setText("حداقل ارزش بیمه :" + validValue);
                setValueLoading(false);
            }

            @Override
            public void onFailure(Exception e) {
            }
        };
        setValueFocusChange();
        value.setEnabled(false);
        fetchValidValue(fetchValidValueResponse);
        getValueIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchValidValue(fetchValidValueResponse);
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the icon and label's space, so the layout does not jump
     * while the progress bars show.
     */
    private void setValueLoading(boolean isLoading) {
        if (isLoading) {
            getValueProgressBar.setVisibility(View.VISIBLE);
            getValueIcon.setVisibility(View.INVISIBLE);
            minValueProgressBar.setVisibility(View.VISIBLE);
            minValue.setVisibility(View.INVISIBLE);
        } else {
            getValueProgressBar.setVisibility(View.INVISIBLE);
            getValueIcon.setVisibility(View.VISIBLE);
            minValueProgressBar.setVisibility(View.INVISIBLE);
            minValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests a quote only to read its minimum insurance value. Method, origin, destination,
     * weight and value are fixed numbers, not taken from the form; only the sender and receiver
     * codes come from the fields, with "1000" used when one is empty, the same text other methods
     * use when no customer code is known.
     */
    private void fetchValidValue(FetchValidValueResponse fetchValidValueResponse) {
        setValueLoading(true);
        String senderCode = atx_sender_code.getText().toString();
        String receiverCode = atx_reciever_code.getText().toString();
        Order order = new Order();
        order
                .setMethod(1)
                .setOrigin(10866)
                .setDestination(10866)
                .setWeight(1f)
                .setValue(10000);
        if (senderCode.isEmpty()) {
            order.setSender_code("1000");
        } else {
            order.setSender_code(senderCode);
        }
        if (receiverCode.isEmpty()) {
            order.setReceiver_code("1000");
        } else {
            order.setReceiver_code(receiverCode);
        }
        String json = (new Gson()).toJson(new QuoteRequest().setOrder(order));
        // A GET to get_quote with the order JSON in the "input" query, a ten-second timeout, and
        // the reply parsed into ApiResponse<QuoteResponse>.
        Ion.with(this)
                .load(AppContext.BaseUrl + "get_quote")
                .addQuery("input", json)
                .setTimeout(10000)
                .as(new TypeToken<ApiResponse<QuoteResponse>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<QuoteResponse>>() {
                    @Override
                    public void onCompleted(Exception error, ApiResponse<QuoteResponse> apiResponse) {
                        // The loading state is cleared first, so every branch below leaves the
                        // icon and label visible again.
                        setValueLoading(false);
                        try {
                            // Rethrowing sends transport errors into the catch below, which shows
                            // a connection toast and passes the exception to onFailure; a null
                            // reply body ends there too.
                            if (error != null) throw error;
                            // onSuccess runs only for a true result that carries an order. Other
                            // replies show the server's message and call onFailure with no error.
                            if (apiResponse.isResult() && apiResponse.getObjects().getOrder() != null) {
                                fetchValidValueResponse.onSuccess(apiResponse);
                            } else {
                                Toast.makeText(NewAddPickupActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                Toast.makeText(NewAddPickupActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                setValueLoading(false);
                                fetchValidValueResponse.onFailure(null);
                            }

                        } catch (Exception e) {
                            Toast.makeText(NewAddPickupActivity.this, "مشکل در برقراری ارتباط", Toast.LENGTH_LONG).show();
                            setValueLoading(false);
                            fetchValidValueResponse.onFailure(e);
                        }
                    }
                });
    }


    /**
     * First asynchronous step of saving. The quote is fetched again with the current codes, and
     * the entered value is compared with its minimum. Example: min_ins 20000 and a value of
     * "15,000" give 15000 < 20000, so a toast is shown and the chain stops; otherwise it moves on
     * to checkSenderCodeValidation.
     */
    private void checkInsuranceValueIsValid() {
        setScreenLoading(true);
        fetchValidValue(new FetchValidValueResponse() {
            @Override
            public void onSuccess(ApiResponse<QuoteResponse> apiResponse) {
                int min_ins = apiResponse.getObjects().getOrder().getPrice().getMin_ins();
                int userValue = Integer.parseInt(value.getText().toString().replaceAll(",", ""));
                if (userValue < min_ins) {
                    Toast.makeText(NewAddPickupActivity.this, "ارزش کالایی وارد شده کمتر از حداقل ارزش بیمه است", Toast.LENGTH_SHORT).show();
                    setScreenLoading(false);
                } else {
                    checkSenderCodeValidation();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A null exception means the server rejected the quote and fetchValidValue has
                // already shown its message, so only transport errors get a toast here; either way
                // the form and save button come back.
                if (e != null)
                    Toast.makeText(NewAddPickupActivity.this, "خطا در اتصال به سرور", Toast.LENGTH_SHORT).show();
                disableEnableControls(true, rootLayout);
                saveBtn.setVisibility(View.VISIBLE);
                progressSaveBtn.setVisibility(View.GONE);
            }
        });

    }

    /**
     * One VolumetricTextWatcher listens on all three dimensions and writes the result into
     * volumetricWeight. When weight loses focus, a value below the volumetric weight is raised to
     * it; for example, weight 2 with volumetric 3.5 becomes "3.5". Parse failures, such as an
     * empty field, are ignored.
     */
    private void registerSizeFieldsTextWatcher() {
        VolumetricTextWatcher volumetricTextWatcher = new VolumetricTextWatcher(width, length, height, weight, volumetricWeight);
        width.addTextChangedListener(volumetricTextWatcher);
        length.addTextChangedListener(volumetricTextWatcher);
        height.addTextChangedListener(volumetricTextWatcher);
        weight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        double weightValue = Double.parseDouble(weight.getText().toString());
                        double volumetricWeightValue = Double.parseDouble(volumetricWeight.getText().toString());
                        if (weightValue < volumetricWeightValue) {
                            weight.setText(volumetricWeight.getText().toString());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Builds {"current_user": userNo} for remain_available; on a JSON error an empty string is
     * sent instead.
     */
    private String createRemainBarcodeJson() {
        JSONObject jDetail = new JSONObject();
        try {
            jDetail.put("current_user", AppContext.getCurrentUser().getUserNo());
        } catch (JSONException e) {
            return "";
        }
        return jDetail.toString();
    }

    /**
     * Same body as createRemainBarcodeJson plus "type": 0, sent as the fetch_next_available query.
     */
    private String createGetBarcodeUrlJson() {
        JSONObject jDetail = new JSONObject();
        try {
            jDetail.put("current_user", AppContext.getCurrentUser().getUserNo());
            jDetail.put("type", 0);
        } catch (JSONException e) {
            return "";
        }
        return jDetail.toString();
    }

    public String[] getItemsNo() {
        return itemsNo;
    }

    /**
     * Sets the piece count to the number of barcodes; the null check on the field covers calls
     * made before onCreate binds the views.
     */
    public void setItemsNo(String[] itemsNo) {
        this.itemsNo = itemsNo;
        setAssiged_pieces(String.valueOf(getItemsNo().length));
        if (assigedPiecesET != null) {
            assigedPiecesET.setEnabled(false);
            assigedPiecesET.setFocusable(false);
            assigedPiecesET.setVisibility(View.GONE);
        }
    }


    /**
     * The AsyncTask only enqueues a Volley request; the reply is handled through Volley's
     * listener. An error response makes sendConsiderationRequest enqueue the request again right
     * away, with no limit on the number of retries.
     */
    public void fetchConsiderationList() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                sendConsiderationRequest();
                return null;
            }

            void sendConsiderationRequest() {


                JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, AppContext.BaseUrl + "fetch_content", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String json = response.getJSONObject("objects").getJSONArray("list").toString();
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<Consideration>>() {
                            }.getType();
                            // Only the first three considerations are used, mapped by list
                            // position to checkBox1, checkBox2 and checkBox3.
                            considerations = gson.fromJson(json, listType);
                            checkBox1.setText(considerations.get(0).getName());
                            checkBox2.setText(considerations.get(1).getName());
                            checkBox3.setText(considerations.get(2).getName());
                            // Ticks the boxes for the incoming pickup's consideration ids.
                            // Example: list ids [4, 7, 9] and a stored id 9 match at j = 2, so
                            // checkBox3 is checked.
                            if (pickup != null) {
                                for (int i = 0; i < pickup.getCn().getConsiderations().size(); i++) {
                                    int considerationId = pickup.getCn().getConsiderations().get(i);
                                    for (int j = 0; j < considerations.size(); j++) {
                                        if (considerationId == considerations.get(j).getId()) {
                                            switch (j) {
                                                case 0:
                                                    checkBox1.setChecked(true);
                                                    break;
                                                case 1:
                                                    checkBox2.setChecked(true);
                                                    break;
                                                case 2:
                                                    checkBox3.setChecked(true);
                                                    break;
                                            }
                                            break;

                                        }
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendConsiderationRequest();
                    }
                });
                // Ten-second timeout, one retry and a backoff multiplier of 1.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        10000,
                        1,
                        1));
                if (queue == null)
                    queue = Volley.newRequestQueue(getApplicationContext());
                queue.add(req);
            }
        }.execute();

    }

    /**
     * Reads every CustomerUser in the background and collects the non-empty company names. Both
     * code fields share one adapter that suggests after two typed characters; the hints say
     * loading until this finishes, and then the callback runs.
     */
    public void loadRecieverAndSenderAtx(final LoadUsersAtxtComplete loadUsersAtxtComplete) {
        showProgressLoadCustomer();
        new AsyncTask<Void, Void, Void>() {
            List<CustomerUser> customerUsers;
            List<String> customerUsersNameList;

            @Override
            protected Void doInBackground(Void... params) {
                customerUsers = CustomerUser.listAll(CustomerUser.class);

                // The name list is created only when there are customers, and onPostExecute uses
                // it only under the same condition.
                if (customerUsers.size() > 0) {
                    customerUsersNameList = new ArrayList<>();
                    for (int i = 0; i < customerUsers.size(); i++) {
                        if (customerUsers.get(i).getCompanyName() != null && customerUsers.get(i).getCompanyName().length() > 0)
                            customerUsersNameList.add(customerUsers.get(i).getCompanyName());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (customerUsers.size() > 0) {
                    CustomArrayAdapter adapter = new CustomArrayAdapter(getApplicationContext(), android.R.layout.select_dialog_item);
                    adapter.setStrings(customerUsersNameList);
                    atx_reciever_code.setThreshold(2);
                    atx_reciever_code.setAdapter(adapter);
                    atx_sender_code.setThreshold(2);
                    atx_sender_code.setAdapter(adapter);
                }
                hideProgressLoadCustomer();
                loadUsersAtxtComplete.allDataLoaded();

            }
        }.execute();
    }

    /**
     * Gives the sender state field an adapter over all locally stored states. With an empty table,
     * both state fields get a single entry for the user's own region, and AppContext.getStates is
     * called to obtain the states.
     */
    public void loadStates() {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        new AsyncTask<Void, Void, List<State>>() {
            @Override
            protected List<State> doInBackground(Void... params) {
                return State.listAll(State.class);
            }

            @Override
            protected void onPostExecute(List<State> states) {
                super.onPostExecute(states);
                if (states.size() > 0) {
                    AppContext.getCurrentUser();
                    CustomStateArrayAdapter stateAdapter = new CustomStateArrayAdapter(getApplicationContext(), android.R.layout.select_dialog_item, states);
                    spn_senderState.setAdapter(stateAdapter);
                    progressReceiverState.setVisibility(View.GONE);
                    progressSenderState.setVisibility(View.GONE);

                } else {
                    User me = AppContext.getCurrentUser();

                    List<State> st = new ArrayList<>();
                    st.add(new State()
                            .setName(me.getRegionName())
                            .setNo(me.getRegionNo()));
                    CustomStateArrayAdapter stateAdapter = new CustomStateArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, st);
                    spn_senderState.setAdapter(stateAdapter);
                    spn_receiverState.setAdapter(stateAdapter);

                    AppContext.getStates();
                }
            }
        }.execute();
    }

    /**
     * Builds the receiver state adapter from local states and installs a listener that loads the
     * chosen state's cities. On removal it clears the city and puts tempCity back once, setting it
     * to null afterwards; the progress views are hidden only when states exist.
     */
    public void loadRecivierStates() {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        new AsyncTask<Void, Void, List<State>>() {
            @Override
            protected List<State> doInBackground(Void... params) {
                return State.listAll(State.class);
            }

            @Override
            protected void onPostExecute(final List<State> states) {
                super.onPostExecute(states);
                if (states.size() > 0) {
                    CustomStateArrayAdapter stateAdapter = new CustomStateArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, states);
                    spn_receiverState.setAdapter(stateAdapter);
                    spn_receiverState.setTokenListener(new TokenCompleteTextView.TokenListener() {
                        @Override
                        public void onTokenAdded(Object o) {
                            State state = (State) o;
                            spn_receiverState.setBackgroundColor(Color.parseColor("#00000000"));
                            if (state != null) {
                                loadRecivierCities(Integer.valueOf(state.getNo()));
                                spn_receiverCity.setVisibility(View.VISIBLE);
                                spn_receiverCity.setBackgroundResource(R.drawable.et_border);

                            }
                        }

                        @Override
                        public void onTokenRemoved(Object o) {
                            spn_receiverCity.setVisibility(View.GONE);
                            spn_receiverCity.clear();
                            if (tempCity != null) {
                                spn_receiverCity.addObject(tempCity);
                                tempCity = null;
                            }
                            spn_receiverState.setBackgroundResource(R.drawable.et_border);
                        }
                    });
                    progressReceiverState.setVisibility(View.GONE);
                    progressSenderState.setVisibility(View.GONE);
                }

            }
        }.execute();
    }

    /**
     * Only checks whether any city row exists, calling AppContext.getCities when none does; the
     * city adapters themselves are built per state in loadRecivierCities.
     */
    public void loadCities() {


        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        new AsyncTask<Void, Void, City>() {
            @Override
            protected City doInBackground(Void... params) {
                return City.first(City.class);
            }

            @Override
            protected void onPostExecute(City city) {
                super.onPostExecute(city);
                if (city == null) {
                    AppContext.getCities();
                }

                progressReceiverCity.setVisibility(View.GONE);
                progressSenderCity.setVisibility(View.GONE);

            }
        }.execute();


    }

    /**
     * Queries cities whose state_no equals stateNo in the background and sets them as the receiver
     * city suggestions; the token listeners call it each time a receiver state is added.
     */
    public void loadRecivierCities(final int stateNo) {

        new AsyncTask<Void, Void, List<City>>() {
            @Override
            protected List<City> doInBackground(Void... params) {

                return Select.from(City.class).where(Condition.prop("state_no").eq(stateNo)).list();
            }

            @Override
            protected void onPostExecute(List<City> cities) {
                super.onPostExecute(cities);
                CustomCityArrayAdapter cityAdapter = new CustomCityArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, cities);
                spn_receiverCity.setAdapter(cityAdapter);
                progressReceiverCity.setVisibility(View.GONE);
                progressSenderCity.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Runs the form checks in order and stops at the first failure with a toast: payment term, the
     * four location tokens (present and not "-1"), service, dimensions for services "11" and
     * "216", weight, required fields, mobiles, postcodes and national IDs. When all pass, it
     * builds a new Pickup and starts checkInsuranceValueIsValid.
     */
    public void savePickup(View view) {


        if (payingRadioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(getApplicationContext(), "لطفا روش پرداخت را مشخص کنید ", Toast.LENGTH_SHORT).show();
        } else if (!(spn_senderState.getObjects().size() >= 1 && !((State) spn_senderState.getObjects().get(0)).getNo().equals("-1"))) {
            Toast.makeText(getApplicationContext(), "استان مبدا را انتخاب کنید", Toast.LENGTH_SHORT).show();

        } else if (!(spn_senderCity.getObjects().size() >= 1 && !((City) spn_senderCity.getObjects().get(0)).getNo().equals("-1"))) {
            Toast.makeText(getApplicationContext(), "شهر مبدا را انتخاب کنید", Toast.LENGTH_SHORT).show();

        } else if (!(spn_receiverState.getObjects().size() >= 1 && !((State) spn_receiverState.getObjects().get(0)).getNo().equals("-1"))) {
            Toast.makeText(getApplicationContext(), "استان مقصد را انتخاب کنید", Toast.LENGTH_SHORT).show();

        } else if (!(spn_receiverCity.getObjects().size() >= 1 && !((City) spn_receiverCity.getObjects().get(0)).getNo().equals("-1"))) {
            Toast.makeText(getApplicationContext(), "شهر مقصد را انتخاب کنید", Toast.LENGTH_SHORT).show();

        } else {
            if (getService() == null) {
                Toast.makeText(getApplicationContext(), "نوع سرویس را انتخاب کنید", Toast.LENGTH_SHORT).show();
                return;
            } else if (getService().equals("11") || getService().equals("216")) {
                String widthText = width.getText().toString();
                String lengthText = length.getText().toString();
                String heightText = height.getText().toString();
                if (widthText.isEmpty() || lengthText.isEmpty() || heightText.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "در صورت انتخاب روش پستی پر کردن اندازه های بسته الزامی میباشد", Toast.LENGTH_SHORT).show();

                    return;
                }
            }
            String weightCount = weight.getText().toString();

            // Only the exact text "0" is rejected, so "0.0" passes this check.
            if (weightCount.equals("0")) {
                Toast.makeText(getApplicationContext(), "وزن نمیتواند صفر باشد", Toast.LENGTH_SHORT).show();
                return;
            }
            if (sender_person.getText().toString().equals("") || sender_mobile.getText().toString().equals("") || receiver_person.getText().toString().equals("") || receiver_address.getText().toString().equals("") || receiver_mobile.getText().toString().equals("") || sender_address.getText().toString().equals("") || weight.getText().toString().equals("") || assigedPiecesET.getText().toString().equals("") || content.getText().toString().equals("") || value.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "فیلدهای * را پر کنید", Toast.LENGTH_SHORT).show();
                return;
            }


            // A valid mobile starts with "09" and has 11 characters, for example "09123456789";
            // anything else stops the save.
            if (!sender_mobile.getText().toString().startsWith("09") || !(sender_mobile.getText().toString().length() == 11)) {
                Toast.makeText(getApplicationContext(), "شماره موبایل فرستنده معتبر نمیباشد", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!receiver_mobile.getText().toString().startsWith("09") || !(receiver_mobile.getText().toString().length() == 11)) {
                Toast.makeText(getApplicationContext(), "شماره موبایل گیرنده معتبر نمیباشد", Toast.LENGTH_SHORT).show();
                return;
            }
            // Postal services need both postcodes, each exactly 10 characters long.
            if (getService().equals("11") || getService().equals("216")) {
                if (sender_postcode.getText().toString().isEmpty() || receiver_postcode.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "کد پستی نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (sender_postcode.getText().toString().length() != 10) {
                    Toast.makeText(getApplicationContext(), "کد پستی فرستنده معتبر نمی باشد.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (receiver_postcode.getText().toString().length() != 10) {
                    Toast.makeText(getApplicationContext(), "کد پستی گیرنده معتبر نمی باشد.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            String senderNId = sender_nationalId.getText().toString();
            String receiverNId = receiver_nationalId.getText().toString();
            // National IDs are optional, but a non-empty one must pass the check-digit test.
            if (!senderNId.isEmpty() && !checkNationalIdValidation(senderNId)) {
                Toast.makeText(getApplicationContext(), "کد ملی فرستنده معتبر نمیباشد", Toast.LENGTH_SHORT).show();
                return;

            } else if (!receiverNId.isEmpty() && !checkNationalIdValidation(receiverNId)) {
                Toast.makeText(getApplicationContext(), "کد ملی گیرنده معتبر نمیباشد", Toast.LENGTH_SHORT).show();
                return;
            }
            // Checkbox positions map to the consideration list by index, so the ids collected here
            // come from the list fetchConsiderationList loaded.
            selectedConsiderations.clear();
            if (checkBox1.isChecked())
                selectedConsiderations.add(considerations.get(0).getId());
            if (checkBox2.isChecked())
                selectedConsiderations.add(considerations.get(1).getId());
            if (checkBox3.isChecked())
                selectedConsiderations.add(considerations.get(2).getId());

            // Replaces the incoming pickup; checkService and SignatureActivity receive this new
            // object.
            this.pickup = new Pickup();
            // COD is on unless the COD field holds exactly "0", so an empty field also counts as
            // COD.
            pickup.setCod(!codET.getText().toString().equals("0"));
            pickup.setInv_value(NumberTextWatcherForThousand.trimCommaOfString(codET.getText().toString()));

            // The pickup man is the username of the first User row in the local database.
            String pickupMan = User.first(User.class).getUsername();
            pickup.setReceiver(new Receiver()
                    .setAddress(receiver_address.getText().toString())
                    .setCityNo(getReceiver_city_no())
                    .setCode(atx_reciever_code.getText().toString())
                    .setCompany(receiver_company.getText().toString())
                    .setEmail(receiver_email.getText().toString())
                    .setMobile(receiver_mobile.getText().toString())
                    .setPerson(receiver_person.getText().toString())
                    .setPostcode(receiver_postcode.getText().toString())
                    .setTelephone(receiver_telephone.getText().toString())
                    .setNationalId(receiverNId)
            ).setSender(new Sender()
                    .setAddress(sender_address.getText().toString())
                    .setCityNo(getSender_city_no())
                    .setCode(atx_sender_code.getText().toString())
                    .setCompany(sender_company.getText().toString())
                    .setEmail(sender_email.getText().toString())
                    .setGeo(senderGeo != null ? new Geo().setLat(senderGeo.first).setLng(senderGeo.second) :
                            new Geo()
                                    .setLng(GPSTrackerSingletonClient.getInstance().getLongitude())
                                    .setLat(GPSTrackerSingletonClient.getInstance().getLatitude()))
                    .setMobile(sender_mobile.getText().toString())
                    .setPerson(sender_person.getText().toString())
                    .setPostcode(sender_postcode.getText().toString())
                    .setTelephone(sender_telephone.getText().toString())
                    .setNationalId(senderNId)
            ).setCn(new Cn()
                    .setAssigedPieces(assigedPiecesET.getText().toString())
                    .setContent(content.getText().toString())
                    .setHeight(height.getText().toString())
                    .setInv_value(NumberTextWatcherForThousand.trimCommaOfString(codET.getText().toString()))
                    .setLength(length.getText().toString())
                    .setPaymentTerm(getPayment_term())
                    .setPayment_term(getPayment_term())
                    .setService(getService())
                    .setValue(NumberTextWatcherForThousand.trimCommaOfString(value.getText().toString()))
                    .setWeight(weight.getText().toString())
                    .setNote(note.getText().toString())
                    .setRefrence(referenceNumber.getText().toString())
                    .setWidth(width.getText().toString())
                    .setExtra_From(extra_from.getText().toString().equals("") ? "0" : NumberTextWatcherForThousand.trimCommaOfString(extra_from.getText().toString()))
                    .setExtra_To(extra_to.getText().toString().equals("") ? "0" : NumberTextWatcherForThousand.trimCommaOfString(extra_to.getText().toString()))
                    .setPacking(packing.getText().toString().equals("") ? "0" : NumberTextWatcherForThousand.trimCommaOfString(packing.getText().toString()))
                    .setExtra_service(!extraServiceET.getText().toString().equals("") ? extraServiceET.getText().toString() : "0")
                    .setConsiderations(selectedConsiderations)
                    .setPickup_sheet_number(pickupAnnounceID)
                    .setBoxSizeId(((BoxModel) spn_boxes.getSelectedItem()).getId())

            )
                    .setPickupMan(pickupMan);
            // A receiver payment method of 2 adds one placeholder payment with amount -1 and
            // method "none".
            if (getReciever_paymentMethod() == 2) {
                ArrayList<Payment> payment = new ArrayList<>();
                payment.add(new Payment()
                        .setAmount(-1d)
                        .setMethod("none"));
                pickup.setPayment(payment);
            }

            // Storing the consignment number and item barcodes on the Pickup lets onCreate restore
            // them when the same pickup is passed back in.
            if (consignmentNo != null && consignmentNo.length() > 0)
                pickup.setTempConsinmentNo(consignmentNo);
            if (itemsNo != null && itemsNo.length > 0)
                pickup.setTempItems(itemsNo);
            checkInsuranceValueIsValid();

        }

    }

    // Validates a 10-digit national ID against its check digit
    private boolean checkNationalIdValidation(String code) {
        if (code.length() != 10) {
            return false;
        }
        // digits[0] holds the last (check) digit and digits[9] the first digit. Long.parseLong
        // throws on anything that is not digits, so callers must pass digits only.
        long l = Long.parseLong(code);
        byte[] digits = new byte[10];
        for (int i = 0; i < 10; i++) {
            digits[i] = (byte) (l % 10);
            l /= 10;
        }
        // Each of the other nine digits is weighted by its position from the right: the first
        // digit times 10, down to the ninth digit times 2.
        int controlNum = 0;
        for (int i = 9; i > 0; i--) {
            controlNum += digits[i] * (i + 1);
        }
        // Example: "1234567891" sums 1*10+2*9+3*8+4*7+5*6+6*5+7*4+8*3+9*2 = 210, and 210 % 11 = 1;
        // a remainder below 2 must equal the check digit, which is 1, so the code passes.
        // Remainders of 2 or more need the check digit 11 - remainder.
        int remainder = controlNum % 11;

        if (remainder < 2)
            return digits[0] == remainder;
        else
            return digits[0] == 11 - remainder;
    }

    /**
     * Disables the whole form and swaps the save button for its progress bar while a save step
     * runs, and reverses both when isLoading is false.
     */
    private void setScreenLoading(boolean isLoading) {
        if (isLoading) {
            disableEnableControls(false, rootLayout);
            saveBtn.setVisibility(View.GONE);
            progressSaveBtn.setVisibility(View.VISIBLE);

        } else {
            disableEnableControls(true, rootLayout);
            saveBtn.setVisibility(View.VISIBLE);
            progressSaveBtn.setVisibility(View.GONE);
        }

    }

    /**
     * A code that parses fully as an integer is looked up by user_name and any other code by
     * company_name. If the local customer's mobile equals the entered mobile, the method goes
     * straight to checkService. Otherwise the server's check_sender_mobile decides; an empty code
     * or "1000" always goes to the server.
     */
    private void checkSenderCodeValidation() {
        final String senderCode = atx_sender_code.getText().toString();
        final String senderMobile = sender_mobile.getText().toString();
        if (senderCode == null || senderCode.isEmpty() || senderCode.equals("1000")) {
        } else {
            String searchColumn = "company_name";
            try {
                Integer.parseInt(senderCode);
                searchColumn = "user_name";
            } catch (NumberFormatException e) {

            }
            CustomerUser customerUser = Select.from(CustomerUser.class).where(new Condition(searchColumn).eq(senderCode)).first();
            if (customerUser != null && customerUser.getMobile() != null) {
                if (customerUser.getMobile().equals(senderMobile)) {
                    checkService();
                    return;
                }
            }
        }
        setScreenLoading(true);
        int method = Request.Method.POST;
        // A fresh queue is created for each check instead of the activity's shared queue.
        RequestQueue queue = Volley.newRequestQueue(AppContext.context);
        String url = AppContext.BaseUrl + "check_sender_mobile";
        final StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                final SenderCodeValidationResponse result = gson.fromJson(response, SenderCodeValidationResponse.class);
                // A true result continues to checkService; otherwise a dialog lists the server's
                // candidates as "name  (code)".
                if (result.getResult()) {
                    checkService();
                } else {
                    ArrayList<String> codeAndNames = new ArrayList<>();
                    if (result.getObjects() != null) {
                        for (SenderCodeValidationResponse.Objects obj : result.getObjects()) {
                            codeAndNames.add(obj.getName() + "  (" + obj.getCode() + ")");
                        }
                    }
                    final AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(NewAddPickupActivity.this);
                    View view = getLayoutInflater().inflate(R.layout.code_validation_popup, null);
                    warningDialogBuilder.setView(view);
                    // Cancelling or dismissing the dialog only restores the form; the save chain
                    // stops, and the user presses save again.
                    warningDialogBuilder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            disableEnableControls(true, rootLayout);
                            saveBtn.setVisibility(View.VISIBLE);
                            progressSaveBtn.setVisibility(View.GONE);
                        }
                    });
                    warningDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            disableEnableControls(true, rootLayout);
                            saveBtn.setVisibility(View.VISIBLE);
                            progressSaveBtn.setVisibility(View.GONE);
                        }
                    });
                    final AlertDialog warningDialog = warningDialogBuilder.create();
                    ListView listView = view.findViewById(R.id.listView);
                    ArrayAdapter adapter = new ArrayAdapter<String>(AppContext.context, android.R.layout.simple_list_item_1, android.R.id.text1, codeAndNames);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing a candidate writes its code, locks the code field like a
                            // customer lookup and restores the form, so the user reviews the form
                            // and saves again.
                            atx_sender_code.setText(result.getObjects().get(position).getCode());
                            warningDialog.dismiss();
                            disableEnableControls(true, rootLayout);
                            saveBtn.setVisibility(View.VISIBLE);
                            progressSaveBtn.setVisibility(View.GONE);
                            atx_sender_code.requestFocus();
                            atx_sender_code.setEnabled(false);
                            dismissSenderCodeIc.setVisibility(View.VISIBLE);
                            senderPhoneSearchBtn.setVisibility(View.GONE);
                            // Scrolls to the code field's bottom within its parent plus half the
                            // screen height; for example, y = 400 on a 1920-pixel-high screen
                            // scrolls to 1360.
                            int y = atx_sender_code.getBottom();
                            int[] location = {0, 0};
                            WindowManager windowManager = (WindowManager) AppContext.context.getSystemService(WINDOW_SERVICE);
                            Display display = windowManager.getDefaultDisplay();
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            display.getMetrics(outMetrics);
                            int height = outMetrics.heightPixels;
                            atx_sender_code.getLocationOnScreen(location);
                            NewAddPickupActivity.this.scrollView.smoothScrollTo(0, y + (height / 2));
                            Log.d("check_y", "y :" + y);
                            Log.d("check_y", "height /2 :" + height / 2);
                            Log.d("check_y", "y +height /2:" + (y + (height / 2)));
                        }
                    });
                    listView.setAdapter(adapter);
                    warningDialog.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setScreenLoading(false);
                Toast.makeText(NewAddPickupActivity.this, "خطا در اتصال به سرور،وضعیت اتصال دستگاه به اینترنت را بررسی کنید", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sent as a form field "input" holding {"mobile", "code"}, read from the fields when
            // the request is sent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                JsonObject inputJson = new JsonObject();
                inputJson.addProperty("mobile", sender_mobile.getText().toString());
                inputJson.addProperty("code", atx_sender_code.getText().toString());
                params.put("input", inputJson.toString());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1));
        request.setTag("code validate");
        queue.add(request);
    }

    /**
     * Last save step. The service check takes its origin and destination from the city tokens and
     * the rest from the Pickup savePickup built. When the server's recommended method equals the
     * chosen service, SignatureActivity opens with the pickup and the flags onCreate reads back;
     * otherwise a dialog shows both service names.
     */
    private void checkService() {
        disableEnableControls(false, rootLayout);
        saveBtn.setVisibility(View.GONE);
        progressSaveBtn.setVisibility(View.VISIBLE);
        Log.d("check_service", "check service called");
        int origin = Integer.parseInt(((City) spn_senderCity.getObjects().get(0)).getNo());
        int destination = Integer.parseInt(((City) spn_receiverCity.getObjects().get(0)).getNo());
        Integer.parseInt(getService());
        Order order = new Order();
        // savePickup stores "0" for empty extras and packing, so each Integer.valueOf here
        // receives a number.
        order
                .setWeight(Float.parseFloat(pickup.getCn().getWeight()))
                .setCod(!codET.getText().toString().equals("0"))
                .setInv_value(pickup.getInv_value())
                .setNote(pickup.getNote())
                .setReceiver_code(pickup.getReceiver().getCode())
                .setSender_code(pickup.getSender().getCode())
                .setMethod(Integer.valueOf(pickup.getCn().getService()))
                .setValue(Integer.valueOf(pickup.getCn().getValue()))
                .setDestination(destination)
                .setOrigin(origin)
                .setExtra_from(Integer.valueOf(pickup.getCn().getExtra_From()))
                .setExtra_to(Integer.valueOf(pickup.getCn().getExtra_To()))
                .setExtra_to(Integer.valueOf(pickup.getCn().getExtra_To()))
                .setPacking(Integer.valueOf(pickup.getCn().getPacking()))
                .setPaymentTerm(Integer.valueOf(pickup.getCn().getPayment_term()));

        ServerHelper.newInstance(getApplicationContext()).getRunsheet().getService(order,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("check_service", "got response");
                        disableEnableControls(true, rootLayout);
                        JSONObject json = null;
                        // These defaults stand when parsing fails. A missing "result" key leaves
                        // the flag false and shows the server message; a true result without
                        // method_no keeps -1, which differs from any selected service and opens
                        // the warning dialog.
                        int recommendedService = -1;
                        boolean isResponseCorrect = false;
                        String recommendedServiceName = "";
                        try {
                            json = new JSONObject(response);
                            isResponseCorrect = json.getBoolean("result");
                            recommendedService = Integer.parseInt(json.getJSONObject("objects").getJSONObject("order").getString("method_no"));
                            recommendedServiceName = json.getJSONObject("objects").getJSONObject("order").getString("method_name");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not parsing succeeded, so the save button is
                            // restored before either branch below.
                            saveBtn.setVisibility(View.VISIBLE);
                            progressSaveBtn.setVisibility(View.GONE);
                        }
                        int selectedService = Integer.parseInt(getService());
                        if (isResponseCorrect) {
                            if (recommendedService == selectedService) {
                                // These extra keys are the ones onCreate reads when the pickup is
                                // passed back in.
                                Intent intent = new Intent(getApplicationContext(), SignatureActivity.class);
                                intent.putExtra("pickup", NewAddPickupActivity.this.pickup);
                                intent.putExtra("senderpay", senderPay.isChecked());
                                intent.putExtra("importantFields", onlyShowImportantFields.isChecked());
                                intent.putExtra("isSenderCodeSelected", isSenderCodeSelected);
                                intent.putExtra("isReceiverCodeSelected", isReceiverCodeSelected);
                                startActivity(intent);
                            } else {
                                final AlertDialog.Builder selectedServiceWarningDialogBuilder = new AlertDialog.Builder(NewAddPickupActivity.this);
                                View view = getLayoutInflater().inflate(R.layout.selected_service_warning_dialog, null);
                                selectedServiceWarningDialogBuilder.setView(view);
                                TextView tvSelectedService = view.findViewById(R.id.tv_dialog_selected_service);
                                TextView tvRecommendedService = view.findViewById(R.id.tv_dialog_confirmed_service);
                                Button cancelBtn = view.findViewById(R.id.btn_dialog_cancel);
                                tvSelectedService.setText(((AgentModel) spn_services.getSelectedItem()).getName());
                                tvRecommendedService.setText(recommendedServiceName);
                                final AlertDialog warningDialog = selectedServiceWarningDialogBuilder.create();
                                // Cancelling closes the dialog and scrolls by the same offset as
                                // the sender code dialog, so the user can pick another service and
                                // save again.
                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        warningDialog.dismiss();
                                        int y = atx_sender_code.getBottom();
                                        int[] location = {0, 0};
                                        WindowManager windowManager = (WindowManager) AppContext.context.getSystemService(WINDOW_SERVICE);
                                        Display display = windowManager.getDefaultDisplay();
                                        DisplayMetrics outMetrics = new DisplayMetrics();
                                        display.getMetrics(outMetrics);
                                        int height = outMetrics.heightPixels;
                                        spn_services.getLocationOnScreen(location);
                                        NewAddPickupActivity.this.scrollView.smoothScrollTo(0, y + (height / 2));
                                    }
                                });
                                warningDialog.show();
                            }
                        } else {
                            // A false result shows the server's message field as a long toast.
                            String message = "";
                            try {
                                message = new JSONObject(response).getString("message");
                                Toast.makeText(NewAddPickupActivity.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("check_service", "got error");
                        disableEnableControls(true, rootLayout);
                        saveBtn.setVisibility(View.VISIBLE);
                        progressSaveBtn.setVisibility(View.GONE);
                        Toast.makeText(NewAddPickupActivity.this, "خطا در اتصال به سرور،وضعیت اتصال دستگاه به اینترنت را بررسی کنید", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Walks the view tree recursively, setting every child's enabled state. After each level,
     * sender_mobile is set to the opposite of isSenderCodeSelected, so while a sender code is
     * chosen the sender mobile stays disabled even when the rest of the form is enabled.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
        sender_mobile.setEnabled(!isSenderCodeSelected);
    }

    /**
     * Sends the chosen party's mobile as {"tel"} to search_consignee and disables the form while
     * waiting. A true result opens a popup of the found addresses anchored under that mobile
     * field. The finally block restores the button and form as soon as the popup is shown, not
     * when an address is picked.
     */
    public void searchByPhone(final boolean senderOrReceiver) {
        String number = senderOrReceiver ? sender_mobile.getText().toString() : receiver_mobile.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tel", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a network connection no request is sent, and only a toast is shown.
        boolean isNetAvailable = Helper.isNetworkAvailable(getApplicationContext());
        if (isNetAvailable) {
            if (senderOrReceiver) {
                senderPhoneSearchBtn.setVisibility(View.GONE);
                senderPhoneSearchProgressBar.setVisibility(View.VISIBLE);
            } else {
                receiverPhoneSearchBtn.setVisibility(View.GONE);
                receiverPhoneSearchProgressBar.setVisibility(View.VISIBLE);
            }
            disableEnableControls(false, rootLayout);
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, AppContext.BaseUrl + "search_consignee?input=" + jsonObject.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getBoolean("result")) {
                            addresses = response.getJSONObject("objects").getJSONArray("address");
                            final ListPopupWindow listPopupWindow = new ListPopupWindow(AppContext.context);

                            ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(getApplicationContext(), addresses, new ListPopupWindowAdapter.OnAddressClickListener() {
                                @Override
                                public void onAddressClick(int position) {
                                    JSONObject selectedAddress = null;
                                    try {
                                        selectedAddress = (JSONObject) addresses.get(position);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (senderOrReceiver) {
                                        try {
                                            // The text "null" from the reply is mapped to an empty
                                            // field, and a missing code becomes "1000", the
                                            // placeholder for no customer code.
                                            clearFieldsAfterSearchByPhone(true);
                                            sender_person.setText(selectedAddress.getString("contact"));
                                            if (!selectedAddress.getString("company").equals("null"))
                                                sender_company.setText(selectedAddress.getString("company"));
                                            else
                                                sender_company.setText("");
                                            sender_address.setText(selectedAddress.getString("address"));
                                            if (!selectedAddress.getString("telephone").equals("null"))
                                                sender_telephone.setText(selectedAddress.getString("telephone"));
                                            else
                                                sender_telephone.setText("");
                                            if (!selectedAddress.getString("postcode").equals("null"))
                                                sender_postcode.setText(selectedAddress.getString("postcode"));
                                            else
                                                sender_postcode.setText("");
                                            if (!selectedAddress.getString("email").equals("null"))
                                                sender_email.setText(selectedAddress.getString("email"));
                                            else
                                                sender_email.setText("");
                                            if (!selectedAddress.getString("code").equals("null"))
                                                atx_sender_code.setText(selectedAddress.getString("code"));
                                            else
                                                atx_sender_code.setText("1000");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            clearFieldsAfterSearchByPhone(false);
                                            receiver_person.setText(selectedAddress.getString("contact"));
                                            if (!selectedAddress.getString("company").equals("null"))
                                                receiver_company.setText(selectedAddress.getString("company"));
                                            else
                                                receiver_company.setText("");
                                            receiver_address.setText(selectedAddress.getString("address"));
                                            if (!selectedAddress.getString("telephone").equals("null"))
                                                receiver_telephone.setText(selectedAddress.getString("telephone"));
                                            else
                                                receiver_telephone.setText("");
                                            if (!selectedAddress.getString("postcode").equals("null"))
                                                receiver_postcode.setText(selectedAddress.getString("postcode"));
                                            else
                                                receiver_postcode.setText("");
                                            if (!selectedAddress.getString("email").equals("null"))
                                                receiver_email.setText(selectedAddress.getString("email"));
                                            else
                                                receiver_email.setText("");
                                            if (!selectedAddress.getString("code").equals("null"))
                                                atx_reciever_code.setText(selectedAddress.getString("code"));
                                            else
                                                atx_reciever_code.setText("1000");
                                            // For the receiver, the address's city number is
                                            // resolved to a city and state in the local database.
                                            // tempCity and setCityManually are set before the
                                            // state token is cleared, so the state's removal
                                            // listener puts the city back after clearing it.
                                            spn_receiverCity.setVisibility(View.VISIBLE);
                                            String cityNo = selectedAddress.getString("city");
                                            City city = Select.from(City.class).where(new Condition("NO").eq(cityNo)).first();
                                            State state = Select.from(State.class).where(new Condition("NO").eq(city.getStateNo())).first();
                                            tempCity = city;
                                            setCityManually = true;
                                            // Clearing fires the state's removal listener, and
                                            // adding the state fires its added listener, which
                                            // reloads that state's cities before the city token is
                                            // added.
                                            spn_receiverState.clear();
                                            spn_receiverState.addObject(state);
                                            spn_receiverCity.addObject(tempCity);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    listPopupWindow.dismiss();
                                }
                            });
                            if (senderOrReceiver)
                                listPopupWindow.setAnchorView(sender_mobile);
                            else
                                listPopupWindow.setAnchorView(receiver_mobile);
                            listPopupWindow.setAdapter(listPopupWindowAdapter);
                            listPopupWindow.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "مشتری با این شماره وجود ندارد", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The same restore runs after a false result or a JSON error; network
                        // errors are handled in the error listener below.
                        if (senderOrReceiver) {
                            senderPhoneSearchBtn.setVisibility(View.VISIBLE);
                            senderPhoneSearchProgressBar.setVisibility(View.GONE);
                            disableEnableControls(true, rootLayout);
                        } else {
                            receiverPhoneSearchBtn.setVisibility(View.VISIBLE);
                            receiverPhoneSearchProgressBar.setVisibility(View.GONE);
                            disableEnableControls(true, rootLayout);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (senderOrReceiver) {
                        senderPhoneSearchBtn.setVisibility(View.VISIBLE);
                        senderPhoneSearchProgressBar.setVisibility(View.GONE);
                    } else {
                        receiverPhoneSearchBtn.setVisibility(View.VISIBLE);
                        receiverPhoneSearchProgressBar.setVisibility(View.GONE);
                    }
                    disableEnableControls(true, rootLayout);
                    Toast.makeText(NewAddPickupActivity.this, "خطا در اتصال به سرور،وضعیت اتصال دستگاه به اینترنت را بررسی کنید", Toast.LENGTH_SHORT).show();
                }
            });
            // Ten-second timeout, one retry and a backoff multiplier of 1.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    1,
                    1));
            requestQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(AppContext.context, "دستگاه شما به اینترنت متصل نیست", Toast.LENGTH_LONG).show();
        }

    }


    public void fetchSenderInfo(View v, String senderCode, OnCustomerFoundCallback callback) {
        // Nothing happens when the code field is empty; the lookup uses the local customer table
        // only, with no network call.
        if (atx_sender_code.getText().toString().isEmpty()) return;
        showProgressLayout();
        // Codes whose first two characters parse as a number are looked up by user_name; anything
        // else is taken as a company name. A one-character code is judged by that character.
        int userCode = Helper.parseWithDefault(senderCode.substring(0, Math.min(2, senderCode.length())), -1);
        if (userCode == -1) {
            CustomerUser tmpCustomerUser = Select.from(CustomerUser.class).where(new Condition("company_name").eq(senderCode)).first();
            if (tmpCustomerUser == null) {
                Toast.makeText(getApplicationContext(), "مشتری با این کد یا نام وجود ندارد", Toast.LENGTH_LONG).show();
                hideProgressLayout();
            } else {
                // The callback runs before the fields are filled; only this company-name branch
                // clears the sender fields first, so in the user_name branch fields the customer
                // lacks keep their old text.
                callback.onCustomerFound(tmpCustomerUser);
                clearFieldsAfterSearchByCode(true);
                if (tmpCustomerUser.getUserName() != null)
                    atx_sender_code.setText(tmpCustomerUser.getUserName().trim());
                if (tmpCustomerUser.getTelephone() != null)
                    sender_telephone.setText(tmpCustomerUser.getTelephone().trim());
                if (tmpCustomerUser.getAddress() != null)
                    sender_address.setText(tmpCustomerUser.getAddress().trim());
                if (tmpCustomerUser.getEmail() != null)
                    sender_email.setText(tmpCustomerUser.getEmail().trim());
                if (tmpCustomerUser.getMobile() != null)
                    sender_mobile.setText(tmpCustomerUser.getMobile().trim());
                if (tmpCustomerUser.getFullName() != null)
                    sender_person.setText(tmpCustomerUser.getFullName().trim());
                if (tmpCustomerUser.getCompanyName() != null)
                    sender_company.setText(tmpCustomerUser.getCompanyName().trim());
                hideProgressLayout();
            }
        } else {
            CustomerUser selectedCustomer = Select.from(CustomerUser.class).where(new Condition("user_name").eq(senderCode)).first();
            if (selectedCustomer == null) {
                Toast.makeText(getApplicationContext(), "مشتری با این کد یا نام وجود ندارد", Toast.LENGTH_LONG).show();
                hideProgressLayout();
            } else {
                callback.onCustomerFound(selectedCustomer);
                atx_sender_code.setText(selectedCustomer.getUserName());
                if (selectedCustomer.getTelephone() != null)
                    sender_telephone.setText(selectedCustomer.getTelephone().trim());
                if (selectedCustomer.getAddress() != null)
                    sender_address.setText(selectedCustomer.getAddress().trim());
                setSender_city_no(selectedCustomer.getCityNo());
                if (selectedCustomer.getEmail() != null)
                    sender_email.setText(selectedCustomer.getEmail().trim());
                if (selectedCustomer.getMobile() != null)
                    sender_mobile.setText(selectedCustomer.getMobile().trim());
                if (selectedCustomer.getFullName() != null)
                    sender_person.setText(selectedCustomer.getFullName().trim());
                if (selectedCustomer.getCompanyName() != null)
                    sender_company.setText(selectedCustomer.getCompanyName().trim());
                hideProgressLayout();
            }

        }
    }


    /**
     * Same split as fetchSenderInfo, but it also sets the receiver payment method and replaces the
     * state and city tokens. In the company-name branch the state listener is detached and both
     * tokens are disabled; in the user_name branch they stay enabled and the current listener
     * stays attached.
     */
    public void fetchReceiverInfo(View v, String receiverCode, OnCustomerFoundCallback callback) {
        if (atx_reciever_code.getText().toString().isEmpty()) return;
        showProgressLayout();
        CustomerUser selectedCustomer;
        int userCode = Helper.parseWithDefault(receiverCode.substring(0, Math.min(2, receiverCode.length())), -1);
        if (userCode == -1) {
            CustomerUser tmpCustomerUser = Select.from(CustomerUser.class).where(new Condition("company_name").eq(receiverCode)).first();
            if (tmpCustomerUser == null) {
                Toast.makeText(getApplicationContext(), "مشتری با این نام وجود ندارد", Toast.LENGTH_LONG).show();
                hideProgressLayout();
            } else {
                callback.onCustomerFound(tmpCustomerUser);
                clearFieldsAfterSearchByCode(false);
                tempCity = null;
                atx_reciever_code.setText(tmpCustomerUser.getUserName());
                if (tmpCustomerUser.getTelephone() != null)
                    receiver_telephone.setText(tmpCustomerUser.getTelephone().trim());
                if (tmpCustomerUser.getAddress() != null)
                    receiver_address.setText(tmpCustomerUser.getAddress().trim());
                if (tmpCustomerUser.getEmail() != null)
                    receiver_email.setText(tmpCustomerUser.getEmail().trim());
                if (tmpCustomerUser.getMobile() != null)
                    receiver_mobile.setText(tmpCustomerUser.getMobile().trim());
                if (tmpCustomerUser.getFullName() != null)
                    receiver_person.setText(tmpCustomerUser.getFullName().trim());
                if (tmpCustomerUser.getCompanyName() != null)
                    receiver_company.setText(tmpCustomerUser.getCompanyName().trim());
                setReceiver_city_no(tmpCustomerUser.getCityNo());
                setReciever_paymentMethod(tmpCustomerUser.getPayment_method());
                // setCityManually and tempCity let a receiver-state listener that clears the city
                // field put this customer's city back.
                setCityManually = true;
                spn_receiverState.clear();
                spn_receiverCity.setVisibility(View.GONE);
                State state = Select.from(State.class).where(new Condition("NO").eq(tmpCustomerUser.getRegionNo())).first();
                if (state != null) {
                    spn_receiverState.setOnItemSelectedListener(null);
                    spn_receiverState.setBackgroundColor(Color.parseColor("#00000000"));
                    spn_receiverState.setTokenListener(null);
                    spn_receiverState.setEnabled(false);
                    spn_receiverState.addObject(state);
                    // The city is looked up by both region and city number. With the state's
                    // listener detached, it replaces the city token here.
                    City city = Select.from(City.class).where(new Condition("STATE_NO").eq(tmpCustomerUser.getRegionNo())).where(new Condition("NO").eq(tmpCustomerUser.getCityNo())).first();
                    spn_receiverCity.setVisibility(View.VISIBLE);
                    spn_receiverCity.setEnabled(false);
                    spn_receiverCity.clear();
                    spn_receiverCity.addObject(city);
                    tempCity = city;
                }
                hideProgressLayout();
            }
        } else {
            // A code whose first two characters are numeric is matched by user_name exactly as
            // typed.
            selectedCustomer = Select.from(CustomerUser.class).where(new Condition("user_name").eq(receiverCode)).first();
            if (selectedCustomer == null) {
                Toast.makeText(getApplicationContext(), "مشتری با این کد وجود ندارد", Toast.LENGTH_LONG).show();
                hideProgressLayout();
            } else {
                atx_reciever_code.setText(selectedCustomer.getUserName());
                if (selectedCustomer.getTelephone() != null)
                    receiver_telephone.setText(selectedCustomer.getTelephone().trim());
                if (selectedCustomer.getAddress() != null)
                    receiver_address.setText(selectedCustomer.getAddress().trim());
                setReceiver_city_no(selectedCustomer.getCityNo());
                if (selectedCustomer.getEmail() != null)
                    receiver_email.setText(selectedCustomer.getEmail().trim());
                if (selectedCustomer.getMobile() != null)
                    receiver_mobile.setText(selectedCustomer.getMobile().trim());
                setReciever_paymentMethod(selectedCustomer.getPayment_method());
                if (selectedCustomer.getFullName() != null)
                    receiver_person.setText(selectedCustomer.getFullName().trim());
                if (selectedCustomer.getCompanyName() != null)
                    receiver_company.setText(selectedCustomer.getCompanyName().trim());
                // Unlike the company-name branch, this branch clears no fields first and leaves
                // the state and city tokens enabled for editing.
                setCityManually = true;
                spn_receiverState.clear();
                spn_receiverCity.setVisibility(View.GONE);
                State state = Select.from(State.class).where(new Condition("NO").eq(selectedCustomer.getRegionNo())).first();
                if (state != null) {
                    spn_receiverState.setBackgroundColor(Color.parseColor("#00000000"));
                    spn_receiverState.setEnabled(true);
                    spn_receiverState.addObject(state);
                    City city = Select.from(City.class).where(new Condition("STATE_NO").eq(selectedCustomer.getRegionNo())).where(new Condition("NO").eq(selectedCustomer.getCityNo())).first();
                    spn_receiverCity.setVisibility(View.VISIBLE);
                    spn_receiverCity.setEnabled(true);
                    spn_receiverCity.addObject(city);
                    tempCity = city;
                }
                hideProgressLayout();
            }

        }


    }

    public void setSender_city_no(String senderCityNo) {
    }

    public void setReceiver_city_no(String receiverCityNo) {
    }


    /**
     * Clears the code and contact fields but keeps the mobile, since that number is what the
     * search used; the dismiss icons call it as well.
     */
    void clearFieldsAfterSearchByPhone(boolean senderOrReceiver) {
        if (senderOrReceiver) {
            atx_sender_code.setText("");
            sender_person.setText("");
            sender_company.setText("");
            sender_address.setText("");
            sender_postcode.setText("");
            sender_telephone.setText("");
            sender_email.setText("");
        } else {
            atx_reciever_code.setText("");
            receiver_person.setText("");
            receiver_company.setText("");
            receiver_address.setText("");
            receiver_postcode.setText("");
            receiver_telephone.setText("");
            receiver_email.setText("");
        }

    }

    /**
     * Clears contact fields including the mobile but keeps the code the customer was found by.
     */
    void clearFieldsAfterSearchByCode(boolean senderOrReceiver) {
        if (senderOrReceiver) {
            sender_person.setText("");
            sender_company.setText("");
            sender_address.setText("");
            sender_postcode.setText("");
            sender_telephone.setText("");
            sender_mobile.setText("");
            sender_email.setText("");
        } else {
            receiver_person.setText("");
            receiver_company.setText("");
            receiver_address.setText("");
            receiver_postcode.setText("");
            receiver_telephone.setText("");
            receiver_mobile.setText("");
            receiver_email.setText("");
        }
    }

    /**
     * Hides the full-screen progress view.
     */
    public void hideProgressLayout() {
        parentProgressbar.setVisibility(View.GONE);
    }

    public void showProgressLayout() {
    }

    /**
     * The hint text on both code fields signals that the customer list is still loading;
     * hideProgressLoadCustomer restores the plain hint.
     */
    public void showProgressLoadCustomer() {
        atx_sender_code.setHint("کد (در حال بارگذاری اطلاعات)");
        atx_reciever_code.setHint("کد (در حال بارگذاری اطلاعات)");
    }

    public void hideProgressLoadCustomer() {
        atx_sender_code.setHint("کد");
        atx_reciever_code.setHint("کد");
    }


    /**
     * Writes the count straight into the field, so the view must already be bound.
     */
    public void setAssiged_pieces(String assiged_pieces) {
        this.assigedPiecesET.setText(assiged_pieces);
    }

    /**
     * Reads the single receiver city token; savePickup checks that a token exists before this is
     * called.
     */
    public String getReceiver_city_no() {
        return ((City) spn_receiverCity.getObjects().get(0)).getNo();
    }

    /**
     * Reads the single sender city token, which onCreate sets from the current user.
     */
    public String getSender_city_no() {
        return ((City) spn_senderCity.getObjects().get(0)).getNo();
    }

    public Integer getReciever_paymentMethod() {
        return receiver_payment_method;
    }

    public void setReciever_paymentMethod(int receiver_payment_method) {
        this.receiver_payment_method = receiver_payment_method;
    }

    public String getService() {
        // Null if no service is selected yet, for example before the service list arrives.
        AgentModel selected = (AgentModel) spn_services.getSelectedItem();
        return selected == null ? null : selected.getNo();
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Post-pay gives "1" and sender-pay gives "0"; with neither checked, the stored payment_term
     * is returned.
     */
    public String getPayment_term() {
        if (postPay.isChecked())
            return "1";
        else if (senderPay.isChecked())
            return "0";
        else
            return this.payment_term;
    }

    public void setPayment_term(String payment_term) {
        this.payment_term = payment_term;
    }

    /**
     * Loads the shipping methods into the service spinner and installs a selection listener. For
     * an incoming pickup it selects the stored service, which fires that listener. A network error
     * retries after one second; a parse error is swallowed, leaving the spinner empty.
     */
    public void getServiceList() {
        try {
            ServerHelper.newInstance(getApplicationContext()).getRunsheet().getServiceList(AppContext.BaseUrl + "/fetch_shipping_method", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        Gson gson = new Gson();
                        final ServiceObjects serviceObjects = gson.fromJson(json.getJSONObject("objects").toString(), ServiceObjects.class);
                        if (serviceObjects.getAgent() != null) {
                            AgentAdapter spnAgentAdapter = new AgentAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, serviceObjects.getAgent());
                            spn_services.setAdapter(spnAgentAdapter);
                            spn_services.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Services "11" and "216" show the size fields, require
                                    // postcodes and fix the piece count at 1; every other service
                                    // re-enables the piece count and both payment options.
                                    if (getService().equals("11") || getService().equals("216")) {
                                        setSizeFieldsVisible(true);
                                        Toast.makeText(NewAddPickupActivity.this.getApplicationContext(), "در صورت انتخاب روش پستی پر کردن اندازه های بسته الزامی میباشد", Toast.LENGTH_SHORT).show();
                                        receiver_postcode.setVisibility(View.VISIBLE);
                                        sender_postcode.setVisibility(View.VISIBLE);
                                        receiver_postcode.setHint("کد پستی (*)");
                                        sender_postcode.setHint("کد پستی (*)");
                                        assigedPiecesET.setText("1");
                                        assigedPiecesET.setEnabled(false);
                                        // Service "11" forces sender-pay and "216" forces
                                        // post-pay, each disabling the other radio button.
                                        if (getService().equals("11")) {
                                            postPay.setEnabled(false);
                                            senderPay.setEnabled(true);
                                            senderPay.setChecked(true);
                                        } else {
                                            postPay.setEnabled(true);
                                            senderPay.setEnabled(false);
                                            postPay.setChecked(true);
                                        }
                                    } else {
                                        receiver_postcode.setHint("کد پستی");
                                        sender_postcode.setHint("کد پستی");
                                        assigedPiecesET.setEnabled(true);
                                        if (onlyImportantFieldsShow) {
                                            receiver_postcode.setVisibility(View.GONE);
                                            sender_postcode.setVisibility(View.GONE);
                                        }
                                        postPay.setEnabled(true);
                                        senderPay.setEnabled(true);
                                        // The size fields are hidden again only when the
                                        // only-important checkbox is ticked, matching its listener
                                        // in onCreate.
                                        if (onlyShowImportantFields.isChecked()) {
                                            setSizeFieldsVisible(false);
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            if (NewAddPickupActivity.this.pickup != null) {
                                for (AgentModel agent : serviceObjects.getAgent()) {
                                    if (agent.getNo().equals(pickup.getCn().getService())) {
                                        spn_services.setSelection(serviceObjects.getAgent().indexOf(agent));
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getServiceList();
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request retries at once, without the one-second delay
            // used for network errors.
            getServiceList();
        }

    }

    /**
     * Fills the box spinner from getBoxSize and selects the incoming pickup's box when there is
     * one. A parse error retries immediately and a network error after one second.
     */
    public void getBoxesSize() {
        try {
            ServerHelper.newInstance(getApplicationContext()).getRunsheet().getBoxesList(AppContext.BaseUrl + "/getBoxSize", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        Gson gson = new Gson();
                        final List<BoxModel> list = gson.fromJson(json.getJSONArray("objects").toString(), new TypeToken<List<BoxModel>>() {
                        }.getType());

                        if (list != null) {
                            BoxesAdapter boxesAdapter = new BoxesAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, list);
                            spn_boxes.setAdapter(boxesAdapter);
                            spn_boxes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    BoxModel boxModel = list.get(position);
                                    // Box id "10" clears and unlocks the three dimensions for
                                    // manual entry; any other box writes its stored volume and
                                    // locks them, and these setText calls also update the
                                    // volumetric weight.
                                    if (!boxModel.getId().equals("10")) {
                                        length.setText(boxModel.getVolume().getLength().toString());
                                        width.setText(boxModel.getVolume().getWidth().toString());
                                        height.setText(boxModel.getVolume().getHeight().toString());
                                        length.setEnabled(false);
                                        width.setEnabled(false);
                                        height.setEnabled(false);
                                    } else {
                                        length.setText("");
                                        width.setText("");
                                        height.setText("");
                                        length.setEnabled(true);
                                        width.setEnabled(true);
                                        height.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            if (NewAddPickupActivity.this.pickup != null) {
                                for (BoxModel boxModel : list) {
                                    if (boxModel.getId().equals(pickup.getCn().getBoxSizeId())) {
                                        spn_boxes.setSelection(list.indexOf(boxModel));
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        getBoxesSize();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBoxesSize();
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getBoxesSize();
        }

    }

    /**
     * Shows or hides the dimensions, box picker and volumetric weight together.
     */
    private void setSizeFieldsVisible(boolean isVisible) {
        if (isVisible) {
            width.setVisibility(View.VISIBLE);
            height.setVisibility(View.VISIBLE);
            length.setVisibility(View.VISIBLE);
            spn_boxes_parent.setVisibility(View.VISIBLE);
            volumetricWeight.setVisibility(View.VISIBLE);
            volumetricWeightTitle.setVisibility(View.VISIBLE);
        } else {
            width.setVisibility(View.GONE);
            height.setVisibility(View.GONE);
            length.setVisibility(View.GONE);
            spn_boxes_parent.setVisibility(View.GONE);
            volumetricWeight.setVisibility(View.GONE);
            volumetricWeightTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog's button opens this app's system settings page in a new task; on API 23 and
     * later, storage and audio are also requested at runtime with request code 10.
     */
    private void requestPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("شما دسترسی به میکروفون را بسته اید برای استفاده از سیستم تبدیل گفتار به متن از تنظیمات گوشی دسترسی را بدهید").setPositiveButton("باشه", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO}, 10);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are used; the first pick for a party changes its map button text,
        // and a missing coordinate reads as 0.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SENDER_MAP_CODE:
                if (this.senderGeo == null) {
                    senderMap.setText("تغییر مکان انتخابی");
                }
                this.senderGeo = new Pair<>(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lon", 0));
                break;
            case RECEIVER_MAP_CODE:
                if (this.receiverGeo == null) {
                    receiverMap.setText("تغییر مکان انتخابی");
                }
                this.receiverGeo = new Pair<>(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lon", 0));

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the list screen to show next depends on whether the
        // form came from a pickup announcement.
        super.onBackPressed();
        if (pickupAnnounceID != null) {
            startActivity(new Intent(getApplicationContext(), PickupAnnouncement.class));
        } else {
            startActivity(new Intent(getApplicationContext(), MyRunshitActivity.class));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public boolean checkPermission() {
        // Only the microphone permission is checked; storage is requested in requestPermission but
        // not tested here.
        int result = PermissionChecker.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO);
        return result == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Shows the barcode background and splits the number into characters 0-6, 7-13 and the rest.
     * replace("", " ") puts a space between characters, so "1234567" shows as "1 2 3 4 5 6 7". A
     * number shorter than 14 characters throws before any part is set, and the exception is
     * caught.
     */
    private void setBarcodeView(String barcode) {
        if (!barcode.isEmpty()) {
            barcodeParent.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).asBitmap().load(Helper.addInverseRedGradient(getApplicationContext(), BitmapFactory.decodeResource(getResources(), R.drawable.bg_barcode))).into(bgBarcode);
            // One vertical gradient from light to dark red over 70 pixels is shared by all three
            // text parts.
            LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f, 70f, new int[]{getResources().getColor(R.color.newLightRed),
                    getResources().getColor(R.color.newDarkRed)},
                    new float[]{0f, 1.0f}, Shader.TileMode.CLAMP);
            trackIdPart1.getPaint().setShader(linearGradient);
            trackIdPart2.getPaint().setShader(linearGradient);
            trackIdPart3.getPaint().setShader(linearGradient);
            try {
                String trackingCodePart1 = barcode.substring(0, 7).replace("", " ").trim();
                String trackingCodePart2 = barcode.substring(7, 14).replace("", " ").trim();
                String trackingCodePart3 = barcode.substring(14).replace("", " ").trim();
                trackIdPart1.setText(trackingCodePart1);
                trackIdPart2.setText(trackingCodePart2);
                trackIdPart3.setText(trackingCodePart3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            barcodeParent.setVisibility(View.GONE);
        }
    }

    /**
     * onSuccess receives only a true result that carries an order; onFailure gets the exception
     * for transport or parse errors and null when the server rejected the quote.
     */
    private interface FetchValidValueResponse {
        void onSuccess(ApiResponse<QuoteResponse> apiResponse);

        void onFailure(Exception e);
    }

    /**
     * Called by the fetch methods when a local customer matches, so the caller can lock the code
     * field.
     */
    interface OnCustomerFoundCallback {
        void onCustomerFound(CustomerUser customerUser);

    }
}
