/*
 * Callback receiving a customer pickup request id and a message on success, with BaseListener's
 * error path.
 */
package com.dravimex.deliver.infrastructure.Listener;

public interface PickupRequestListener extends BaseListener {
    public void onSuccessListener(String customerPickupRequestId, String message);
}
