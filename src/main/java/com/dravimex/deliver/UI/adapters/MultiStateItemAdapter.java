/*
 * Shows MultiStateItem entries through data binding: each row binds the item at its position into
 * the multi_state_item layout, reusing the binding of a recycled view when one exists.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.databinding.MultiStateItemBinding;
import com.dravimex.deliver.models.MultiStateItem;

import java.util.List;

public class MultiStateItemAdapter extends BaseArrayAdapter<MultiStateItem> {
    public MultiStateItemAdapter(@NonNull Context context, int resource, @NonNull List<MultiStateItem> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The inflater is created on first use from the context, which must be a BaseActivity or
        // the cast throws.
        if (inflater == null)
            inflater = ((BaseActivity) _context).getLayoutInflater();
        // A recycled view keeps its binding, so only views without one are inflated again.
        MultiStateItemBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(inflater, R.layout.multi_state_item, parent, false);
        binding.setMultiItemVM(data.get(position));
        // Applies the new item at once, so the returned view shows it before it is drawn.
        binding.executePendingBindings();
        return binding.getRoot();
    }

}
