/*
 * Binds stored pickup records to list rows. On each bind the item's pickup JSON is parsed with
 * Gson, and its receiver fields fill the row alongside the record's own consignment number.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.LocalPickup;
import com.dravimex.deliver.models.pickup.Pickup;
import com.google.gson.Gson;

import java.util.List;

public class LocalPickupAdapter extends BaseAdapter<LocalPickup> {

    public LocalPickupAdapter(Context context, int rowResourceId, List<LocalPickup> data) {
        super(context, rowResourceId, data);
    }

    @Override
    public View bindData(View row, int position) {
        LocalPickup item = data.get(position);
        // Parsing happens again on every bind, with nothing cached.
        Pickup pickup = new Gson().fromJson(item.getPickup(), Pickup.class);

        TextView address = row.findViewById(R.id.orders_customer_address);
        TextView trackId = row.findViewById(R.id.orders_trackId);
        TextView customerName = row.findViewById(R.id.orders_customer_name);
        ImageView syncState = row.findViewById(R.id.runshit_customer_call);

        address.setText(pickup.getReceiver().getAddress());
        // The number comes from the record itself, not from the parsed pickup.
        trackId.setText(item.getCons());
        // The name view shows the receiver's telephone.
        customerName.setText(pickup.getReceiver().getTelephone());
        // Success icon when synced, error icon otherwise.
        syncState.setImageResource(item.getSynced() ? R.drawable.message_success : R.drawable.message_error);
        return row;
    }
}
