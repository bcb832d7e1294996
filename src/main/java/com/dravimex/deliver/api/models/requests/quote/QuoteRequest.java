/*
 * Wraps an Order under the JSON key "order", so the quote body is an object with one nested order;
 * setOrder returns this for chaining.
 */
package com.dravimex.deliver.api.models.requests.quote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuoteRequest{

@SerializedName("order")
@Expose
private Order order;

public Order getOrder(){
return order;
}

public QuoteRequest setOrder(Order order){
this.order=order;
return this;
}
}
