/*
 * Runs a RecyclerView list of scanned consignment numbers. The rows are two lists placed end to
 * end: pending numbers in notRecognizeConsNo come first, and resolved RunshitItem entries follow,
 * so a row at or past the pending count reads runshitItemList at position minus that count.
 * addNewRawConsNo shows a number as pending, looks it up on the server with Ion, and on success
 * puts the first returned consignment at the front of runshitItemList. setApiResult records a
 * result for each item and sets gotResponse, which tells onBindViewHolder to show result rows.
 * Removing a row and binding a resolved row both call listChangeCallBack with no null check, so it
 * must be set before that happens.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravimex.deliver.R;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.Consignment;
import com.dravimex.deliver.api.models.requests.Cons;
import com.dravimex.deliver.api.models.response.quote.MultiOrderRespone;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.User;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class GroupDeliveryAdapter extends RecyclerView.Adapter<GroupDeliveryAdapter.VH> {
    /**
     * Set by setApiResult and cleared when the last row binds; while it is true, resolved rows
     * show their success or error result.
     */
    private boolean gotResponse;
    /**
     * Only read in this class: every bind copies it into the item, and it chooses red (true) or
     * blue (false) colouring for resolved rows.
     */
    boolean isPickup = false;
    /**
     * View type for pending rows, which use the row_not_recognize_group_delivery layout.
     */
    static final int NOT_RECOGNIZED = 0;
    /**
     * View type for resolved rows, which use the row_group_delivery layout.
     */
    static final int RECOGNIZED = 1;
    RVItemClickListener rvItemClickListener;
    ListChangeCallBack listChangeCallBack;
    /**
     * Resolved items, newest first because new ones are inserted at index 0. getRunshitList
     * returns this same list object.
     */
    List<RunshitItem> runshitItemList = new ArrayList<>();
    /**
     * Numbers whose lookup is still running; they take the first rows of the list.
     */
    List<String> notRecognizeConsNo = new ArrayList<>();

    public void setRvItemClickListener(RVItemClickListener rvItemClickListener) {
        this.rvItemClickListener = rvItemClickListener;
    }


    /**
     * Rejects a number already in runshitItemList or still pending, then shows it at once as a
     * pending row while the lookup runs. Every path of the callback removes it from the pending
     * list again.
     */
    public void addNewRawConsNo(String consNo, final Context context, User currentUser) {
        // A number is rejected with a toast if it is already resolved or still pending, so the
        // same scan never reaches two rows.
        for (RunshitItem item : runshitItemList) {
            if (item.getConsignmentNo().equals(consNo)) {
                Toast.makeText(context, "شماره بسته تکراری است", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (notRecognizeConsNo.contains(consNo)) {
            Toast.makeText(context, "شماره بسته تکراری است", Toast.LENGTH_LONG).show();
            return;
        }
        String url = AppContext.BaseUrl + "fetch_cn";
        // Added before the request so the row appears at once, and so a second scan of this number
        // is rejected while the lookup runs.
        notRecognizeConsNo.add(consNo);
        notifyDataSetChanged();
        final List<RunshitItem> list = new ArrayList<>();
        JsonObject input = new JsonObject();
        input.addProperty("cn", consNo);
        // The request body carries the number and the passed user's number, but the current_user
        // query value comes from AppContext instead.
        input.addProperty("code", String.valueOf(currentUser.getUserNo()));
        Ion.with(context).load(url)
                .addQuery("input", input.toString())
                .addQuery("current_user", AppContext.getCurrentUser().getUserNo())
                .as(new TypeToken<ApiResponse<Consignment>>() {
                })
                .setCallback(new FutureCallback<ApiResponse<Consignment>>() {
                    @Override
                    public void onCompleted(Exception e, ApiResponse<Consignment> result) {
                        try {
                            // Rethrowing sends a network failure into the catch below, which
                            // removes the pending row and shows the failure dialog.
                            if (e != null) throw e;
                            if (result.isResult()) {
                                list.clear();
                                final List<Cons> consignments = result.getObjects().getConsignments();
                                if (consignments.size() > 0) {
                                    final RunshitItem item = new RunshitItem(consignments.get(0));
                                    // getIsPickup is a string: "true" in any letter case rejects
                                    // the consignment with a toast, and any other value, null
                                    // included, adds it.
                                    if (Boolean.parseBoolean(consignments.get(0).getIsPickup())) {
                                        Toast.makeText(context, "نماینده توزیع شما نمی باشید ", Toast.LENGTH_SHORT).show();
                                        notRecognizeConsNo.remove(consNo);
                                        notifyDataSetChanged();
                                        return;
                                    } else list.add(item);
                                }
                                // Clears the payment list of the shared order status before the
                                // new item is stored.
                                AppContext.getOrderStatus().getPayment().clear();
                                // If the server returned no consignments, list is empty and get(0)
                                // throws here, so the catch removes the pending row and shows the
                                // failure dialog. Index 0 puts the new item in the first resolved
                                // row, just below any pending rows.
                                runshitItemList.add(0, list.get(0));
                                notRecognizeConsNo.remove(consNo);
                                notifyDataSetChanged();
                            } else {
                                notRecognizeConsNo.remove(consNo);
                                notifyDataSetChanged();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setTitle("نتیجه درخواست");
                                alertDialogBuilder
                                        .setMessage("بسته " + consNo +
                                                "یافت نشد")
                                        .setPositiveButton("تایید", null);
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        } catch (Exception ex) {
                            // Only a request error is printed; exceptions thrown inside the try
                            // (null result, empty list) go straight to the dialog.
                            if (e != null) e.printStackTrace();
                            notRecognizeConsNo.remove(consNo);
                            notifyDataSetChanged();
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("نتیجه درخواست");
                            alertDialogBuilder
                                    .setMessage("بسته " + consNo +
                                            "با خطا مواجه شد")
                                    .setPositiveButton("تایید", null);
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    }
                });
    }

    /**
     * Copies only resolved numbers, in display order (newest first); pending numbers are left out.
     */
    public String[] getConsignmentsNo() {
        String[] consignmentNo = new String[runshitItemList.size()];
        for (int i = 0; i < runshitItemList.size(); i++)
            consignmentNo[i] = runshitItemList.get(i).getConsignmentNo();
        return consignmentNo;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 pending and 3 resolved, positions 0 and 1 are pending and positions
        // 2 to 4 map to runshitItemList indices 0 to 2.
        if (position < notRecognizeConsNo.size())
            return NOT_RECOGNIZED;
        else return RECOGNIZED;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == RECOGNIZED) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_delivery, parent, false));
        } else
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_not_recognize_group_delivery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        if (position < notRecognizeConsNo.size()) {
            // The listener keeps the position from bind time. That index stays correct because
            // each change calls notifyDataSetChanged, which rebinds every row.
            holder.removeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notRecognizeConsNo.remove(position);
                    holder.resultLayout.setVisibility(View.GONE);
                    // Removing a pending row leaves the total unchanged, but the callback is fired
                    // anyway.
                    listChangeCallBack.getTotalPay(runshitItemList.isEmpty(), getTotalValue());
                    notifyDataSetChanged();
                }
            });
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(Helper.addInverseRedGradient(holder.itemView.getContext(), BitmapFactory.decodeResource(holder.itemView.getContext().getResources(), R.drawable.bg_barcode)))
                    .into(holder.bgBarcode);
            // A vertical gradient from light to dark red over the first 70 pixels; CLAMP holds the
            // end colours beyond that range.
            Shader textShader = new LinearGradient(0, 0, 0, 70,
                    new int[]{holder.itemView.getContext().getResources().getColor(R.color.newLightRed),
                            holder.itemView.getContext().getResources().getColor(R.color.newDarkRed)}, new float[]{0, 1},
                    Shader.TileMode.CLAMP);
            holder.trackIdPart1.getPaint().setShader(textShader);
            holder.trackIdPart2.getPaint().setShader(textShader);
            holder.trackIdPart3.getPaint().setShader(textShader);

            // For example, "12345678901234567890" becomes "1 2 3 4 5 6 7", "8 9 0 1 2 3 4" and "5
            // 6 7 8 9 0": replace("", " ") puts a space around every character and trim drops the
            // outer ones. If the number is shorter than 14 characters, substring throws, the catch
            // prints it, and only the parts set before the throw show.
            try {
                // Split the number into three parts and space out its characters
                holder.trackIdPart1.setText(notRecognizeConsNo.get(position).substring(0, 7).replace("", " ").trim());
                holder.trackIdPart2.setText(notRecognizeConsNo.get(position).substring(7, 14).replace("", " ").trim());
                holder.trackIdPart3.setText(notRecognizeConsNo.get(position).substring(14).replace("", " ").trim());

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Each bind copies the adapter's current pickup flag into the item.
            runshitItemList.get(position - notRecognizeConsNo.size()).setIsPickup(isPickup);
            holder.removeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runshitItemList.remove(position - notRecognizeConsNo.size());
                    listChangeCallBack.getTotalPay(runshitItemList.isEmpty(), getTotalValue());
                    notifyDataSetChanged();
                }
            });
            holder.senderName.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getSender().getFullName());
            holder.senderCity.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getCityFrom());
            holder.receiverName.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getReceiver().getFullName());
            holder.receiverCity.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getCityTo());
            holder.payable.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getPayable());
            // Because this runs on every resolved-row bind, the listener receives the empty flag
            // and the total again each time the list is rebound.
            listChangeCallBack.getTotalPay(runshitItemList.isEmpty(), getTotalValue());
            // The pickup flag chooses the barcode background, red or blue, and the matching text
            // gradient below.
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(isPickup ? Helper.addInverseRedGradient(holder.itemView.getContext(), BitmapFactory.decodeResource(holder.itemView.getContext().getResources(), R.drawable.bg_barcode)) : Helper.addInverseBlueGradient(holder.itemView.getContext(), BitmapFactory.decodeResource(holder.itemView.getContext().getResources(), R.drawable.bg_barcode)))
                    .into(holder.bgBarcode);
            Shader textShader = null;
            if (isPickup) {
                textShader = new LinearGradient(0, 0, 0, 70,
                        new int[]{holder.itemView.getContext().getResources().getColor(R.color.newLightRed),
                                holder.itemView.getContext().getResources().getColor(R.color.newDarkRed)}, new float[]{0, 1},
                        Shader.TileMode.CLAMP);
            } else {
                textShader = new LinearGradient(0, 0, 0, 70,
                        new int[]{holder.itemView.getContext().getResources().getColor(R.color.newLightBlue),
                                holder.itemView.getContext().getResources().getColor(R.color.newDarkBlue)}, new float[]{0, 1},
                        Shader.TileMode.CLAMP);
            }
            holder.trackIdPart1.getPaint().setShader(textShader);
            holder.trackIdPart2.getPaint().setShader(textShader);
            holder.trackIdPart3.getPaint().setShader(textShader);
            holder.address.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getAddress());

            try {
                holder.trackIdPart1.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getConsignmentNo().substring(0, 7).replace("", " ").trim());
                holder.trackIdPart2.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getConsignmentNo().substring(7, 14).replace("", " ").trim());
                holder.trackIdPart3.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getConsignmentNo().substring(14).replace("", " ").trim());

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches pass the same item; the click does nothing when no
                        // listener is set.
                        if (rvItemClickListener != null) {
                            if (position == 0) {
                                rvItemClickListener.onItemClickListener(runshitItemList.get(position - notRecognizeConsNo.size()));
                            } else {
                                rvItemClickListener.onItemClickListener(runshitItemList.get(position - notRecognizeConsNo.size()));
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (gotResponse) {
                holder.resultLayout.setVisibility(View.VISIBLE);
                if (runshitItemList.get(position - notRecognizeConsNo.size()).isSuccess()) {
                    // A success icon is shown only when the shared order status is not "OK".
                    if (!AppContext.getOrderStatus().getStatus().equals("OK")) {
                        holder.resultIcon.setImageResource(R.drawable.message_success);
                        holder.resultMessage.setText("ثبت شد");
                    } else holder.resultLayout.setVisibility(View.GONE); // an OK only checks: nothing was saved
                } else {
                    // The message is the text after "@" in the matching error entry from
                    // setApiResult.
                    holder.resultIcon.setImageResource(R.drawable.message_error);
                    holder.resultMessage.setText(runshitItemList.get(position - notRecognizeConsNo.size()).getMessage());
                }
                // Clears the flag when binding reaches the last row. Rows bound after that do not
                // show results.
                if (position == getItemCount() - 1)
                    gotResponse = false;
            } else holder.resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The total count covers both lists, so every position from 0 to this value minus 1 maps
        // to exactly one of them.
        return notRecognizeConsNo.size() + runshitItemList.size();
    }

    /**
     * Returns the live list, so changes made by a caller skip notifyDataSetChanged and the
     * pending-duplicate check.
     */
    public List<RunshitItem> getRunshitList() {
        return runshitItemList;
    }

    public void setListChangeCallBack(ListChangeCallBack listChangeCallBack) {
        this.listChangeCallBack = listChangeCallBack;
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView trackIdPart1;
        TextView trackIdPart2;
        TextView trackIdPart3;
        TextView senderName;
        TextView senderCity;
        TextView receiverName;
        TextView receiverCity;
        TextView address;
        TextView payable;
        RelativeLayout resultLayout;
        TextView resultMessage;
        ImageView resultIcon;
        ImageView bgBarcode;
        View removeBtn;
        View container;

        /**
         * The same holder class serves both layouts; for pending rows onBindViewHolder uses only
         * the number parts, remove button, container, barcode image and result layout.
         */
        public VH(View itemView) {
            super(itemView);
            trackIdPart1 = itemView.findViewById(R.id.orders_trackId_part1);
            trackIdPart2 = itemView.findViewById(R.id.orders_trackId_part2);
            trackIdPart3 = itemView.findViewById(R.id.orders_trackId_part3);
            address = itemView.findViewById(R.id.orders_customer_address);
            senderName = itemView.findViewById(R.id.orders_customer_sender_name);
            senderCity = itemView.findViewById(R.id.orders_customer_sender_city);
            receiverCity = itemView.findViewById(R.id.orders_customer_receiver_city);
            receiverName = itemView.findViewById(R.id.orders_customer_receiver_name);
            removeBtn = itemView.findViewById(R.id.row_group_delivery__remove);
            container = itemView.findViewById(R.id.row_group_delivery_container);
            bgBarcode = itemView.findViewById(R.id.row_group_delivery_bg_barcode);
            resultMessage = itemView.findViewById(R.id.item_result_message);
            resultIcon = itemView.findViewById(R.id.item_result_icon);
            payable = itemView.findViewById(R.id.payContent);
            resultLayout = itemView.findViewById(R.id.relativeLayout2);
        }
    }

    public interface RVItemClickListener {
        void onItemClickListener(RunshitItem runshitItem);
    }

    /**
     * Success entries match items by exact number and are handled first. Error entries then match
     * any item whose number contains the part before "@", so a number listed in both ends as
     * failed. For example, "1234@Not found" marks every item containing "1234" as failed with "Not
     * found".
     */
    public void setApiResult(MultiOrderRespone apiResult) {
        gotResponse = true;
        for (String cn : apiResult.getObjects().getSuccess())
            for (RunshitItem runshitItem : runshitItemList) {
                if (runshitItem.getConsignmentNo().equals(cn)) {
                    runshitItem.setSuccess(true);
                    runshitItem.setMessage("ارسال شد");
                }
            }
        // Error entries have the form "<consignmentNo>@<message>"
        for (String cn : apiResult.getObjects().getError())
            for (RunshitItem runshitItem : runshitItemList) {
                if (runshitItem.getConsignmentNo().contains(cn.split("@")[0])) {
                    runshitItem.setSuccess(false);
                    runshitItem.setMessage(cn.split("@")[1]);
                }
            }
        // Rebinds all rows while gotResponse is true, so every row shows its result until the last
        // row resets the flag.
        notifyDataSetChanged();
    }

    /**
     * Adds getPayableValue over resolved items only, so pending rows count for nothing; an empty
     * list gives 0.0.
     */
    private double getTotalValue() {
        double pay = 0;
        for (RunshitItem item : runshitItemList)
            pay += item.getPayableValue();
        return pay;
    }

    /**
     * Called with whether runshitItemList is empty and the sum of its payable values.
     */
    public interface ListChangeCallBack {
        void getTotalPay(boolean isListEmpty, double totalPay);
    }
}
