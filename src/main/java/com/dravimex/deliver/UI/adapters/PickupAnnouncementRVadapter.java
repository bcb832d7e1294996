/*
 * A RecyclerView adapter with one row per Pickup in the list it is given, using the
 * pu_announcement_item layout. onBindViewHolder fills the name, body and time. The name is built
 * from the company name and code. Tapping a row passes that pickup's id to the listener set
 * through setOnItemClickListener. The list is kept by reference, so getItemCount follows changes
 * the caller makes to it.
 */
package com.dravimex.deliver.UI.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.api.models.PickupAnnounceListResponse;

import java.util.List;

public class PickupAnnouncementRVadapter extends RecyclerView.Adapter<PickupAnnouncementRVadapter.PUAnnouncementVH> {


    /**
     * Called with the id of the pickup whose row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    /**
     * The caller's list itself, not a copy; callers must notify the adapter after changing it.
     */
    List<PickupAnnounceListResponse.Pickup> pickupList;
    private OnItemClickListener onItemClickListener;

    /**
     * Must be set before any row can be tapped, because onClick calls it without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public PickupAnnouncementRVadapter(List<PickupAnnounceListResponse.Pickup> pickupList) {
        this.pickupList = pickupList;

    }

    @NonNull
    @Override
    public PUAnnouncementVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        try {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pu_announcement_item, viewGroup, false);
            new PUAnnouncementVH(v);
        } catch (Exception e) {

        }
        // The holder returned is built on this inflation.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pu_announcement_item, viewGroup, false);

        return new PUAnnouncementVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PUAnnouncementVH holder, final int position) {

        String companyName = pickupList.get(position).getCompany_name();
        String code = pickupList.get(position).getCode();
        holder.name.setText(companyName);
        // The name shown depends on code. A null code gives the fixed label. An empty code leaves
        // the plain company name. Any other code is appended between the two bracket characters as
        // written, so "Acme" with "42" gives "Acme)42(".
        if (code == null) {
            holder.name.setText("مشتری جدید");
        } else if (!code.isEmpty()) {
            holder.name.setText(companyName + ")" + code + "(");
        }
        holder.address.setText(pickupList.get(position).getBody());
        holder.time.setText(pickupList.get(position).getTime());
        // The click reads the id at the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(pickupList.get(position).getId());

            }
        });
    }

    @Override
    public int getItemCount() {
        return pickupList.size();
    }

    /**
     * Looks up the row's text views once, so binding does not search the view tree again.
     */
    public static class PUAnnouncementVH extends RecyclerView.ViewHolder {
        private TextView name, address, tel, time;

        public PUAnnouncementVH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_Tv);
            address = itemView.findViewById(R.id.address_Tv);
            tel = itemView.findViewById(R.id.phone_tv);
            time = itemView.findViewById(R.id.time_tv);

        }
    }
}
