/*
 * Lists Bluetooth devices by their reported name in a text row supplied by the base adapter.
 */
package com.dravimex.deliver.UI.adapters;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BTAdapter extends BaseAdapter<BluetoothDevice>{
    public BTAdapter(Context context, int resource, List<BluetoothDevice> data) {
        super(context, resource, data);
    }

    /**
     * The row layout must contain a TextView with the platform text1 id.
     */
    public View bindData(View row, int position) {
        BluetoothDevice device = data.get(position);

        TextView title = row.findViewById(android.R.id.text1);
        title.setText(device.getName());
        return row;
    }
}
