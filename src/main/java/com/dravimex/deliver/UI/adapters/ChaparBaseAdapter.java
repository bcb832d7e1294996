/*
 * Same generic adapter scheme as BaseAdapter: it holds the list and row layout id, inflates or
 * reuses a row in getView, and delegates filling to bindData. It adds a second getView that always
 * inflates a fresh row without taking a recycled one, so callers can build a standalone row for
 * any position.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ChaparBaseAdapter<T> extends android.widget.BaseAdapter implements AdapterInterface {
    public Context _context;
    public LayoutInflater inflater;
    public List<T> data;
    public int resource;
    public boolean[] hasAnimation;

    public ChaparBaseAdapter(Context context, int resource, List<T> objects) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this._context = context;
        this.data = objects;
        hasAnimation = new boolean[objects.size()];
    }

    public List<T> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(resource, parent, false);
        }
        return bindData(row, position);
    }

    /**
     * Costs a full inflation on every call because no view is reused.
     */
    public View getView(final int position,  ViewGroup parent) {
        View row = inflater.inflate(resource, parent, false);
        return bindData(row, position);
    }

    @Override
    public abstract View bindData(View row, int position);

}
