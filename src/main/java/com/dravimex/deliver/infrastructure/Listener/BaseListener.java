/*
 * Base callback for reporting a failure with its exception and a message; the success listeners
 * here extend it.
 */
package com.dravimex.deliver.infrastructure.Listener;

public interface BaseListener {
    void onErrorListener(Exception exception, String message);
}
