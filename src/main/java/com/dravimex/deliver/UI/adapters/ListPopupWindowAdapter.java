/*
 * Backs a list popup with a JSONArray of address objects. getCount and getItem read that array by
 * index, and getView fills a recycled or freshly inflated row. Each bind looks the row's city up
 * in the local City table through Sugar ORM, so a row shows the table as it stands when it is
 * drawn. The click listener is set again on every bind, so a recycled row always reports the
 * position it currently shows.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.City;
import com.orm.query.Condition;
import com.orm.query.Select;

import org.json.JSONArray;

/**
 * Rows of the addresses found by phone number (search_consignee objects.address): each shows the
 * address and the name of its city, looked up by number in the City table (the number itself when
 * the table lacks it). Tapping a row reports its position.
 */
public class ListPopupWindowAdapter extends android.widget.BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so getCount and getView read the array as it stands at each
     * call.
     */
    private JSONArray addresses;
    private OnAddressClickListener onAddressClickListener;

    public interface OnAddressClickListener {
        void onAddressClick(int position);
    }

    public ListPopupWindowAdapter(Context context, JSONArray addresses, OnAddressClickListener onAddressClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addresses = addresses;
        this.onAddressClickListener = onAddressClickListener;
    }

    @Override
    public int getCount() {
        // An empty array shows no rows.
        return addresses.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the JSONObject at that index, or null when the entry there is not an object.
        return addresses.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is a row this adapter inflated earlier from the same layout, so it already
        // has both text views.
        View row = convertView;
        if (row == null)
            row = inflater.inflate(R.layout.addresses_popuplist_item, parent, false);

        // optString gives "" when the entry has no city key.
        String cityNo = addresses.optJSONObject(position).optString("city");
        City city = Select.from(City.class).where(new Condition("NO").eq(cityNo)).first();
        ((TextView) row.findViewById(R.id.address_value)).setText(addresses.optJSONObject(position).optString("address"));
        ((TextView) row.findViewById(R.id.city_value)).setText(city != null ? city.getName() : cityNo);

        // Replaces any listener the recycled row had, so the captured position belongs to this
        // bind and not to an older one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressClickListener.onAddressClick(position);
            }
        });
        return row;
    }
}
