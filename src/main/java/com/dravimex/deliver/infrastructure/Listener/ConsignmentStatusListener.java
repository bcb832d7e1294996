/*
 * Callback receiving one ConsignmentStatus on success, or an exception and message on failure.
 */
package com.dravimex.deliver.infrastructure.Listener;

import com.dravimex.deliver.models.ConsignmentStatus;

public interface ConsignmentStatusListener extends BaseListener {
    void onSuccessListener(ConsignmentStatus consignmentStatus);
}
