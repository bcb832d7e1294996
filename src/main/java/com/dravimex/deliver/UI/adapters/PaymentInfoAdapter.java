/*
 * Lists Payment entries. Each one's amount and method are wrapped in a new PaymentInfo, which is
 * bound to the row layout given by resource. Rows are reused through the binding on the recycled
 * view, and the inflater comes lazily from the hosting activity.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.databinding.PaymentInfoItemBinding;
import com.dravimex.deliver.models.PaymentInfo;
import com.dravimex.deliver.models.orderStatus.Payment;

import java.util.List;

public class PaymentInfoAdapter extends BaseArrayAdapter<Payment> {

    public PaymentInfoAdapter(Context context, int resource, List<Payment> args) {
        super(context, resource, args);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // _context must be a BaseActivity for the inflater to be taken from it.
        if (inflater == null) inflater = ((BaseActivity) _context).getLayoutInflater();
        PaymentInfoItemBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(inflater, resource, parent, false);
        Payment item = data.get(position);
        // The amount is turned into text with toString(), so every Payment here needs a non-null
        // amount.
        binding.setPaymentModel(new PaymentInfo()
                .setAmount(item.getAmount().toString())
                .setMethod(item.getMethod()));

        binding.executePendingBindings();
        return binding.getRoot();
    }
}
