/*
 * Builds a screen where a courier gathers several consignment numbers into a GroupDeliveryAdapter
 * list, typed into a field or read by a barcode scanner, and then reports one status for all of
 * them at once. Each status button copies the adapter's numbers, the current user's number and a
 * status code into the OrderStatus shared through AppContext. OK, WA and CR send it straight away
 * through updateStatus with Volley. NH first opens DocumentListFragment, where a note and scanned
 * images are gathered, and its submit makes updateNHStatus post them. Cropped images reach
 * imagesDoc only through customOnActivityResult, since the fragment overrides no result callback
 * of its own. While a request is in flight every control in the layout is disabled.
 */
package com.dravimex.deliver.UI.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.UI.adapters.GroupDeliveryAdapter;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.Consignment;
import com.dravimex.deliver.api.models.requests.Cons;
import com.dravimex.deliver.api.models.response.quote.MultiOrderRespone;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.orderStatus.Geo;
import com.dravimex.deliver.models.orderStatus.OrderStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.yalantis.ucrop.UCrop;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDeliveryFragment extends Fragment {

    View rootView;
    RecyclerView rv;
    GroupDeliveryAdapter groupDeliveryAdapter;
    Context context;
    View scanBtn;
    View podOK;
    View podWA;
    View podNH;
    View podCR;
    TextView totalPayTV;
    DocumentListFragment documentListFragment;
    /**
     * Image URIs of cropped document scans; the list is put into the dialog's arguments when the
     * dialog is created, and updateNHStatus uploads one file for each entry.
     */
    ArrayList<Uri> imagesDoc;
    /**
     * Note text typed in the document dialog; it comes back through the getDesc callback and is
     * sent as the order note with NH.
     */
    private String description;
    /**
     * Set in onCreateView by casting the host activity, so a host that is not a BaseActivity makes
     * that cast throw a ClassCastException.
     */
    BaseActivity baseActivity=null;

    EditText searchEt;
    /**
     * Static, so a single Volley queue, created on the first updateStatus call, outlives this
     * fragment instance and is shared by every instance.
     */
    private static RequestQueue queue;

    /**
     * Inflates the layout, builds the document dialog around the empty image list, and wires the
     * adapter, search field, scanner and four status buttons; the other methods rely on the fields
     * set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_delivery, container, false);
        context = container.getContext();

        imagesDoc = new ArrayList<>();

        // The dialog is created once per view and reused on every NH press, so its image list and
        // callbacks persist between presses.
        Bundle b = new Bundle();
        b.putParcelableArrayList("images", imagesDoc);
        documentListFragment=new DocumentListFragment();
        documentListFragment.setArguments(b);

         baseActivity = ((BaseActivity) getActivity());

        scanBtn = rootView.findViewById(R.id.fragment_group_delivery__scan_btn);
        podOK = rootView.findViewById(R.id.order_detail_accept);
        podWA = rootView.findViewById(R.id.order_detail_reject);
        podNH = rootView.findViewById(R.id.order_detail_reject1);
        podCR = rootView.findViewById(R.id.order_detail_cr);
        totalPayTV = rootView.findViewById(R.id.totalpay);
        searchEt = rootView.findViewById(R.id.fragment_group_delivery__cons_no);
        rv = rootView.findViewById(R.id.fragment_group_delivery__rv);

        groupDeliveryAdapter = new GroupDeliveryAdapter();

        // Tapping a row clears the payments held in the shared order status before opening the
        // single-consignment detail screen for that row.
        groupDeliveryAdapter.setRvItemClickListener(new GroupDeliveryAdapter.RVItemClickListener() {
            @Override
            public void onItemClickListener(RunshitItem item) {
                AppContext.getOrderStatus().getPayment().clear();
                Intent intent = new Intent(getActivity().getApplicationContext(), RunshitDetailActivity.class);
                intent.putExtra("runshit", item);
                context.startActivity(intent);
            }
        });
        // The adapter reports its running total after list changes; the label hides when the list
        // is empty and otherwise shows the amount with grouping separators and no decimals, e.g.
        // 1234567.4 becomes 1,234,567.
        groupDeliveryAdapter.setListChangeCallBack(new GroupDeliveryAdapter.ListChangeCallBack() {
            @Override
            public void getTotalPay(boolean isEmpty, double price) {

                totalPayTV.setVisibility(isEmpty?View.GONE: View.VISIBLE);
                final String finalPayable = "مبلغ کل : "+String.format("%,.0f", price);
                // new Handler() binds to the calling thread's looper, so the text is set on a
                // later pass of that thread's message loop rather than inside the adapter
                // callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        totalPayTV.setText(finalPayable);
                    }
                });

            }
        });

        rv.setAdapter(groupDeliveryAdapter);


        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only an entry of exactly 17 characters is checked, so partial typing raises
                // nothing; a valid number is added and the field cleared, which fires this watcher
                // again with length 0 and does nothing.
                if (s.length() == 17) {
                    if (s.toString().startsWith("54") && s.toString().endsWith("101")) {
                        String consNo = "" + s;
                        groupDeliveryAdapter.addNewRawConsNo(consNo, getActivity(), AppContext.getCurrentUser());
                        searchEt.setText("");
                    } else {
                        Toast.makeText(getActivity(), "بارنامه اشتباه میباشد", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openScanner();
            }
        });

        // OK, WA and CR share one pattern: with at least one collected number, fill the shared
        // order status and send it at once; with none, the press is ignored.
        podOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(groupDeliveryAdapter.getConsignmentsNo().length>0) {
                    OrderStatus orderStatus = AppContext.getOrderStatus();
                    orderStatus.setConsignmentsNo(groupDeliveryAdapter.getConsignmentsNo());
                    orderStatus.setDeliveryMan(AppContext.getCurrentUser().getUserNo());
                    orderStatus.setStatus("OK");
                    updateStatus(baseActivity);
                }

            }
        });

        podWA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(groupDeliveryAdapter.getConsignmentsNo().length>0) {
                    OrderStatus orderStatus = AppContext.getOrderStatus();
                    orderStatus.setConsignmentsNo(groupDeliveryAdapter.getConsignmentsNo());
                    orderStatus.setDeliveryMan(AppContext.getCurrentUser().getUserNo());
                    orderStatus.setStatus("WA");
                    updateStatus(baseActivity);
                }

            }
        });


        podNH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the other buttons, nothing opens with no collected consignments.
                if(groupDeliveryAdapter.getConsignmentsNo().length==0) return;

                documentListFragment.setDescription(description);
                // Submitting from the dialog is what sends the NH request; this click only opens
                // the dialog.
                documentListFragment.setNotifySubmit(new DocumentListFragment.NotifySubmit() {
                    @Override
                    public void notifySubmitNH() {
                        updateNHStatus(baseActivity);
                    }
                });
                documentListFragment.setDescription(description);
                // Each description edit in the dialog updates the field, so the next press passes
                // the latest text back in through setDescription.
                documentListFragment.setUpdateDesciptionInterface(new DocumentListFragment.updateDescription() {
                    @Override
                    public void getDesc(String desc) {
                        description=desc;
                    }
                });
                documentListFragment.show(baseActivity.getSupportFragmentManager(),"docList");


                // The status is filled synchronously within this same click, so it is in place
                // before the user can submit the dialog.
                if(groupDeliveryAdapter.getConsignmentsNo().length>0) {
                    OrderStatus orderStatus = AppContext.getOrderStatus();
                    orderStatus.setConsignmentsNo(groupDeliveryAdapter.getConsignmentsNo());
                    orderStatus.setDeliveryMan(AppContext.getCurrentUser().getUserNo());
                    orderStatus.setStatus("NH");
                }

            }
        });

        podCR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(groupDeliveryAdapter.getConsignmentsNo().length>0) {
                    OrderStatus orderStatus = AppContext.getOrderStatus();
                    orderStatus.setConsignmentsNo(groupDeliveryAdapter.getConsignmentsNo());
                    orderStatus.setDeliveryMan(AppContext.getCurrentUser().getUserNo());
                    orderStatus.setStatus("CR");
                    updateStatus(baseActivity);
                }

            }
        });




        return rootView;
    }

    /**
     * Sends the NH status with the note and any scanned images; the request form depends on the
     * image count, and a success closes the dialog.
     */
    private void updateNHStatus(final BaseActivity baseActivity) {

        disableEnableControls(false, (ViewGroup) rootView);

        final OrderStatus orderStatus = AppContext.getOrderStatus();
        Geo geo = new Geo();
        // The position is read from the GPS singleton at send time and attached to the shared
        // order status.
        geo.setLat(GPSTrackerSingletonClient.getInstance().getLatitude()).setLng(GPSTrackerSingletonClient.getInstance().getLongitude());
        orderStatus.setGeo(geo);

        orderStatus.setNote(description);
        // NH is sent once, so it is never only a check (an earlier OK left check true).
        orderStatus.setCheck(false);

        // Gson writes the number list under consignments_no, and the JSON text is rewritten to use
        // consignment_no before it is put in the URL.
        String data = new Gson().toJson(orderStatus).replace("consignments_no", "consignment_no");

        // The whole order JSON goes percent-encoded inside the query string of the URL.
        String url = AppContext.BaseUrl + "update_status_array?input=" + Uri.encode("{\"order\":" + data + "}");
        List<File> files = new ArrayList<>();
        // Each URI's path becomes a File, which Compressor then replaces with a compressed copy;
        // if compression throws, the uncompressed file stays in its slot, so the list keeps one
        // entry per image.
        for (int i = 0; i < imagesDoc.size(); i++) {
            files.add(new File(imagesDoc.get(i).getPath()));
            try {
                files.set(i, new Compressor(context).compressToFile(files.get(i)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // One listener serves all three request forms below.
        final JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                String msg = "";
                try {
                    // If the response has no message, the JSONException skips the toast and the
                    // dismiss, but the controls are still re-enabled and the result is still
                    // applied.
                    msg = response.getString("message");
                    Toast.makeText(baseActivity, msg, Toast.LENGTH_LONG).show();
                    documentListFragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                disableEnableControls(true, (ViewGroup) rootView);
                documentListFragment.enableSubmitBtn(true);

                Gson gson = new Gson();
                MultiOrderRespone result = gson.fromJson(response.toString(), MultiOrderRespone.class);
                // The adapter receives the per-consignment outcome parsed from the same response.
                groupDeliveryAdapter.setApiResult(result);


            }


            @Override
            public void onError(ANError anError) {
                // A 403 is treated as a refused session: stored users are deleted and the app
                // restarts at login in a fresh task, so controls are not re-enabled on this path.
                if(anError.getErrorCode()==403){
                    User.deleteAll(User.class);
                    JSONObject msg = null;
                    try {
                        msg = new JSONObject(anError.getErrorBody());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    Toast.makeText(baseActivity, msg.optString("message"), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(baseActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    baseActivity.startActivity(intent);
                    baseActivity.finish();

                }else {
                    Toast.makeText(baseActivity, "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show();
                    disableEnableControls(true, (ViewGroup) rootView);
                    documentListFragment.enableSubmitBtn(true);
                }

            }
        };

        // With no images a plain POST is sent; one image goes under scanned_document and several
        // under the array-style name scanned_document[].
        if(files.size()==0) {

            ANRequest request = AndroidNetworking.post(url)
                    .setTag("update_status")
                    .setPriority(Priority.HIGH)
                    .addHeaders("auth", AppContext.getCurrentUser().getToken())
                    .build()
                    .setUploadProgressListener(null);

            request.getAsJSONObject(listener);

        }else if(files.size()==1) {
            ANRequest request = AndroidNetworking.upload(url)
                    .addMultipartFileList("scanned_document", files)
                    .setTag("update_status")
                    .setPriority(Priority.HIGH)
                    .addHeaders("auth", AppContext.getCurrentUser().getToken())
                    .build()
                    .setUploadProgressListener(null);

            request.getAsJSONObject(listener);
        }else{
            ANRequest request = AndroidNetworking.upload(url)
                    .addMultipartFileList("scanned_document[]", files)
                    .setTag("update_status")
                    .setPriority(Priority.HIGH)
                    .addHeaders("auth", AppContext.getCurrentUser().getToken())
                    .build()
                    .setUploadProgressListener(null);

            request.getAsJSONObject(listener);
        }
    }

    /**
     * Recursively sets enabled on every descendant and dims each Button to half opacity while
     * disabled, so the locked state is visible.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
            if (child instanceof Button){
                if (enable) {
                    child.setAlpha(1f);
                }else{
                    child.setAlpha(0.5f);
                }
            }
        }
    }

    /**
     * Uses the same 17-character, "54" prefix and "101" suffix rule as the text field, but an
     * entry of any other length gets a toast instead of being ignored; the field is not touched.
     */
    public void setSearchTxt(String txt) {
        if (txt.length() == 17) {
            if (txt.startsWith("54") && txt.endsWith("101")) {
                groupDeliveryAdapter.addNewRawConsNo(txt, getActivity(), AppContext.getCurrentUser());
            } else {
                Toast.makeText(getActivity(), "بارنامه اشتباه میباشد", Toast.LENGTH_LONG).show();
            }
        } else
            Toast.makeText(getActivity(), "بارنامه ناقص میباشد", Toast.LENGTH_LONG).show();
    }


    /**
     * Overlays a ScannerFragment on the camera frame and puts it on the back stack so Back removes
     * it; each captured barcode goes through setSearchTxt.
     */
    public void openScanner(){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ScannerFragment sf = new ScannerFragment(true);
        sf.setHandleScannerResult(new ScannerFragment.HandleScannerResult() {
            @Override
            public void onBarcodeCaptured(String result) {
                setSearchTxt(result);
            }
        });
        transaction.add(R.id.frame_layout_camera_frag_group_delivery_fragment, sf, "fragment").addToBackStack(null);
        transaction.commit();
    }
    /**
     * Sends the shared order status as a GET with its JSON in the query string; a successful OK
     * hands that same status object to the signature screen, and every other outcome shows the
     * server message and marks the adapter rows.
     */
    public void updateStatus(final BaseActivity baseActivity) {

        disableEnableControls(false, (ViewGroup) rootView);

        final OrderStatus orderStatus = AppContext.getOrderStatus();
        Geo geo = new Geo();
        geo.setLat(GPSTrackerSingletonClient.getInstance().getLatitude()).setLng(GPSTrackerSingletonClient.getInstance().getLongitude());
        orderStatus.setGeo(geo);

        // check is true only for OK; WA and CR send false.
        orderStatus.setCheck(orderStatus.getStatus().equals("OK"));

         String data = new Gson().toJson(orderStatus).replace("consignments_no", "consignment_no");
        String url = AppContext.BaseUrl + "update_status_array?input=" + Uri.encode("{\"order\":" + data + "}");

        // One request queue serves every call.
        if (queue == null)
            queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        disableEnableControls(true, (ViewGroup) rootView);

                        Gson gson = new Gson();
                        MultiOrderRespone result = gson.fromJson(response.toString(), MultiOrderRespone.class);
                        // Only OK with a true result opens the signature screen; a failed OK, WA
                        // and CR all fall to the message and adapter update.
                        if (orderStatus.getStatus().equals("OK") && result.getResult()) {
                            Intent intent = new Intent(baseActivity, SignatureActivity.class);
                            intent.putExtra("isGroupPod", orderStatus);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                            groupDeliveryAdapter.setApiResult(result);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the controls come back but no message is shown.
                disableEnableControls(true, (ViewGroup) rootView);
            }
        });
        // 50,000 ms timeout with one retry; Volley adds the current timeout times the 1.0
        // multiplier on retry, so the retry waits 100,000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * Looks up the field's number with fetch_cn and opens the detail screen for the first
     * consignment returned; an empty field sends nothing.
     */
    public void searchCons() {
        if (searchEt.getText().toString().length() == 0)
            return;

        String url = AppContext.BaseUrl + "fetch_cn";
        Ion.with(getActivity().getApplicationContext())
                .load(url)
                .addQuery("input", "{\"cn\":\"" + searchEt.getText().toString() + "\",\"code\":\"" + AppContext.getCurrentUser().getUserNo() + "\"}")
                .addQuery("current_user", AppContext.getCurrentUser().getUserNo())
                .as(new TypeToken<ApiResponse<Consignment>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<Consignment>>() {
                    @Override
                    public void onCompleted(Exception ex, ApiResponse<Consignment> result) {

                        try {
                            // Rethrowing the transport error sends it to the same catch and dialog
                            // as a parse failure or an empty list.
                            if (ex != null) {
                                throw ex;
                            }

                            if (result.isResult()) {

                                List<RunshitItem> items = new ArrayList<>();
                                List<Cons> consignments = result.getObjects().getConsignments();
                                // With a successful result but an empty consignment list,
                                // items.get(0) below throws, which ends in the error dialog.
                                if (consignments.size() > 0) {
                                    RunshitItem runshitItem = new RunshitItem(consignments.get(0));
                                    items.add(runshitItem);
                                }

                                items.get(0).getIsPickup();
                                // Payments are cleared before opening details, as in the row-tap
                                // path.
                                AppContext.getOrderStatus().getPayment().clear();

                                Intent intent = new Intent(getActivity(), RunshitDetailActivity.class);
                                intent.putExtra("runshit", items.get(0));
                                // NEW_TASK is set because this callback starts the activity from
                                // outside the click path.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setTitle("نتیجه درخواست");
                                builder.setMessage("بسته " + searchEt.getText().toString() + "یافت نشد");
                                builder.setPositiveButton("تایید", null);

                                builder.show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            new AlertDialog.Builder(getActivity()).setTitle("نتیجه درخواست")
                                    .setMessage("بسته " + searchEt.getText().toString() + "با خطا مواجه شد")
                                    .setPositiveButton("تایید", null).show();
                        }


                    }
                });
    }

    /**
     * Only successful UCrop results are handled: a URI already in the list is set in place, so
     * size and order stay the same, a new one is appended, and the same result is then forwarded
     * to the dialog.
     */
    public void customOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri imageUri = UCrop.getOutput(data);

                if (imagesDoc.contains(imageUri)){
                    int idx = imagesDoc.indexOf(imageUri);
                    imagesDoc.set(idx, imageUri);
                }else {
                    imagesDoc.add(imageUri);
                }
                documentListFragment.customOnActivityResult(requestCode,resultCode,data);
            }
        }
    }
}
