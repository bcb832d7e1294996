package com.dravimex.deliver.infrastructure;

/**
 * Result of a request whose answer carries nothing the caller needs: success or failure only.
 */
public interface ResponseCallBack {
    void onResponse();

    /**
     * No error detail is passed; the caller only learns that the request did not succeed.
     */
    void onFailure();
}
