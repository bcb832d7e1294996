/*
 * Fills each row's standard text1 view with a State's name, in a dark text colour and the Samim
 * font loaded from the app's assets.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravimex.deliver.models.State;

import java.util.List;

public class StatesAdapter extends ChaparBaseAdapter<State> {

    public StatesAdapter(@NonNull Context context, int resource, @NonNull List<State> objects) {
        super(context, resource, objects);
    }

    @Override
    public View bindData(View convertView, int position) {
        // A null entry leaves the view as it was.
        if (data.get(position) == null)
            return convertView;

        State state = data.get(position);
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(state.getName());
        textView.setTextColor(Color.parseColor("#1b1b1b"));
        // The font file is loaded from assets again on every bind.
        textView.setTypeface(Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/Samim.ttf"));
        return convertView;
    }
}
