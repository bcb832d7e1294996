package com.dravimex.deliver.infrastructure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dravimex.deliver.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter over drivers. Rows and the chosen text show the driver's full name, and a
 * driver is suggested when the full name contains the typed text, ignoring case.
 */
public class UserArrayAdapter extends ArrayAdapter<User> {
    /**
     * This is the full list the filter searches. The adapter's own items hold only the current
     * suggestions.
     */
    List<User> users = new ArrayList<>();

    public UserArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void setUsers(ArrayList<User> users) {
        // The given list itself is stored, not a copy.
        this.users = users;
    }

    /**
     * fullName is expected in lower case; returns null when no driver has that full name.
     */
    public User findDriverWithFullName(String fullName) {
        for (User user : users) {
            // Only an exact, case-insensitive match is accepted, and with duplicate names the
            // first one wins. Every user needs a non-null full name, or toLowerCase throws.
            if (user.getFullName().toLowerCase().equals(fullName))
                return user;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout must be a TextView. Its text is replaced with the full name instead of
        // the User's toString.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getFullName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<User> suggestions = new ArrayList<>();
            // A null constraint, as from a cleared field, yields no suggestions.
            if (constraint != null) {
                String mask = constraint.toString().toLowerCase();
                for (User user : users) {
                    if (user.getFullName().toLowerCase().contains(mask))
                        suggestions.add(user);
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
            // The shown items are replaced by the suggestions, while users stays unchanged for the
            // next search.
            clear();
            addAll((List<User>) results.values);
            notifyDataSetChanged();
        }

        // The field gets the full name, which send() later matches with findDriverWithFullName.
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((User) resultValue).getFullName();
        }
    };
}
