/*
 * Lists one consignment's status history, one row per entry in list order, each with code, name,
 * optional location and date plus time. The adapter reads the consignment's statusHistories list
 * directly. Its size sets the row count, and each bind reads the entry at that position.
 */
package com.dravimex.deliver.UI.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.ConsignmentStatus;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class StatusHistoryAdapter extends RecyclerView.Adapter<StatusHistoryAdapter.VH> {

    /**
     * Must be non-null and hold a non-null statusHistories list, since both binding and counting
     * read it.
     */
    ConsignmentStatus consignmentStatus;

    public StatusHistoryAdapter(ConsignmentStatus consignmentStatus) {
        this.consignmentStatus = consignmentStatus;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The timeline connector is hidden on the first row and shown on every later one.
        holder.timeLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Location must be non-null. An empty value, or the text null in any letter case, hides
        // the city view; any other value is shown.
        if (consignmentStatus.statusHistories.get(position).location.isEmpty() || consignmentStatus.statusHistories.get(position).location.toLowerCase().equals("null")) {
            holder.city.setVisibility(View.GONE);
        } else {
            holder.city.setVisibility(View.VISIBLE);
            holder.city.setText(consignmentStatus.statusHistories.get(position).location);
        }
        holder.statusCode.setText(consignmentStatus.statusHistories.get(position).statusCode);
        holder.statusName.setText(consignmentStatus.statusHistories.get(position).statusName);
        // The entry's time in epoch milliseconds is read in the device's default time zone to get
        // the hour and minute.
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(consignmentStatus.statusHistories.get(position).time);
        // The date text is shown as given, with the time on a second line. Minutes are
        // zero-padded, so 9:05 shows as "9:05".
        holder.date.setText(consignmentStatus.statusHistories.get(position).date + "\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE));
    }

    @Override
    public int getItemCount() {
        return consignmentStatus.statusHistories.size();
    }

    /**
     * Holds the row_item_status views, found once per holder.
     */
    public class VH extends RecyclerView.ViewHolder {

        TextView statusCode, statusName, date, city;
        View timeLine;

        public VH(@NonNull View itemView) {
            super(itemView);
            statusCode = itemView.findViewById(R.id.row_item_status__status_code);
            statusName = itemView.findViewById(R.id.row_item_status__status_name);
            date = itemView.findViewById(R.id.row_item_status__date);
            city = itemView.findViewById(R.id.row_item_status__city);
            timeLine = itemView.findViewById(R.id.row_item_status__timeline);

        }
    }
}
