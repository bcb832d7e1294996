/*
 * Shows each agent's name in a single-line text row, using rows that the shared BaseAdapter
 * inflates or recycles and styling them with a bundled font.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dravimex.deliver.api.models.agent.AgentModel;

import java.util.List;

public class AgentAdapter extends BaseAdapter<AgentModel> {

    public AgentAdapter(Context context, int resource, List<AgentModel> data){
        super(context, resource, data);
    }

    @Override
    public View bindData(View row, final int position){
        // A null entry returns the row untouched, so a recycled row keeps the text of whatever
        // item it showed before.
        if(data.get(position) == null) return  row;
        final AgentModel agent = data.get(position);
        final TextView title = row.findViewById(android.R.id.text1);
        title.setMaxLines(1);
        title.setTextColor(Color.parseColor("#1b1b1b"));

        title.setText(agent.getName());

        // The typeface is read from assets on every bind.
        title.setTypeface(Typeface.createFromAsset(row.getContext().getAssets(), "fonts/Samim.ttf"));

        return row;
    }
}
