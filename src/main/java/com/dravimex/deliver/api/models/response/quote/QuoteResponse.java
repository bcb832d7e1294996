/*
 * Has only getters, so instances come from Gson parsing; any key missing from the reply leaves its
 * field null.
 */
package com.dravimex.deliver.api.models.response.quote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The objects of the get_quote reply: {"order":{"quote","price","method_no","method_name"}}.
 */
public class QuoteResponse {

    @Expose
    @SerializedName("order")
    private Order order;

    public Order getOrder() {
        return order;
    }

    /**
     * Static, so Gson can create it without an enclosing QuoteResponse instance.
     */
    public static class Order {

        /**
         * Null when the reply omits quote; unboxing a null Double throws a NullPointerException.
         */
        @Expose
        @SerializedName("quote")
        private Double quote;
        @Expose
        @SerializedName("price")
        private Price price;
        /**
         * The recommended service for the route.
         */
        @Expose
        @SerializedName("method_no")
        private String method_no;
        @Expose
        @SerializedName("method_name")
        private String method_name;

        public Double getQuote() {
            return quote;
        }

        public Price getPrice() {
            return price;
        }

        public String getMethod_no() {
            return method_no;
        }

        public String getMethod_name() {
            return method_name;
        }
    }
}
