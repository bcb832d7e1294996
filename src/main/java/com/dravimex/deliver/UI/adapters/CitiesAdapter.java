/*
 * Shows each city's name in a text row, using the inflation and recycling of ChaparBaseAdapter.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dravimex.deliver.models.City;

import java.util.List;

public class CitiesAdapter extends ChaparBaseAdapter<City> {
    public CitiesAdapter(Context context, int resource, List<City> data){
        super(context, resource, data);
    }

    @Override
    public View bindData(View row, int position){
        // A null city returns the row untouched, keeping whatever a recycled row last displayed.
        if(data.get(position) == null) return  row;
        final City city = data.get(position);
        final TextView title = row.findViewById(android.R.id.text1);
        // No line limit is set here, unlike the agent and box rows.
        title.setText(city.getName());
        title.setTextColor(Color.parseColor("#1b1b1b"));

        title.setTypeface(Typeface.createFromAsset(row.getContext().getAssets(), "fonts/Samim.ttf"));

        return row;
    }
}
