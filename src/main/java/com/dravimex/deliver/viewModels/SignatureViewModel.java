/*
 * Drives the signature screen: it collects a sender or receiver name and a signature, then submits
 * the result. The signature is either drawn on a gesture pad or attached as cropped document
 * images. A non-null pickup selects the pickup flow, which prices the order as soon as it is set,
 * uploads a FinalOrder JSON with an awb block, then offers the order number, invoice printing and
 * offline saving. Otherwise the shared OrderStatus from AppContext (or a group POD order) is sent
 * as a delivery status update, together with an unchecked geo report. The imagesDoc list is shared
 * by crop results, the document list fragment and every upload, and the bound progress flag is
 * raised and lowered around each network call. Callers set the runshit item or the pickup before
 * checkPodCode or saveSignature run.
 */
package com.dravimex.deliver.viewModels;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.androidnetworking.interfaces.UploadProgressListener;
import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.UI.PrintPreviewActivity;
import com.dravimex.deliver.UI.fragment.DocumentListFragment;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.Consignment;
import com.dravimex.deliver.api.models.requests.Cons;
import com.dravimex.deliver.api.models.requests.quote.Order;
import com.dravimex.deliver.api.models.requests.quote.QuoteRequest;
import com.dravimex.deliver.api.models.response.quote.QuoteResponse;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.infrastructure.Listener.PickupRequestListener;
import com.dravimex.deliver.infrastructure.Listener.UpdateStatusRequestListener;
import com.dravimex.deliver.infrastructure.PrintDialogClick;
import com.dravimex.deliver.models.LocalDelivery;
import com.dravimex.deliver.models.LocalPickup;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.finalorder.FinalOrder;
import com.dravimex.deliver.models.orderStatus.Geo;
import com.dravimex.deliver.models.orderStatus.OrderRequest;
import com.dravimex.deliver.models.orderStatus.OrderStatus;
import com.dravimex.deliver.models.orderStatus.Payment;
import com.dravimex.deliver.models.pickup.Cn;
import com.dravimex.deliver.models.pickup.Pickup;
import com.dravimex.deliver.models.pickup.Receiver;
import com.dravimex.deliver.models.pickup.Sender;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View references are looked up on the hosting activity in the constructor, so the view model must
 * be created after that activity's layout (with signaturePad) has been inflated.
 */
public class SignatureViewModel extends BaseViewModel {
    /**
     * Cast from the base view model's current context; a context that is not a BaseActivity makes
     * the constructor throw ClassCastException.
     */
    private BaseActivity context;

    ///  پارامتر هایی که لازم است دیتابایندینگ شوند

    ObservableField<String> receiverName;

    /**
     * Only read in the pickup branch of saveSignature, where true sends a consignment edit through
     * DataHelper.updateCn instead of the full pickup upload.
     */
    public void setEditPickup(boolean editPickup) {
        isEditPickup = editPickup;
    }

    boolean isEditPickup;

    /**
     * Checked instead of receiverName when a pickup is set, and written into the Cn signature of
     * the final order.
     */
    ObservableField<String> senderName;
    /**
     * Holds the formatted total from getQuote, e.g. a quote of 1234567.8 becomes the grouped
     * integer 1,234,567 after the label.
     */
    ObservableField<String> price;

    /**
     * Both are assigned only inside checkPodCode's POD branch, and resendPod and its timer use
     * them, so resendPod depends on that branch having run.
     */
    Button resendPodBtn;
    TextView timerText;

    /**
     * Uris of cropped document images; the same list goes to the fragment bundle, is uploaded with
     * every request, and its files are deleted after a successful send. In attached-image mode a
     * non-empty list stands in for a drawn signature.
     */
    ArrayList<Uri> imagesDoc;
    DocumentListFragment documentListFragment;
    /**
     * Taken once from AppContext; saveSignature rewrites its geo and signature before serialising
     * it, and in pickup mode may replace its payment list.
     */
    private final OrderStatus orderStatus;

    /**
     * A non-null value puts saveSignature in pickup mode and is what getIsPickup reports.
     */
    private Pickup pickup;
    private RunshitItem runshitItem;


    /**
     * Signature pad; its drawing cache is turned into the PNG signature when the signature is
     * drawn rather than attached.
     */
    private final GestureOverlayView gestureView;


    /**
     * Backs the bound getShowSignatureProgress; always changed through the setter so the binding
     * is notified.
     */
    private ObservableField<Boolean> showSignatureProgress;

    ObservableField<Boolean> isPickup;

    /**
     * When set, saveSignature sends this order instead of orderStatus, and checkPodCode leaves the
     * POD code input off.
     */
    private OrderStatus groupPodOrder;


    public void setGroupPodOrder(OrderStatus groupPodOrder) {
        this.groupPodOrder = groupPodOrder;
    }

    int timesSavePickupCalled = 0;

    /**
     * Builds the initial state in order: empty bound strings, the image list and its fragment, a
     * geo-stamped order status, then the signature pad lookup.
     */
    public SignatureViewModel(Context context) {
        super(context);
        this.context = (BaseActivity) getCurrentContext();
        receiverName = new ObservableField<>("");
        senderName = new ObservableField<>("");
        price = new ObservableField<>("");

        imagesDoc = new ArrayList<>();
        documentListFragment = new DocumentListFragment();


        // The fragment receives imagesDoc under the key "images", the same key showDocuments uses.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", imagesDoc);
        documentListFragment.setArguments(bundle);

        orderStatus = AppContext.getOrderStatus();
        // Geo is stamped here with the tracker's position at construction; saveSignature stamps it
        // again at send time.
        orderStatus.setGeo(new Geo().setLat(GPSTrackerSingletonClient.getInstance().getLatitude())
                .setLng(GPSTrackerSingletonClient.getInstance().getLongitude()));

        showSignatureProgress = new ObservableField<>(false);
        // Found by id on the activity, so the layout must contain R.id.signaturePad or the next
        // call throws NullPointerException.
        gestureView = this.context.findViewById(R.id.signaturePad);
        gestureView.cancelClearAnimation();
        isPickup = new ObservableField<>(false);
    }


