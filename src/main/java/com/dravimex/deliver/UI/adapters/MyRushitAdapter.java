/*
 * Shows a list of RunshitItem rows through data binding and lets the list be narrowed to an exact
 * consignment number. getView reuses the binding already attached to a recycled row, or inflates
 * runshit_item when there is none. Before binding, it marks each item with the adapter's pickup
 * flag and whether its row is even. The filter is built once, from a copy of the list at that
 * moment. performFiltering matches against that copy, and publishResults refills the adapter's
 * list. When exactly one item is left, publishResults clears the payment list held by AppContext's
 * order status and opens RunshitDetailActivity with that item.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.databinding.RunshitItemBinding;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.RunshitItem;

import java.util.ArrayList;
import java.util.List;

public class MyRushitAdapter extends BaseArrayAdapter<RunshitItem> implements Filterable {
    /**
     * Fixed per adapter and copied onto every item in getView, so all rows of one list share the
     * same pickup setting.
     */
    private final boolean _isPickup;

    public MyRushitAdapter(Context context, int resource, boolean isPickup, List<RunshitItem> args) {
        super(context, resource, args);
        _isPickup = isPickup;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is taken lazily from the hosting activity, so _context must be a
        // BaseActivity or this cast fails.
        if (inflater == null) inflater = ((BaseActivity) _context).getLayoutInflater();
        // A recycled row that already carries a binding is rebound in place; otherwise a fresh row
        // is inflated.
        RunshitItemBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(inflater, R.layout.runshit_item, parent, false);
        RunshitItem item = data.get(position);
        item.setIsPickup(_isPickup);
        // Example: positions 0, 2 and 4 get true; positions 1 and 3 get false.
        item.setIsEvenRow(position % 2 == 0);
        binding.setRunshitItem(item);
        // Applies the new item now rather than on the next frame, so a reused row shows the right
        // data as soon as it is returned.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    private Filter filter;

    @Override
    public android.widget.Filter getFilter() {
        // Created on the first call and cached, so the copy it filters is the list as it stood on
        // that first call.
        if (filter == null)
            filter = new AppFilter(data);
        return filter;
    }

    private class AppFilter extends android.widget.Filter {

        /**
         * A private copy, so clearing and refilling data in publishResults does not change what
         * later searches run against.
         */
        private ArrayList<RunshitItem> sourceObjects = new ArrayList<>();

        public AppFilter(List<RunshitItem> objects) {
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            // Matching uses equals on the lowercased text: "ABC12" is compared as "abc12" against
            // getConsignmentNo(), and partial numbers never match.
            String filterSeq = chars.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<RunshitItem> matches = new ArrayList<>();

                for (RunshitItem object : sourceObjects) {
                    // the filtering itself:
                    if (object.getConsignmentNo().equals(filterSeq))
                        matches.add(object);
                }
                result.count = matches.size();
                result.values = matches;
            } else {
                // add all objects
                synchronized (this) {
                    // An empty query returns the whole copy, which restores the full list.
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResult) {
            // performFiltering always stores an ArrayList in values, so this cast holds.
            ArrayList<RunshitItem> filtered = (ArrayList<RunshitItem>) filterResult.values;
            notifyDataSetChanged();
            // data is cleared and refilled in place, so the adapter keeps the same list object.
            data.clear();
            for (int i = 0, l = filtered.size(); i < l; i++)
                MyRushitAdapter.this.data.add(filtered.get(i));
            notifyDataSetInvalidated();
            // One row left opens its detail screen at once. This includes an empty query on a
            // one-item list.
            if (filtered.size() == 1) {
                AppContext.getOrderStatus().getPayment().clear();
                RunshitItem item = filtered.get(0);
                Intent intent = new Intent(_context, RunshitDetailActivity.class);
                // The item goes into the Intent as an extra under the key "runshit", so
                // RunshitItem must be Parcelable or Serializable.
                intent.putExtra("runshit", item);
                _context.startActivity(intent);

            }
        }
    }
}
