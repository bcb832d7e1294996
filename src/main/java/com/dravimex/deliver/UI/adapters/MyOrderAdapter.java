/*
 * Shows OrderItem entries through data binding and adds a call button on each row. getView reuses
 * the binding of a recycled view, binds the item at that position, and sets a listener that opens
 * the dialer with the item's phone number.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.databinding.OrderItemBinding;
import com.dravimex.deliver.models.OrderItem;

import java.util.List;

public class MyOrderAdapter extends BaseArrayAdapter<OrderItem> {
    public MyOrderAdapter(@NonNull Context context, int resource, @NonNull List<OrderItem> objects) {
        super(context, resource, objects);
    }


    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The inflater is created on first use, and the context must be a BaseActivity for the
        // cast to work.
        if (inflater == null)
            inflater = ((BaseActivity) _context).getLayoutInflater();
        OrderItemBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(inflater, R.layout.order_item, parent, false);
        // Kept final so the click listener below reads the item for this exact position.
        final OrderItem item = data.get(position);
        binding.setOrderItem(item);
        binding.orderCustomerCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // With NO_HISTORY the dialer leaves the back stack once the user moves away from
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setData(Uri.parse("tel:" + item.getPhone()));
                _context.startActivity(intent);
            }
        });
        // Applies the bound item at once, before the view is returned.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
