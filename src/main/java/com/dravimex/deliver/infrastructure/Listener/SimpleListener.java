/*
 * Callback carrying no success data, only completion or an error through BaseListener.
 */
package com.dravimex.deliver.infrastructure.Listener;

public interface SimpleListener extends BaseListener {
    void onSuccessListener();
}