    /**
     * Turns the second text field into a POD code input only when the runshit consignment requires
     * POD and the screen is neither a pickup nor a group POD. Nothing changes in any other case.
     */
    public void checkPodCode() {
        if (getRunshitItem() != null && getRunshitItem().getConsignment() != null &&
                getRunshitItem().getConsignment().isPODRequired() && getPickup() == null && groupPodOrder == null) {
            // The first field is hidden so the second field is the only input left in POD mode.
            EditText editText = this.context.findViewById(R.id.editText1);
            editText.setVisibility(View.GONE);
            EditText podCode = this.context.findViewById(R.id.editText2);

            podCode.setGravity(Gravity.CENTER);
            podCode.setHint("کد تحویل");
            podCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Numeric keyboard plus a LengthFilter of 4 limits the code to at most four
            // characters.
            podCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            resendPodBtn= this.context.findViewById(R.id.resendPod);
            timerText= this.context.findViewById(R.id.timerText);

            // The existing layout params object is changed in place; setMargins takes pixel
            // values, so the left margin is 16 px, not 16 dp.
            LinearLayout.LayoutParams linearLayoutParams=(LinearLayout.LayoutParams) podCode.getLayoutParams();
            linearLayoutParams.setMargins(16,0,0,0);
            resendPodBtn.setVisibility(View.VISIBLE);

            resendPodBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     resendPod();
                }
            });
        }
    }

    /**
     * POSTs the consignment number to the resendPOD endpoint with the stored token in the "auth"
     * header. The button is disabled for the duration of the request, and a successful result
     * keeps it disabled for a 60-second cooldown. A new Volley queue is created on each call.
     */
    public void resendPod()
    {
        RequestQueue requestQueue = Volley.newRequestQueue(getCurrentContext());

        resendPodBtn.setEnabled(false);

        final String url = AppContext.BaseUrl + "resendPOD";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response must be a JSON object with boolean "result" and string
                    // "message"; a missing key throws JSONException, which is only logged.
                    boolean result = jsonObject.getBoolean("result");
                    String message = jsonObject.getString("message");


                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();


                    // A false result lets the user try again at once, with full opacity restored.
                    if(!result)
                    {

                        resendPodBtn.setEnabled(true);
                        resendPodBtn.setAlpha((float) 1);

                    }
                    else
                    {

                        resendPodBtn.setEnabled(false);
                        resendPodBtn.setAlpha(0.5F);

                        timerText.setVisibility(View.VISIBLE);

                        // The timer runs for 60,000 ms and ticks every 1,000 ms. Integer division
                        // shows whole seconds left, e.g. 42,300 ms left displays "(42)".
                        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                long seconds = millisUntilFinished / 1000;
                                timerText.setText("("+String.valueOf(seconds)+")");
                            }

                            // On finish the button is re-enabled and the timer text hidden, ending
                            // the cooldown.
                            public void onFinish() {
                                timerText.setText("0");

                                resendPodBtn.setEnabled(true);
                                resendPodBtn.setAlpha((float)1);
                                timerText.setVisibility(View.GONE);
                            }
                        }.start();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a 403 with a network response is handled: all stored users are deleted and
                // the login screen starts in a fresh task, clearing the back stack.
                if( error.networkResponse != null && error.networkResponse.statusCode==403)
                {
                    Toast.makeText(context, "توکن نامعتبر است", Toast.LENGTH_SHORT).show();
                    User.deleteAll(User.class);
                    Intent i = new Intent(context, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                // The token comes from the first stored User; with no stored user, first returns
                // nothing and getToken throws.
                headers.put("auth",  User.first(User.class).getToken());
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is built by string concatenation as {"consignment_no":"<number>"},
                // encoded as UTF-8 to match the content type below.
                return ("{\"consignment_no\":\"" + getRunshitItem().getConsignmentNo() + "\"}").getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {

                return "application/json; charset=UTF-8";
            }

        };

        // 30,000 ms socket timeout, one retry, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Add the request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Returns the labelled consignment number, or an empty string when the number is empty;
     * getConsignmentNo must not return null because length is called on it.
     */
    public String getConsNo() {


        if (orderStatus.getConsignmentNo().length() > 0) {
            return String.format("شماره بسته : %s", orderStatus.getConsignmentNo());
        }

        return "";
    }


    /**
     * Only successful UCrop results are handled; every other request code or a cancelled result is
     * ignored.
     */
    public void customOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {

                Uri filePath = UCrop.getOutput(data);
                // A crop that returns a uri already in the list keeps its position; a new uri is
                // appended at the end.
                if (imagesDoc.contains(filePath)) {
                    imagesDoc.set(imagesDoc.indexOf(filePath), filePath);
                } else {
                    imagesDoc.add(filePath);
                }
                // Forwarded so the fragment can refresh its own view of the images.
                documentListFragment.customOnActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Requests a price for the pickup from get_quote and shows it as the bound price. It is called
     * from setPickup, so every numeric Cn, sender and receiver field must already parse. A
     * non-numeric weight, service, value, city number, extra, packing or payment term throws
     * NumberFormatException out of this method.
     */
    public void getQuote() {
        Order order = new Order();
        order.setWeight(Float.parseFloat(getPickup().getCn().getWeight()))
                .setCod(pickup.isCod())
                .setInv_value(pickup.getInv_value())
                .setNote(pickup.getNote())
                .setReceiver_code(pickup.getReceiver().getCode())
                .setSender_code(pickup.getSender().getCode())
                .setMethod(Integer.valueOf(pickup.getCn().getService()))
                .setValue(Integer.valueOf(getPickup().getCn().getValue()))
                .setDestination(Integer.valueOf(getPickup().getReceiver().getCityNo()))
                .setOrigin(Integer.valueOf(getPickup().getSender().getCityNo()))
                .setExtra_from(Integer.valueOf(getPickup().getCn().getExtra_From()))
                .setExtra_to(Integer.valueOf(getPickup().getCn().getExtra_To()))
                .setExtra_to(Integer.valueOf(getPickup().getCn().getExtra_To()))
                .setPacking(Integer.valueOf(getPickup().getCn().getPacking()))
                .setPaymentTerm(Integer.valueOf(getPickup().getCn().getPayment_term()));
        // extra_service is optional: a missing or non-numeric value is swallowed and the order is
        // sent without it.
        try {
            order.setExtra_service(Integer.valueOf(getPickup().getCn().getExtra_service()));
        } catch (Exception ex) {

        }
        setShowSignatureProgress(true);
        String orderJson = new Gson().toJson(new QuoteRequest().setOrder(order));
        // Sent with Ion as a GET with the order JSON in the "input" query parameter and a 10,000
        // ms timeout, parsed into ApiResponse<QuoteResponse>.
        Ion.with(getCurrentContext())
                .load(AppContext.BaseUrl + "get_quote")
                .addQuery("input", orderJson)
                .setTimeout(10000)
                .as(new TypeToken<ApiResponse<QuoteResponse>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<QuoteResponse>>() {
                    @Override
                    public void onCompleted(Exception e, ApiResponse<QuoteResponse> result) {
                        // The progress flag is cleared first, so it goes down on success, on a
                        // server-side failure and on a thrown error alike.
                        setShowSignatureProgress(false);
                        try {
                            // Rethrowing the transport error sends it to the single catch below,
                            // which shows a fixed connection message for ConnectException and the
                            // exception text otherwise.
                            if (e != null) {
                                throw e;
                            }
                            if (result.isResult()) {
                                // A successful response without an order is still shown as a
                                // message, since there is no quote to display.
                                if (result.getObjects().getOrder() != null) {
                                    Double price = result.getObjects().getOrder().getQuote();
                                    // The quote is truncated with intValue before formatting with
                                    // %,d, so 99.9 shows as 99 and 1234567.8 as 1,234,567.
                                    setPrice(String.format("جمع کل: %,d", price.intValue()));
                                } else {
                                    Toast.makeText(getCurrentContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getCurrentContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getCurrentContext(), ex instanceof ConnectException ? "مشکل در برقراری ارتباط" : ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Validates the name and the signature, then builds the request for one of three routes:
     * delivery status (single, multi or group), pickup edit, or new pickup upload. Every route
     * reports upload progress into one horizontal dialog. With signImage false the signature is
     * drawn on the pad and saved to a PNG; with signImage true the attached document images must
     * be present. Each early return clears the progress flag.
     */
    public void saveSignature(View view, boolean signImage) {
        // Created before the try so the outer catch can dismiss it whatever step failed.
        ProgressDialog progress = new ProgressDialog(view.getContext());
        try {
            setShowSignatureProgress(true);

            Gesture gesture = gestureView.getGesture();
            // Pickup mode requires a sender name, delivery mode a receiver name; an empty value
            // and the placeholder name are both rejected.
            if (getIsPickup() && (getSenderName().equals("") || getSenderName().equals("تعیین نشده"))) {
                Toast.makeText(context, "نام فرستنده الزامی است", Toast.LENGTH_SHORT).show();
                setShowSignatureProgress(false);
                return;
            }
            if (!getIsPickup() && (getReceiverName().equals("") || getReceiverName().equals("تعیین نشده"))) {
                Toast.makeText(context, "نام گیرنده الزامی است", Toast.LENGTH_SHORT).show();
                setShowSignatureProgress(false);
                return;
            }


            File signImageFile = null;

            Bitmap finalBitmap = null;

            // A drawn signature needs a non-null gesture from the pad. An empty pad returns here
            // before any file is written.
            if (!signImage) {

                if (gesture == null) {
                    Toast.makeText(context, "امضا نباید خالی باشد", Toast.LENGTH_LONG).show();
                    setShowSignatureProgress(false);
                    return;
                }


                // The drawing cache is enabled and turned into a Bitmap, which is both written as
                // a PNG and kept as finalBitmap for the pickup upload.
                gestureView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(gestureView.getDrawingCache());
                finalBitmap = bitmap;
                // The millisecond timestamp in the name keeps files from separate saves, including
                // retries, distinct inside AppDirectory.
                signImageFile = new File(AppContext.AppDirectory + "/emza" + (new Date()).getTime() + ".png");
                signImageFile.createNewFile();
                // try-with-resources closes the stream even if compress fails; PNG is lossless, so
                // the quality argument of 100 has no effect on the output.
                try (FileOutputStream fos = new FileOutputStream(signImageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }

                // save bitmap to file
            } else {
                // In attached mode no signature file is made; signImageFile and finalBitmap stay
                // null and only imagesDoc carries the signature.
                if (imagesDoc.isEmpty()) {
                    Toast.makeText(context, "امضا الصاق نشده است", Toast.LENGTH_LONG).show();
                    setShowSignatureProgress(false);
                    return;
                }

            }

            // The dialog counts 0 to 100 and cannot be cancelled, so it stays up until a callback
            // dismisses it.
            progress.setMessage("در حال ارسال داده ها...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.show();
            // Delivery route: the order status is sent as a status update, and a geo report with
            // the same JSON is sent after it.
            if (getPickup() == null) {
                OrderRequest or = new OrderRequest().setOrderStatus(orderStatus);
                // Geo is refreshed at send time, replacing the position stamped in the
                // constructor.
                or.getOrderStatus().setGeo(new Geo().setLat(GPSTrackerSingletonClient.getInstance().getLatitude()).setLng(GPSTrackerSingletonClient.getInstance().getLongitude()));

                or.getOrderStatus().setSignature(getReceiverName());

                String inputRequestStr;

                // For a group POD the group order carries the receiver name with check set to
                // false. String.replace renames every "consignments_no" occurrence in the
                // serialized JSON to "consignment_no", including any inside values.
                if (groupPodOrder != null) {
                    groupPodOrder.setSignature(receiverName.get());
                    groupPodOrder.setCheck(false);
                    inputRequestStr = new Gson().toJson(new OrderRequest().setOrderStatus(groupPodOrder)).replace("consignments_no","consignment_no");
                } else {
                    inputRequestStr = new Gson().toJson(or);
                }

                // With no single consignment number and no group, the status applies to several
                // consignments. The JSON is reshaped so "consignment_no" holds the array, e.g.
                // {"consignment_no":"","consignments_no":[11,12]} becomes
                // {"consignment_no":[11,12]} under "order". If the array is absent, optJSONArray
                // gives null, and org.json's put with null leaves the key removed.
                if (orderStatus.getConsignmentNo().isEmpty() && groupPodOrder == null) {
                    JSONObject requestJson = new JSONObject(inputRequestStr);

                    requestJson.getJSONObject("order").remove("consignment_no");
                    requestJson.getJSONObject("order").put("consignment_no", requestJson.getJSONObject("order").optJSONArray("consignments_no"));
                    requestJson.getJSONObject("order").remove("consignments_no");

                    // signImageFile is assigned twice, so it cannot be captured by the anonymous
                    // listener; this copy is effectively final.
                    File signFile = signImageFile;
                    DataHelper.updateStatusMulti(getCurrentContext(), imagesDoc, requestJson.toString(), signImageFile, new UpdateStatusRequestListener() {
                                @Override
                                public void onErrorListener(Exception exception, String message) {


                                    if (message.contains("مشکلی در دریافت رخ داده")) {
                                    }
                                    Toast.makeText(getCurrentContext(), message, Toast.LENGTH_LONG).show();
                                    progress.dismiss();
                                    setShowSignatureProgress(false);
                                }

                                @Override
                                public void onSuccessListener(long lCn) {

                                    // On success the local image files and the signature PNG are
                                    // deleted, then the runshit list is opened and this activity
                                    // finished.
                                    for (Uri uri : imagesDoc) {
                                        File fdelete = new File(uri.getPath());
                                        fdelete.delete();
                                    }
                                    if (signFile != null) {
                                        signFile.delete();
                                    }
                                    Intent intent = new Intent(context, MyRunshitActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                    context.finish();
                                    progress.dismiss();
                                }
                            }, new UploadProgressListener() {
                                @Override
                                public void onProgress(long bytesUploaded, long totalBytes) {
                                    // Progress is a whole percentage, e.g. 512 of 2048 bytes gives
                                    // 512*100/2048 = 25; the multiplication is done in long before
                                    // the int cast.
                                    progress.setProgress((int) (bytesUploaded * 100 / totalBytes));
                                }
                            }
                    );
                } else {
                    // Tells updateStatus the request is a group POD order.
                    boolean isGroup = groupPodOrder != null;
                    File signFile = signImageFile;
                    DataHelper.updateStatus(getCurrentContext(), imagesDoc, inputRequestStr, signImageFile, new UpdateStatusRequestListener() {
                                @Override
                                public void onErrorListener(Exception exception, String message) {


                                    // Only the no-internet message leaves the screen for the
                                    // runshit list. Every other error keeps the user here with the
                                    // progress cleared so they can send again.
                                    if (message.contains("اینترنت موجود نمیباشد")) {
                                        progress.dismiss();
                                        Intent intent = new Intent(context, MyRunshitActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                        Toast.makeText(getCurrentContext(), "وضعیت اینترنت خود را بررسی کنید", Toast.LENGTH_LONG).show();
                                        setShowSignatureProgress(false);
                                        context.finish();
                                        return;
                                    }
                                    Toast.makeText(getCurrentContext(), message, Toast.LENGTH_LONG).show();
                                    progress.dismiss();
                                    setShowSignatureProgress(false);
                                }

                                @Override
                                public void onSuccessListener(long lCn) {

                                    // Same cleanup and navigation as the multi route, plus a toast
                                    // and a snackbar on the rootView.
                                    for (Uri uri : imagesDoc) {
                                        File fdelete = new File(uri.getPath());
                                        fdelete.delete();
                                    }
                                    if (signFile != null) {
                                        signFile.delete();
                                    }
                                    Toast.makeText(getCurrentContext(), "وضعیت با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                                    Snackbar.make(context.findViewById(R.id.rootView), "وضعیت با موفقیت ثبت شد", Snackbar.LENGTH_SHORT).show();

                                    Intent intent = new Intent(context, MyRunshitActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                    context.finish();
                                    progress.dismiss();
                                }
                            }, new UploadProgressListener() {
                                @Override
                                public void onProgress(long bytesUploaded, long totalBytes) {
                                    progress.setProgress((int) (bytesUploaded * 100 / totalBytes));
                                }
                            }, isGroup
                    );

                }
                // The geo report is sent right after the status upload starts and does not wait
                // for it. Its response and error are both ignored, so a failure there never
                // affects the delivery result.
                RequestQueue requestQueue = Volley.newRequestQueue(getCurrentContext());

                final String url = AppContext.geo_location_URL + "api/geo-point/add-status";
                JSONObject inputPost = new JSONObject();

                try {
                    // The report reuses the status JSON and adds the device model and app
                    // versionCode. If parsing fails, the empty JSONObject created above is posted
                    // instead.
                    inputPost = new JSONObject(inputRequestStr);
                    inputPost.put("deviceModel", Build.MODEL);
                    int versionCode = 0;

                    // get app version due to package info
                    try {
                        // versionCode stays 0 when the package lookup fails.
                        versionCode = getCurrentContext().getPackageManager().getPackageInfo(getCurrentContext().getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    inputPost.put("versionCode", versionCode);
                } catch (JSONException e) {

                    e.printStackTrace();

                }
                JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, inputPost, new Response.Listener<JSONObject>() {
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

// Add the request to the RequestQueue.

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // 10,000 ms timeout with one retry; the "geo order" tag lets queued requests be
                // cancelled as a group.
                stringRequest.setTag("geo order");
                requestQueue.add(stringRequest);
            } else {
                // Pickup route: builds a FinalOrder from the pickup and this screen's payment and
                // signature data.
                String url = AppContext.BaseUrl;
                Pickup _pickup = getPickup();
                _pickup.setPickupMan(orderStatus.getDeliveryMan());
                // The pickup man ends up as the logged-in user's username, and that value is
                // copied into finalOrder and the edit request.
                _pickup.setPickupMan(AppContext.getCurrentUser().getUsername());
                _pickup.setPayment(orderStatus.getPayment());


                final FinalOrder finalOrder = new FinalOrder();
                // getPayment must not be null. An empty list is replaced by one cash payment of
                // 200.00 on orderStatus before finalOrder copies it.
                if (orderStatus.getPayment().size() == 0) {
                    ArrayList<Payment> p = new ArrayList<>();

                    p.add(new Payment().setAmount(200.00).setMethod("cash"));

                    orderStatus.setPayment(p);
                }
                finalOrder.setPayment(orderStatus.getPayment());
                finalOrder.setSender(_pickup.getSender());
                finalOrder.setReceiver(_pickup.getReceiver());
                // Cn.setSignature returns the Cn itself, so the sender name is stored in the Cn
                // that finalOrder receives.
                finalOrder.setCn(_pickup.getCn().setSignature(senderName.get()));
                finalOrder.setPickupMan(_pickup.getPickupMan());

                // cod is copied only when the pickup has a value, leaving the FinalOrder default
                // otherwise.
                if (_pickup.isCod() != null) {
                    finalOrder.setCod(_pickup.isCod());
                }
                String inputRequestStr = new Gson().toJson(finalOrder);
                JSONObject requestJson = new JSONObject(inputRequestStr);
                // The awb object is always added, even when empty. Temp items become "package" and
                // a non-empty temp consignment number becomes "cn", e.g. items ["A1","A2"] and
                // number "123" give "awb":{"package":["A1","A2"],"cn":"123"}.
                JSONObject awbArray = new JSONObject();
                if (_pickup.getTempItems() != null) {
                    JSONArray jsonArray2 = new JSONArray();
                    for (String items : _pickup.getTempItems()) {
                        jsonArray2.put(items);
                    }
                    awbArray.put("package", jsonArray2);
                }
                if (_pickup.getTempConsinmentNo() != null && (_pickup.getTempConsinmentNo()).length() > 0) {
                    awbArray.put("cn", _pickup.getTempConsinmentNo());
                }

                requestJson.put("awb", awbArray);
                Log.e("FINAL JSON", requestJson.toString());


                // Edit mode sends the updated dimensions, extras, reference, count, note and
                // packages of an existing consignment through updateCn, then returns without the
                // full pickup upload. getTempItems must be non-null here, because Arrays.asList
                // throws NullPointerException on a null array.
                if (isEditPickup) {
                    OrderStatus o = new OrderStatus();
                    o.setPackages(new ArrayList<>(Arrays.asList(_pickup.getTempItems())));
                    o.setDeliveryMan(_pickup.getPickupMan());
                    o.setGeo(new Geo().setLat(GPSTrackerSingletonClient.getInstance().getLatitude()).setLng(GPSTrackerSingletonClient.getInstance().getLongitude()));
                    o.setConsignmentNo(_pickup.getTempConsinmentNo());
                    o.setWidth(_pickup.getCn().getWidth());
                    o.setLength(_pickup.getCn().getLength());
                    o.setHeight(_pickup.getCn().getHeight());
                    o.setWeight(_pickup.getCn().getWeight());
                    o.setExtra_From(_pickup.getCn().getExtra_From());
                    o.setExtra_To(_pickup.getCn().getExtra_To());
                    o.setReference(_pickup.getCn().getRefrence());
                    o.setPackageCount(_pickup.getCn().getPackageCount());
                    o.setNote(_pickup.getNote());
                    OrderRequest order = new OrderRequest().setOrderStatus(o);
                    String inputRequestStr2 = new Gson().toJson(order);
                    File signFile = signImageFile;
                    DataHelper.updateCn(getCurrentContext(), imagesDoc, inputRequestStr2, signImageFile, new UpdateStatusRequestListener() {
                                @Override
                                public void onErrorListener(Exception exception, String message) {

                                    // A send error or a missing connection stores the request
                                    // locally as unsynced, with the signature file path, so it can
                                    // be sent later. Only the no-internet case also removes the
                                    // runshit entry and leaves the screen.
                                    if (message.contains("مشکلی در ارسال رخ داده")) {
                                        LocalDelivery localDelivery = new LocalDelivery();
                                        localDelivery.setSynced(false);
                                        localDelivery.setDelivery(inputRequestStr2);
                                        localDelivery.setConsNo(order.getOrderStatus().getConsignmentNo());
                                        localDelivery.setFilePath(signFile != null ? signFile.getPath() : null);
                                        localDelivery.save();


                                    }
                                    if (message.contains("اینترنت موجود نمیباشد")) {
                                        LocalDelivery localDelivery = new LocalDelivery();
                                        localDelivery.setSynced(false);
                                        localDelivery.setDelivery(inputRequestStr2);
                                        localDelivery.setConsNo(order.getOrderStatus().getConsignmentNo());
                                        localDelivery.setFilePath(signFile != null ? signFile.getPath() : null);
                                        localDelivery.save();
                                        // The runshit entry for this consignment is removed
                                        // locally because the change now waits in LocalDelivery.
                                        RunshitItem.deleteRunshitFromDB(order.getOrderStatus().getConsignmentNo());
                                        progress.dismiss();
                                        Intent intent = new Intent(context, MyRunshitActivity.class);

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);

                                        Toast.makeText(getCurrentContext(), "وضعیت اینترنت خود را بررسی کنید", Toast.LENGTH_LONG).show();
                                        setShowSignatureProgress(false);
                                        context.finish();
                                        return;
                                    }
                                    // Errors that are neither send errors nor the no-internet case
                                    // only show the message; the screen stays open.
                                    Toast.makeText(getCurrentContext(), message, Toast.LENGTH_LONG).show();
                                    setShowSignatureProgress(false);
                                    progress.dismiss();
                                }

                                @Override
                                public void onSuccessListener(long l) {

                                    // Success cleans up the images and signature file the same way
                                    // as the delivery routes.
                                    for (Uri uri : imagesDoc) {
                                        File fdelete = new File(uri.getPath());
                                        fdelete.delete();
                                    }
                                    if (signFile != null) {
                                        signFile.delete();
                                    }
                                    Toast.makeText(context, "وضعیت با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, MyRunshitActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                    context.finish();
                                    progress.dismiss();
                                }
                            }, new UploadProgressListener() {
                                @Override
                                public void onProgress(long bytesUploaded, long totalBytes) {
                                    progress.setProgress((int) (bytesUploaded * 100 / totalBytes));
                                }
                            }
                    );
                    // Ends the edit route so the upload below runs only for new pickups.
                    return;
                }

                File signFile = signImageFile;
                // The new pickup is uploaded with the images and the in-memory bitmap, not the PNG
                // file. In attached mode finalBitmap is null.
                DataHelper.uploadPickupAndSignature(context, imagesDoc, requestJson.toString(), finalBitmap, new PickupRequestListener() {
                            @Override
                            public void onSuccessListener(String rs, String rq) {
                                try {
                                    // A null response counts as failure: throwing here reaches the
                                    // catch below, which offers a retry or an offline save.
                                    if (rs == null) {
                                        progress.dismiss();

                                        throw new Exception("مشکل در ارسال اطلاعات");

                                    }
                                    progress.dismiss();
                                    for (Uri uri : imagesDoc) {
                                        File fdelete = new File(uri.getPath());
                                        fdelete.delete();
                                    }
                                    if (signFile != null) {
                                        signFile.delete();
                                    }
                                    // The response text must be a number; a non-numeric value
                                    // throws NumberFormatException into the same retry and offline
                                    // catch.
                                    Long cn = Long.valueOf(rs);

                                    Toast.makeText(context, "کد سفارش شما: " + cn, Toast.LENGTH_LONG).show();

                                    // The dialog cannot be cancelled. It shows the order code,
                                    // plus a payment id line only when rq is non-empty.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setTitle("سفارش موفق");
                                    alert.setCancelable(false);
                                    StringBuilder message = new StringBuilder("کد سفارش شما: " + cn);
                                    if (rq != null && !rq.isEmpty()) {
                                        message.append("\n");
                                        message.append("شناسه پرداخت: " + rq);
                                    }
                                    alert.setMessage(message);

                                    alert.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(context, MyRunshitActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                            context.finish();
                                        }
                                    });
                                    // Printing fetches the consignment again from fetch_cn, using
                                    // the order code and the current user's number, to build print
                                    // data.
                                    alert.setNegativeButton("چاپ فاکتور", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ProgressDialog progress = new ProgressDialog(view.getContext());
                                            progress.setMessage("در حال  دریافت داده ها...");
                                            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                            progress.setCancelable(false);
                                            progress.show();
                                            String url = AppContext.BaseUrl + "fetch_cn";
                                            // The fetch input is built by concatenation as
                                            // {"cn":"<code>","code":"<user number>"}.
                                            String inputStringFetch = "{\"cn\":\"" + String.valueOf(cn) + "\",\"code\":\"" + AppContext.getCurrentUser().getUserNo() + "\"}";

                                            Ion.with(getCurrentContext())
                                                    .load(url)
                                                    .addQuery("input", inputStringFetch)
                                                    .as(new TypeToken<ApiResponse<Consignment>>() {
                                                    })
                                                    .setCallback(new FutureCallback<ApiResponse<Consignment>>() {
                                                        @Override
                                                        public void onCompleted(Exception e, ApiResponse<Consignment> result) {
                                                            progress.dismiss();
                                                            try {
                                                                if (e != null) {
                                                                    throw e;
                                                                }
                                                                if (result.isResult()) {
                                                                    Consignment cons = result.getObjects();
                                                                    List<Cons> cns = cons.getConsignments();
                                                                    // Only the first consignment is used; an empty list
                                                                    // throws IndexOutOfBoundsException, which goes to
                                                                    // the fallback in the catch below.
                                                                    Cons res = cns.get(0);
                                                                    LocalPickup pickup = new LocalPickup();
                                                                    pickup.setSynced(true);

                                                                    LocalPickup pickupItem = new LocalPickup();
                                                                    Pickup pickupObject = new Pickup();
                                                                    Sender sender = new Sender();

                                                                    sender.setAddress(res.getSender().getAddress());
                                                                    sender.setMobile(res.getSender().getMobile());
                                                                    sender.setTelephone(res.getSender().getPhone());

                                                                    sender.setPerson(res.getSender().getFullName());

                                                                    Receiver receiver = new Receiver();
                                                                    receiver.setAddress(res.getReceiver().getAddress());
                                                                    receiver.setMobile(res.getReceiver().getMobile());
                                                                    receiver.setTelephone(res.getReceiver().getPhone());
                                                                    receiver.setPerson(res.getReceiver().getFullName());
                                                                    // Money fields are formatted with %,.0f, which
                                                                    // rounds half up and groups digits, e.g. 12345.6
                                                                    // becomes "12,346". Height and length are fixed at
                                                                    // "0" and service at a single space.
                                                                    pickupObject
                                                                            .setSender(sender)
                                                                            .setCityFrom(res.getCityFrom())
                                                                            .setItem(res.getItem())
                                                                            .setPickupData(res.getPickupDate())
                                                                            .setReceiver(receiver)
                                                                            .setCn(new Cn().setPaymentTerm(res.getTermsOfPayment())
                                                                                    .setWeight(res.getWeight())
                                                                                    .setNote(res.getNote())
                                                                                    .setHeight("0")
                                                                                    .setLength("0")
                                                                                    .setService(" ")
                                                                                    .setValue(String.format("%,.0f", Double.valueOf(res.getValue())))
                                                                                    .setContent(res.getContent())
                                                                                    .setTransport(String.format("%,.0f", res.getTransport()))
                                                                                    .setInsurance(String.format("%,.0f", res.getInsurance()))
                                                                                    .setVAT(String.format("%,.0f", res.getVAT()))
                                                                                    .setCOD(String.format("%,.0f", res.getCod()))
                                                                                    .setPacking(String.format("%,.0f", res.getPacking()))
                                                                                    .setExtra_From(String.format("%,.0f", Float.valueOf(res.getExtra_From())))
                                                                                    .setExtra_To(String.format("%,.0f", Float.valueOf(res.getExtra_To())))
                                                                                    .setFuel_Charge(String.format("%,.0f", Float.valueOf(res.getFuel_Charge())))
                                                                                    .setService_Charge(String.format("%,.0f", Float.valueOf(res.getService_Charge())))
                                                                                    .setPayable(String.format("%,.0f", res.getPayable()))
                                                                                    .setTotal(String.format("%,.0f", res.getTotal())))
                                                                            .setCityTo(res.getCityTo());

                                                                    // The print data carries the consignment number and
                                                                    // the Pickup JSON, with an empty file path.
                                                                    pickupItem
                                                                            .setCons(Long.valueOf(res.getConsignmentNo()))
                                                                            .setPickup(new Gson().toJson(pickupObject))
                                                                            .setFilePath("");
                                                                    // Choosing a print type opens the preview and
                                                                    // finishes this activity; range printing does
                                                                    // nothing on this path.
                                                                    Helper.showPrintTypeAlertDialog(getCurrentContext(), new PrintDialogClick() {
                                                                        @Override
                                                                        public void onClickedOptions(int printType) {
                                                                            Intent intent = new Intent(context, PrintPreviewActivity.class);

                                                                            intent.putExtra("printData", pickupItem);
                                                                            intent.putExtra("printType", printType);
                                                                            context.startActivity(intent);

                                                                            context.finish();
                                                                        }

                                                                        @Override
                                                                        public void onPrintItemsClicked(int fromItem, int toItem) {

                                                                        }
                                                                    });
                                                                } else {
                                                                    Toast.makeText(getCurrentContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                                                                }
                                                            } catch (Exception e1) {
                                                                // Any failure of the fetch or of the mapping falls
                                                                // back to a LocalPickup saved as synced with the
                                                                // submitted request JSON and the order code.
                                                                // Printing then uses that saved data.
                                                                progress.dismiss();
                                                                LocalPickup pickup = new LocalPickup();
                                                                pickup.setSynced(true);
                                                                pickup.setPickup(requestJson.toString());
                                                                pickup.setCons(cn);
                                                                pickup.setFilePath(signFile != null ? signFile.getPath() : null);
                                                                pickup.save();
                                                                Helper.showPrintTypeAlertDialog(getCurrentContext(), new PrintDialogClick() {
                                                                    @Override
                                                                    public void onClickedOptions(int printType) {
                                                                        Intent intent = new Intent(context, PrintPreviewActivity.class);

                                                                        intent.putExtra("printData", pickup);
                                                                        intent.putExtra("printType", printType);
                                                                        context.startActivity(intent);

                                                                        context.finish();
                                                                    }

                                                                    @Override
                                                                    public void onPrintItemsClicked(int fromItem, int toItem) {
                                                                        // Range printing passes the item bounds with print
                                                                        // type 3, and this activity stays open.
                                                                        Intent intent = new Intent(getCurrentContext(), PrintPreviewActivity.class);
                                                                        intent.putExtra("printData", pickup);
                                                                        intent.putExtra("fromItem", fromItem);
                                                                        intent.putExtra("toItem", toItem);
                                                                        intent.putExtra("printType", 3);
                                                                        getCurrentContext().startActivity(intent);

                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                    alert.show();
                                } catch (Exception ex) {
                                    progress.dismiss();
                                    setShowSignatureProgress(false);

                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setTitle("خطا");
                                    alert.setMessage("ارسال اطلاعات با مشکل مواجه شده است");


                                    // Retrying reruns the whole method with the same view and
                                    // flag, so validation, a new signature file and a new request
                                    // are all repeated.
                                    alert.setPositiveButton("ارسال مجدد", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            //deliver and upload image
                                            saveSignature(view, signImage);
                                        }
                                    });


                                    // The offline save stores the request unsynced with the
                                    // signature path and no order code, then returns to the
                                    // runshit list.
                                    alert.setNegativeButton("ذخیره آفلاین", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            LocalPickup pickup = new LocalPickup();
                                            pickup.setSynced(false);
                                            pickup.setPickup(requestJson.toString());
                                            pickup.setFilePath(signFile != null ? signFile.getPath() : null);
                                            pickup.save();
                                            Intent intent = new Intent(context, MyRunshitActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                            context.finish();
                                        }
                                    });

                                    alert.show();
                                } finally {
                                    progress.dismiss();
                                    setShowSignatureProgress(false);
                                }
                            }

                            @Override
                            public void onErrorListener(Exception exception, String message) {
                                if (message != null) {
                                    Toast.makeText(getCurrentContext(), message, Toast.LENGTH_LONG).show();
                                }
                                progress.dismiss();

                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setTitle("خطا");
                                alert.setMessage(message);
                                setShowSignatureProgress(false);

                                alert.setPositiveButton("ارسال مجدد", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //deliver and upload image
                                        saveSignature(view, signImage);
                                    }
                                });

                                // The back option leaves through the activity's normal back
                                // handling, without saving anything.
                                alert.setNeutralButton("بازگشت", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        context.onBackPressed();
                                    }
                                });

                                alert.setNegativeButton("ذخیره آفلاین", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        LocalPickup pickup = new LocalPickup();
                                        pickup.setSynced(false);
                                        pickup.setPickup(requestJson.toString());
                                        pickup.setFilePath(signFile != null ? signFile.getPath() : null);
                                        pickup.save();
                                        Intent intent = new Intent(context, MyRunshitActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                        context.finish();
                                    }
                                });
                                alert.show();
                            }
                        }, new UploadProgressListener() {
                            @Override
                            public void onProgress(long bytesUploaded, long totalBytes) {
                                // Same percentage calculation as the delivery routes.
                                progress.setProgress((int) (bytesUploaded * 100 / totalBytes));
                            }
                        }
                );

            }
        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
            setShowSignatureProgress(false);
            Toast.makeText(context, "ارسال اطلاعات با مشکل مواجه شده است", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clearing the gesture empties the pad, so the next drawn-signature save needs a fresh stroke;
     * any exception is only logged.
     */
    public void clearSignature(View view) {
        try {
            gestureView.setGesture(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new fragment is created on every call with the current imagesDoc and replaces the field.
     * customOnActivityResult then forwards crop results to the most recently shown fragment.
     */
    public void showDocuments(View view) {
        documentListFragment = new DocumentListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", imagesDoc);
        documentListFragment.setArguments(bundle);
        documentListFragment.show(context.getSupportFragmentManager(), "docList");
    }

    @Bindable
    public Boolean getShowSignatureProgress() {
        return showSignatureProgress.get();
    }

    /**
     * Returns this for chaining; BR.showSignatureProgress notifies the bound view of each change.
     */
    public SignatureViewModel setShowSignatureProgress(Boolean showSignatureProgress) {
        this.showSignatureProgress.set(showSignatureProgress);
        notifyPropertyChanged(BR.showSignatureProgress);
        return this;
    }

    public RunshitItem getRunshitItem() {
        return runshitItem;
    }

    /**
     * Also copies the receiver's full name into receiverName, so getReceiver must be non-null; the
     * placeholder name is ignored by setReceiverName.
     */
    public SignatureViewModel setRunshitItem(RunshitItem runshitItem) {
        this.runshitItem = runshitItem;
        this.setReceiverName(getRunshitItem().getReceiver().getFullName());
        return this;
    }

    @Bindable
    public String getReceiverName() {
        return this.receiverName.get();
    }

    /**
     * The placeholder value is dropped and the previous name stays; a null argument throws
     * NullPointerException at equals.
     */
    public SignatureViewModel setReceiverName(String receiverName) {
        if (!receiverName.equals("تعیین نشده")) {
            this.receiverName.set(receiverName);
            notifyPropertyChanged(BR.receiverName);
        }
        return this;
    }

    public Pickup getPickup() {
        return pickup;
    }

    /**
     * Sets the pickup and immediately requests a quote, so the pickup must be fully filled first.
     * A null pickup fails inside getQuote.
     */
    public SignatureViewModel setPickup(Pickup pickup) {
        this.pickup = pickup;
        this.getQuote();
        return this;
    }

    @Bindable
    public String getSenderName() {
        return this.senderName.get();
    }

    /**
     * Same rule as setReceiverName: the placeholder is ignored and null throws.
     */
    public SignatureViewModel setSenderName(String senderName) {
        if (!senderName.equals("تعیین نشده")) {
            this.senderName.set(senderName);
            notifyPropertyChanged(BR.senderName);
        }
        return this;
    }

    /**
     * Derived from whether a pickup is set, not from the isPickup field.
     */
    @Bindable
    public Boolean getIsPickup() {
        return this.getPickup() != null;
    }

    /**
     * Stores the flag and notifies BR.isPickup, but the bound getter still answers from the pickup
     * field.
     */
    public SignatureViewModel setIsPickup(Boolean isPickup) {
        this.isPickup.set(isPickup);
        notifyPropertyChanged(BR.isPickup);
        return this;
    }

    @Bindable
    public String getPrice() {
        return this.price.get();
    }

    /**
     * Notifies BR.price so the bound total updates after getQuote.
     */
    public SignatureViewModel setPrice(String price) {
        this.price.set(price);
        notifyPropertyChanged(BR.price);
        return this;
    }


}
