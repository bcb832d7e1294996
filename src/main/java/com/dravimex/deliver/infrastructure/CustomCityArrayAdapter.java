package com.dravimex.deliver.infrastructure;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravimex.deliver.models.City;
import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.List;

/**
 * Token-autocomplete adapter over City items, the twin of CustomStateArrayAdapter.
 */
public class CustomCityArrayAdapter extends FilteredArrayAdapter<City> {
    List<City> cities;

    public CustomCityArrayAdapter(Context context, int resource, List<City> objects) {
        super(context, resource, objects);
        // The same list backs both the filter and getCity lookups.
        setCities(objects);
    }

    public void setCities(List<City> list) {
        cities = (list);
    }

    // Returns the matching city, or a placeholder city with number "-1" when none matches
    public City getCity(String name) {

        // Only the city side is lower-cased, so a name passed in mixed case never matches. The
        // first match wins when names repeat.
        for (City city : cities) {
            if (city.getName().toLowerCase().equals(name))
                return city;
        }
        // The placeholder is not saved. Callers can tell it from a real city by the number "-1".
        City newCity = new City();
        newCity.setName(name);
        newCity.setNo("-1");
        return newCity;
    }

    /**
     * Reuses convertView when given, else inflates the platform single-line item layout. Each row
     * shows the city name in a fixed dark colour.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout parameters from the list are not applied to the
            // row.
            view = inflater.inflate(android.R.layout.simple_list_item_1, null);
        }

        TextView tv = view.findViewById(android.R.id.text1);
        // Set on every bind because a recycled row might carry another colour.
        tv.setTextColor(Color.parseColor("#1b1b1b"));
        tv.setText(getItem(position).getName());

        return view;
    }

    @Override
    protected boolean keepObject(City obj, String mask) {
        // Matches anywhere in the name, ignoring case, not only at the start.
        return obj.getName().toLowerCase().contains(mask.toLowerCase());
    }

}
