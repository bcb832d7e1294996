/*
 * Keeps two lists: strings, the full set given through setStrings, and the adapter's own items,
 * which the filter replaces with the matches on every query. performFiltering reads strings on the
 * filter's worker thread, and publishResults rewrites the items on the main thread.
 */
package com.dravimex.deliver.infrastructure;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter over plain strings (customer company names). Unlike ArrayAdapter's own
 * filter, which matches word prefixes, a suggestion is shown when it contains the typed text
 * anywhere, ignoring case.
 */
public class CustomArrayAdapter extends ArrayAdapter<String> {
    /**
     * Starts empty, so every query before setStrings yields no suggestions.
     */
    List<String> strings = new ArrayList<>();

    public CustomArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void setStrings(List<String> list) {
        // Stores the given list by reference, so later changes to it show up in the next
        // filtering.
        strings = list;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> suggestions = new ArrayList<>();
            // A null constraint yields an empty list rather than every string.
            if (constraint != null) {
                String mask = constraint.toString().toLowerCase();
                for (String string : strings) {
                    // Both sides are lowercased, so a typed "Ab" matches "cab".
                    if (string.toLowerCase().contains(mask))
                        suggestions.add(string);
                }
            }
            FilterResults results = new FilterResults();
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown items with this round's matches; strings itself is left alone, so
            // the next query filters the full set again.
            clear();
            addAll((List<String>) results.values);
            notifyDataSetChanged();
        }
    };
}
