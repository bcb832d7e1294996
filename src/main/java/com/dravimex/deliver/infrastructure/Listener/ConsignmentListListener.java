/*
 * Callback receiving a list of RunshitItem consignments on success, or an exception and message
 * through BaseListener.
 */
package com.dravimex.deliver.infrastructure.Listener;

import com.dravimex.deliver.models.RunshitItem;

import java.util.ArrayList;

public interface ConsignmentListListener extends BaseListener {
    void onSuccessListener(ArrayList<RunshitItem> consignments);
}
