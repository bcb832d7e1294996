/*
 * ArrayAdapter base that keeps its own reference to the list, inflater and layout id for
 * subclasses that build rows in their own getView.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {
    public Context _context;
    public LayoutInflater inflater;
    public List<T> data;
    public int resource;

    public BaseArrayAdapter(Context context, int resource, List<T> objects) {
        // The superclass also receives the list, while getCount below reads the data field
        // instead.
        super(context,resource,objects);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this._context = context;
        this.data = objects;
    }

    public List<T> getList(){
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Ids are positions, so an item's id changes when items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
