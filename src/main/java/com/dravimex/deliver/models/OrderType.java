/*
 * Lists the two order kinds, Delivery and Pickup, that OrderItem chooses between.
 */
package com.dravimex.deliver.models;

public enum OrderType {
    Delivery,
    Pickup,
}
