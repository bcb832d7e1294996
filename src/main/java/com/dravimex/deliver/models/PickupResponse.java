/*
 * Gson model with one exposed field, cons, read from or written to the JSON key of the same name.
 */
package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickupResponse{

	@SerializedName("cons")
	@Expose
	private Long cons;

	public Long getCons() {
		return cons;
	}

	public void setCons(Long cons) {
		this.cons = cons;
	}
}
