package com.dravimex.deliver.infrastructure;

/**
 * Called once the customer autocomplete fields have their suggestions.
 */
public interface LoadUsersAtxtComplete {
    /**
     * No data is passed; this only signals that loading has finished.
     */
    void allDataLoaded();
}
