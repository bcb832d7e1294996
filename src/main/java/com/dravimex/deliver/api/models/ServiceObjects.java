/*
 * Gson target that reads the JSON key "method" into a list of AgentModel entries. The constructor
 * starts with an empty list, so getAgent stays non-null when that key is absent.
 */
package com.dravimex.deliver.api.models;

import com.dravimex.deliver.api.models.agent.AgentModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceObjects {

  @Expose
  @SerializedName("method")
  private List<AgentModel> agent ;

  public List<AgentModel> getAgent() {
    return agent;
  }

  public ServiceObjects setAgent(List<AgentModel> agent) {
    this.agent = agent;
    return this;
  }

  public ServiceObjects() {
    this.agent = new ArrayList<>();

  }
}
