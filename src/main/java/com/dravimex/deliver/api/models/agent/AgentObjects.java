/*
 * Same shape as ServiceObjects, but the list is read from the "agent" key. The constructor's empty
 * list keeps getAgent non-null when that key is missing.
 */
package com.dravimex.deliver.api.models.agent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AgentObjects {

  @Expose
  @SerializedName("agent")
  private List<AgentModel> agent ;

  public List<AgentModel> getAgent() {
    return agent;
  }

  public AgentObjects setAgent(List<AgentModel> agent) {
    this.agent = agent;
    return this;
  }

  public AgentObjects() {
    this.agent = new ArrayList<>();

  }
}
