/*
 * Shows each status's getPersianShort text on a single line in the row's standard text1 view,
 * using the data list and row handling inherited from BaseAdapter.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravimex.deliver.api.models.status.StatusModel;

import java.util.List;

public class StatusAdapter extends BaseAdapter<StatusModel> {
    public StatusAdapter(@NonNull Context context, int resource, @NonNull List<StatusModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View bindData(View convertView, int position) {
        // A null entry returns the view unchanged.
        if (data.get(position) == null)
            return convertView;

        StatusModel status = data.get(position);
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setMaxLines(1);
        textView.setText(status.getPersianShort());
        return convertView;
    }
}
