/*
 * Generic list adapter that holds a list and a row layout id and leaves only row filling to
 * subclasses: getView inflates the layout when no recycled view is given, then hands the row and
 * position to bindData. Count and item lookups read the list directly, and each item's id is its
 * position.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter implements AdapterInterface {
    public Context _context;
    public LayoutInflater inflater;
    public List<T> data;
    public int resource;
    public boolean[] hasAnimation;

    public BaseAdapter(Context context, int resource, List<T> objects) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this._context = context;
        this.data = objects;
        // Sized once from the list length at construction; later changes to data do not resize it.
        hasAnimation = new boolean[objects.size()];
    }

    public List<T> getList(){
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
        // A recycled row is passed on unchanged, so bindData must overwrite every field it shows.
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(resource, parent, false);
        }
        return bindData(row,position);
    }

    @Override
    public abstract View bindData(View row, int position);

}
