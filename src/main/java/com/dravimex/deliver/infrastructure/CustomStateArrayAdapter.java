/*
 * Adapter for a token autocomplete field that lists State objects and filters them by a
 * case-insensitive substring of their name. FilteredArrayAdapter calls keepObject for each item
 * against the typed mask and getView to draw each row as a plain one-line list item. A separate
 * state list, filled through either setStates overload, backs getState, which maps typed text back
 * to a State or to a placeholder.
 */
package com.dravimex.deliver.infrastructure;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravimex.deliver.models.State;
import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomStateArrayAdapter extends FilteredArrayAdapter<State> {
    List<State> FilteredStates;
    /**
     * Backing list for getState; it stays null until a setStates overload runs, which among the
     * constructors only the List one without a text view id does.
     */
    List<State> states;
    List<State> suggestions;

    /**
     * Does not fill states, so setStates must be called before getState.
     */
    public CustomStateArrayAdapter(Context context, int resource, State[] objects) {
        super(context, resource, objects);
    }

    public CustomStateArrayAdapter(Context context, int resource, int textViewResourceId, State[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public CustomStateArrayAdapter(Context context, int resource, List<State> objects) {
        super(context, resource, objects);
        setStates(objects);
    }

    public CustomStateArrayAdapter(Context context, int resource, int textViewResourceId, List<State> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public void setStates(List<State> list) {
        states = (list);
        FilteredStates = new ArrayList<>();
        suggestions = new ArrayList<>();
    }

    // Returns the matching state, or a placeholder state with number "-1" when none matches
    public State getState(String name) {

        // The argument is compared as given against the lowercased name, so "north" matches a
        // state named "North" but "North" does not.
        for (State state : states) {
            if (state.getName().toLowerCase().equals(name))
                return state;
        }
        State newState = new State();
        newState.setName(name);
        newState.setNo("-1");
        return newState;
    }

    public void setStates(State[] states) {
        // Arrays.asList returns a fixed-size list backed by the array, so later writes to the
        // array show through here.
        this.states = Arrays.asList(states);
        FilteredStates = new ArrayList<>();
        suggestions = new ArrayList<>();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(android.R.layout.simple_list_item_1, null);
        }

        TextView tv = view.findViewById(android.R.id.text1);
        tv.setTextColor(Color.parseColor("#1b1b1b"));
        if (tv != null) {
            tv.setText(getItem(position).getName());
        }

        return view;
    }

    @Override
    protected boolean keepObject(State obj, String mask) {
        // Example: mask "OR" keeps "New York", since "new york" contains "or".
        return obj.getName().toLowerCase().contains(mask.toLowerCase());
    }

}
