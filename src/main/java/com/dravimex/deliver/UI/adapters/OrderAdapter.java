/*
 * Shows OrderItem rows in two ways. getView inflates a new data binding from resource on every
 * call and binds the item at that position. bindData fills a row that is already inflated, looking
 * views up by id for customer name, address and track id. Both paths attach a click listener to
 * the customer-call icon.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.OrderItemBinding;
import com.dravimex.deliver.models.OrderItem;

import java.util.List;

public class OrderAdapter extends BaseAdapter<OrderItem> {


    public OrderAdapter(Context context, int resource, List<OrderItem> args) {
        super(context, resource, args);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row. This relies on the inherited
        // inflater being set before getView runs.
        OrderItemBinding binding = DataBindingUtil.inflate(inflater, resource, parent, false);
        binding.setOrderItem(data.get(position));
        binding.orderCustomerCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return binding.getRoot();
    }

    @Override
    public View bindData(View view, int position) {
        // A null entry leaves the given view unchanged rather than clearing its old text.
        if (data.get(position) == null) return view;
        final OrderItem item = data.get(position);
        ImageView imgCall = view.findViewById(R.id.order_customer_call);
        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((TextView) view.findViewById(R.id.orders_customer_name)).setText(item.getCustomerName());
        ((TextView) view.findViewById(R.id.orders_customer_address)).setText(item.getAddress());
        TextView txtTrackId = view.findViewById(R.id.orders_trackId);
        String trackId = item.getTrackId();
        // Example: a null or "" track id shows "N/A", while "TR123" is shown as is.
        txtTrackId.setText(trackId == null || trackId.isEmpty() ? "N/A" : trackId);
        return view;
    }
}
