/*
 * Shows locally stored offline pickups or deliveries in the lstOffline list of the hosting
 * BaseActivity. getItems reads every row of the chosen table, wraps them in a matching adapter and
 * attaches it to the list. For pickups it also sets a tap handler that opens a print-type dialog
 * and then launches PrintPreviewActivity with the tapped record. The isPickup flag is only stored
 * and returned by its accessors; getItems chooses its branch from its own argument.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.PrintPreviewActivity;
import com.dravimex.deliver.UI.adapters.LocalDeliveryAdapter;
import com.dravimex.deliver.UI.adapters.LocalPickupAdapter;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.infrastructure.PrintDialogClick;
import com.dravimex.deliver.models.LocalDelivery;
import com.dravimex.deliver.models.LocalPickup;
import com.dravimex.deliver.models.RunshitItem;

import java.util.List;

public class OfflineItemsViewModel extends BaseViewModel<RunshitItem> {

    private boolean isPickup;
    private BaseActivity baseActivity;

    public OfflineItemsViewModel(Context context) {
        this(context, new RunshitItem());
    }

    public OfflineItemsViewModel(Context context, RunshitItem model) {
        super(context, model);
        // The cast fails unless the context is a BaseActivity; getItems relies on it for
        // findViewById, so that activity's layout must already contain lstOffline.
        baseActivity = (BaseActivity) getCurrentContext();
    }

    /**
     * Each call reloads the whole local table and replaces the list's adapter, so calling it again
     * after local data changes refreshes the list.
     */
    public void getItems(boolean isPickup) {
        ListView lstRunshit = baseActivity.findViewById(R.id.lstOffline);
        if (isPickup) {
            List<LocalPickup> localPickups = LocalPickup.listAll(LocalPickup.class);
            LocalPickupAdapter adapter = new LocalPickupAdapter(getCurrentContext(), R.layout.local_pickup_item, localPickups);
            // The adapter assignment is posted to the list's message queue and runs after getItems
            // returns, while the click listener below is set at once.
            lstRunshit.post(new Runnable() {
                @Override
                public void run() {
                    lstRunshit.setAdapter(adapter);
                }
            });

            lstRunshit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The record is taken from the adapter at tap time and kept final so both
                    // dialog callbacks send the same record.
                    final LocalPickup item = (LocalPickup) lstRunshit.getItemAtPosition(position);
                    Helper.showPrintTypeAlertDialog(getCurrentContext(), new PrintDialogClick() {
                        @Override
                        public void onClickedOptions(int printType) {
                            // A single chosen print option sends the record together with the
                            // print type picked in the dialog.
                            Intent printPreView = new Intent(getCurrentContext(), PrintPreviewActivity.class);
                            printPreView.putExtra("printData", item);
                            printPreView.putExtra("printType", printType);
                            getCurrentContext().startActivity(printPreView);
                        }

                        @Override
                        public void onPrintItemsClicked(int fromItem, int toItem) {
                            Intent printPreView = new Intent(getCurrentContext(), PrintPreviewActivity.class);
                            printPreView.putExtra("printData", item);
                            printPreView.putExtra("fromItem", fromItem);
                            printPreView.putExtra("toItem", toItem);
                            // A ranged print always sends print type 3 along with the first and
                            // last item numbers picked in the dialog.
                            printPreView.putExtra("printType", 3);
                            getCurrentContext().startActivity(printPreView);
                        }
                    });
                }
            });

        } else {
            List<LocalDelivery> localDeliveries = LocalDelivery.listAll(LocalDelivery.class);
            // Delivery rows reuse the pickup row layout; the adapter is set directly and no click
            // listener is added, so tapping a delivery opens nothing.
            LocalDeliveryAdapter adapter = new LocalDeliveryAdapter(getCurrentContext(), R.layout.local_pickup_item, localDeliveries);
            lstRunshit.setAdapter(adapter);
        }
    }

    public boolean isPickup() {
        return isPickup;
    }

    /**
     * Returns this so the call can be chained with construction.
     */
    public OfflineItemsViewModel setPickup(boolean pickup) {
        isPickup = pickup;
        return this;
    }
}
