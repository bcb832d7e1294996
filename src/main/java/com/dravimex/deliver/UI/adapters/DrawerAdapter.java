/*
 * Fills drawer menu rows from MenuModel items through data binding, reusing a recycled view's
 * existing binding when it has one.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.databinding.DrawerItemBinding;
import com.dravimex.deliver.models.MenuModel;

import java.util.List;

public class DrawerAdapter extends BaseArrayAdapter<MenuModel> {

    public DrawerAdapter(Context context, int resource, List<MenuModel> data){
        super(context, resource, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Falls back to the activity's inflater, which needs the context to be a BaseActivity; any
        // other context type throws ClassCastException.
        if(inflater == null)
            inflater = ((BaseActivity)_context).getLayoutInflater();

        DrawerItemBinding binding = DataBindingUtil.getBinding(convertView);
        if(binding == null)
            binding = DataBindingUtil.inflate(inflater,resource,parent,false);

        binding.setMenu(data.get(position));
        // Bindings normally apply on the next frame; executing now makes the row correct before
        // the list measures it.
        binding.executePendingBindings();

        return binding.getRoot();
    }
}
