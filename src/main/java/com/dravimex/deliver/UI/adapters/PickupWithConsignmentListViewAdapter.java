/*
 * An ArrayAdapter that shows each item as text next to a dismiss icon. Tapping the icon removes
 * that item from the backing list, calls the NotifyItemDeleted callback, and then refreshes the
 * list. The list passed in is kept both by ArrayAdapter and as consignment, so a removal through
 * consignment shows up on refresh. getAdapterConsignmentList hands back that same list.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravimex.deliver.R;

import java.util.ArrayList;
import java.util.List;

public class PickupWithConsignmentListViewAdapter<T> extends ArrayAdapter<T> {

    ArrayList<T> consignment;
    private NotifyItemDeleted notifyItemDeleted;

    public void setNotifyItemDeleted(NotifyItemDeleted notifyItemDeleted) {
        this.notifyItemDeleted = notifyItemDeleted;
    }

    public PickupWithConsignmentListViewAdapter(@NonNull Context context, int resource, List<T> args) {
        super(context, resource, args);
        // args must really be an ArrayList, or this cast throws ClassCastException.
        consignment = (ArrayList<T>) args;
    }

    /**
     * Returns the live list, so it already reflects any deletions.
     */
    public ArrayList<T> getAdapterConsignmentList() {
        return consignment;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if(convertView==null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.pickup_with_consignment_listview_item, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_item_dismiss);
        // The listener is replaced on each getView, so a recycled row always removes its current
        // position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal shifts later items down. Deleting index 1 of [a, b, c] leaves [a, c],
                // and the refresh rebinds c's row to index 1.
                consignment.remove(position);
                // setNotifyItemDeleted must be called before any tap, as this call has no null
                // check.
                notifyItemDeleted.onItemDeleted();
                PickupWithConsignmentListViewAdapter.this.notifyDataSetChanged();
            }
        });
        TextView tvConsignment = convertView.findViewById(R.id.tv_item_consignment);
        // Each item is cast to CharSequence, so T must be a text type at run time.
        tvConsignment.setText((CharSequence) consignment.get(position));
        return convertView;
    }

    public interface NotifyItemDeleted{
        void onItemDeleted();
    }


}
