/*
 * Binds stored delivery records to list rows. On each bind the item's stored delivery JSON is
 * parsed with Gson into an OrderRequest, and its order status fills the row.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.LocalDelivery;
import com.dravimex.deliver.models.orderStatus.OrderRequest;
import com.google.gson.Gson;

import java.util.List;

public class LocalDeliveryAdapter extends BaseAdapter<LocalDelivery> {

    public LocalDeliveryAdapter(Context context, int rowResourceId, List<LocalDelivery> data) {
        super(context, rowResourceId, data);
    }

    @Override
    public View bindData(View row, int position) {
        LocalDelivery item = data.get(position);
        // Parsing happens again on every bind, with nothing cached between calls.
        OrderRequest delivery = new Gson().fromJson(item.getDelivery(), OrderRequest.class);

        TextView address = row.findViewById(R.id.orders_customer_address);
        TextView trackId = row.findViewById(R.id.orders_trackId);
        TextView customerName = row.findViewById(R.id.orders_customer_name);
        ImageView syncState = row.findViewById(R.id.runshit_customer_call);

        // Both the address view and the name view show the signature value.
        address.setText(delivery.getOrderStatus().getSignature());
        trackId.setText(delivery.getOrderStatus().getConsignmentNo());
        customerName.setText(delivery.getOrderStatus().getSignature());
        // The icon reflects the record's synced flag: success when synced, error otherwise.
        syncState.setImageResource(item.getSynced() ? R.drawable.message_success : R.drawable.message_error);
        return row;
    }
}
