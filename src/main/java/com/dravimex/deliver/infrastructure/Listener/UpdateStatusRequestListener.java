/*
 * Callback receiving a numeric status id on success, or an exception and message through
 * BaseListener.
 */
package com.dravimex.deliver.infrastructure.Listener;

public interface UpdateStatusRequestListener extends BaseListener {
    void onSuccessListener(long statusId);
}
