/*
 * Shows one row per runsheet item in a RecyclerView, in pickup or delivery mode fixed at
 * construction. onBindViewHolder fills each row from the item at its position. It picks sender or
 * receiver data and red or blue styling by isPickup. It also wires click handlers that call, dial,
 * open a map route or report the row tap to an optional listener. A map route runs from the shared
 * GPS tracker's current fix to the sender's or receiver's stored location, and is handed to Google
 * Maps or any other map app.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.common.GPSTracker;
import com.dravimex.deliver.common.GPSTrackerSingletonClient;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.orderStatus.Geo;

import java.util.List;

public class RunsheetAdapter extends RecyclerView.Adapter<RunsheetAdapter.VH> {

    /**
     * The list the adapter binds from, kept by reference, so what the caller puts in it is what
     * the rows show once the adapter is notified.
     */
    List<RunshitItem> runshitItemList;
    /**
     * Optional; while it is null, taps on a row's container do nothing.
     */
    RVItemClickListener rvItemClickListener;
    /**
     * True for pickup runs, which use the sender's phone and location, fill names and cities, use
     * red colours and hide the package count; false uses the receiver's phone and location, blue
     * colours and shows the count.
     */
    boolean isPickup;

    public RunsheetAdapter(List<RunshitItem> runsheet, boolean isPickup) {
        this.runshitItemList = runsheet;
        this.isPickup = isPickup;
    }

    public void setRvItemClickListener(RVItemClickListener rvItemClickListener) {
        this.rvItemClickListener = rvItemClickListener;
    }

    /**
     * Returns the same list object the adapter binds from, not a copy.
     */
    public List<RunshitItem> getList() {
        return runshitItemList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_runsheet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Stamps the adapter's mode onto the item each time it is bound.
        runshitItemList.get(position).setIsPickup(isPickup);
        // The call button hands the clicked view to the item's own makeCall, using the position
        // the row was bound at.
        holder.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runshitItemList.get(position).makeCall(v);
            }
        });

        // Names and cities are filled only in pickup mode, the same mode in which cityGP is made
        // visible below.
        if (isPickup) {
            holder.senderName.setText(runshitItemList.get(position).getSender().getFullName());
            holder.senderCity.setText(runshitItemList.get(position).getCityFrom());
            holder.receiverName.setText(runshitItemList.get(position).getReceiver().getFullName());
            holder.receiverCity.setText(runshitItemList.get(position).getCityTo());
        }
        holder.cityGP.setVisibility(isPickup? View.VISIBLE: View.GONE);
        Shader textShader;

        // Vertical gradient from y 0 to 70 pixels, light colour at the top and dark at the bottom;
        // CLAMP keeps the end colours past those bounds, so taller text stays dark below 70.
        if (isPickup) {
            textShader = new LinearGradient(0, 0, 0, 70,
                    new int[]{holder.itemView.getContext().getResources().getColor(R.color.newLightRed),
                            holder.itemView.getContext().getResources().getColor(R.color.newDarkRed)},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
        } else {
            textShader = new LinearGradient(0, 0, 0, 70,
                    new int[]{holder.itemView.getContext().getResources().getColor(R.color.newLightBlue),
                            holder.itemView.getContext().getResources().getColor(R.color.newDarkBlue)},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
        }
        // One shader object is shared by the three track id parts, so each draws its text with the
        // same gradient.
        holder.trackIdPart1.getPaint().setShader(textShader);
        holder.trackIdPart2.getPaint().setShader(textShader);
        holder.trackIdPart3.getPaint().setShader(textShader);
        holder.address.setText(runshitItemList.get(position).getAddress());
        try {
            // The consignment number is split 0–7, 7–14 and 14–end. replace("", " ") puts a space
            // between every character and trim drops the outer ones, so "1234567" shows as "1 2 3
            // 4 5 6 7". A number shorter than 14 chars is padded with spaces, which trim drops, so
            // its missing parts show empty.
            String consignmentNo = String.format("%-14s", runshitItemList.get(position).getConsignmentNo());
            holder.trackIdPart1.setText(consignmentNo.substring(0, 7).replace("", " ").trim());
            holder.trackIdPart2.setText(consignmentNo.substring(7, 14).replace("", " ").trim());
            holder.trackIdPart3.setText(consignmentNo.substring(14).replace("", " ").trim());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemClickListener != null) {
                        rvItemClickListener.onItemClickListener(runshitItemList.get(position));
                    }
                }
            });
        } catch (Exception e) {

        }

        // The location icon is dimmed to half opacity and disabled when the chosen location is
        // missing or invalid.
        Geo gp = fetchConsignmentLocation(runshitItemList.get(position));
        if (gp != null) {
            holder.locationIc.setAlpha(1f);
            holder.locationIc.setEnabled(true);
        } else {
            holder.locationIc.setAlpha(.5f);
            holder.locationIc.setEnabled(false);
        }
        holder.locationIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the item at the holder's current adapter position at click time, and shows
                // a short toast instead of routing if that item has no valid location.
                Geo gp = fetchConsignmentLocation(runshitItemList.get(holder.getAdapterPosition()));
                if (gp != null) {
                    openRoutingApp(gp, holder.container.getContext());
                } else {
                    Toast.makeText(holder.container.getContext(),"لوکیشن مشخص نیست", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A null or empty number disables the mobile icon at half opacity; any other number leaves
        // it enabled and fully opaque.
        String phone = isPickup ? runshitItemList.get(position).getSender().getMobile() : runshitItemList.get(position).getReceiver().getMobile();
        if (phone == null || phone.isEmpty()) {
            holder.mobileIc.setEnabled(false);
            holder.mobileIc.setAlpha(.5f);
        } else {
            holder.mobileIc.setEnabled(true);
            holder.mobileIc.setAlpha(1f);
        }

        if (isPickup)
            holder.indicator.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.newLightRed));
        else
            holder.indicator.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.newDarkBlue));

        // The package count is shown only on delivery rows.
        if(isPickup)
            holder.conItemsCount.setVisibility(View.GONE);
        else{
            holder.conItemsCount.setVisibility(View.VISIBLE);
            holder.conItemsCount.setText(runshitItemList.get(position).getConsignment().getPackageCount());
        }

        holder.mobileIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; the number is read again at the holder's current position.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + (isPickup ? runshitItemList.get(holder.getAdapterPosition()).getSender().getMobile() : runshitItemList.get(holder.getAdapterPosition()).getReceiver().getMobile())));
                holder.container.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return runshitItemList.size();
    }

    /**
     * Receives the bound item when its row container is tapped.
     */
    public interface RVItemClickListener {
        void onItemClickListener(RunshitItem runshitItem);
    }

    /**
     * Holds the row's views, looked up once from row_runsheet when the holder is created.
     */
    public class VH extends RecyclerView.ViewHolder {
        TextView trackIdPart1;
        TextView trackIdPart2;
        TextView trackIdPart3;
        TextView address;
        TextView senderName, senderCity;
        TextView receiverName, receiverCity;
        View callBtn;
        public ImageView circleIc;
        public View indicator;
        View container;
        Group cityGP;
        ImageView locationIc, mobileIc;
        TextView conItemsCount;

        public VH(@NonNull View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.itemIndicator);
            trackIdPart1 = itemView.findViewById(R.id.orders_trackId_part1);
            trackIdPart2 = itemView.findViewById(R.id.orders_trackId_part2);
            trackIdPart3 = itemView.findViewById(R.id.orders_trackId_part3);
            address = itemView.findViewById(R.id.orders_customer_address);
            senderName = itemView.findViewById(R.id.orders_customer_sender_name);
            senderCity = itemView.findViewById(R.id.orders_customer_sender_city);
            receiverCity = itemView.findViewById(R.id.orders_customer_receiver_city);
            receiverName = itemView.findViewById(R.id.orders_customer_receiver_name);
            callBtn = itemView.findViewById(R.id.runshit_customer_call);
            container = itemView.findViewById(R.id.row_runsheet_container);
            cityGP = itemView.findViewById(R.id.row_runsheet__personal_info_gp);
            locationIc = itemView.findViewById(R.id.imageView9);
            mobileIc = itemView.findViewById(R.id.mobile_ic);
            circleIc = itemView.findViewById(R.id.selectedItemIndicator);
            conItemsCount = itemView.findViewById(R.id.conItemsCount);
        }
    }

    /**
     * Takes the sender's location for pickup and the receiver's otherwise, and turns an invalid
     * one into null so callers need only a null check.
     */
    private Geo fetchConsignmentLocation(RunshitItem rn) {
        Geo gp = isPickup ? rn.getSender().getGeo() : rn.getReceiver().getGEO();
        if (isGeoNullOrInvalid(gp)) {
            return null;
        }
        return gp;
    }

    /**
     * A location is invalid when it is null, either coordinate is null, or either is exactly zero;
     * lat 0 with lng 51.4 is rejected, while 35.7, 51.4 passes.
     */
    private boolean isGeoNullOrInvalid(Geo gp) {
        if (gp == null) {
            return true;
        }
        if (gp.getLat() == null || gp.getLng() == null) {
            return true;
        }
        return gp.getLat().doubleValue() == (double) 0 || gp.getLng().doubleValue() == (double) 0;
    }

    private void openRoutingApp(Geo gp, Context context) {
        String mapUri = generateMapUri(gp);
        startMapIntent(mapUri, context);
    }

    /**
     * Tries Google Maps first by pinning the intent to its package. If that app is absent it
     * retries with no package, so any app handling the URI can open it. If none can, it shows a
     * long toast.
     */
    private void startMapIntent(String mapUri, Context context) {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUri));
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException innerEx) {
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUri));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Please install a maps application", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a geo URI centred on the current position with the destination as the query. Current
     * 35.7, 51.4 and target 35.8, 51.5 give geo:35.7,51.4?q=35.8,51.5. The current position is not
     * validated.
     */
    private String generateMapUri(Geo gp) {
        Geo currentGP = fetchCurrentGeo();
        String mapUri = "geo:" + currentGP.getLat() + "," + currentGP.getLng() + "?q=" + gp.getLat() + "," + gp.getLng();
        String gmapUrl = "https://www.google.com/maps/dir/?api=1" + "&orgin=" +
                currentGP.getLat() + "," + currentGP.getLng() + "&destination=" + gp.getLat() + "," + gp.getLng();
        return mapUri;
    }

    /**
     * Copies latitude and longitude from the shared GPSTracker instance into a new Geo through its
     * chained setters.
     */
    private Geo fetchCurrentGeo() {
        GPSTracker gpsTracker = GPSTrackerSingletonClient.getInstance();
        return new Geo().setLat(gpsTracker.getLatitude()).setLng(gpsTracker.getLongitude());
    }
}
