/*
 * Shows each box as one line of its title, followed by its size in parentheses when a size is set.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dravimex.deliver.api.models.BoxModel;

import java.util.List;

public class BoxesAdapter extends BaseAdapter<BoxModel> {
    public BoxesAdapter(Context context, int resource, List<BoxModel> data){
        super(context, resource, data);
    }

    @Override
    public View bindData(View row, final int position){
        // A null entry returns the row untouched.
        if(data.get(position) == null) return  row;
        final BoxModel box = data.get(position);
        final TextView title = row.findViewById(android.R.id.text1);
        title.setMaxLines(1);
        title.setTextColor(Color.parseColor("#1b1b1b"));

        // For title "Small" and size "20x30" the text becomes "Small    (20x30)"; an empty size
        // leaves just the title.
        StringBuilder str = new StringBuilder(box.getTitle());

        if(!box.getSize().isEmpty()){
            str.append("    (").append(box.getSize()).append(")");
        }

        title.setText(str);

        title.setTypeface(Typeface.createFromAsset(row.getContext().getAssets(), "fonts/Samim.ttf"));

        return row;
    }
}
