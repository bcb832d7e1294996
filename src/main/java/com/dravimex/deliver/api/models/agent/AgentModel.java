/*
 * One agent entry with a "no" and a "name" string from JSON. Both setters return this, so values
 * chain as new AgentModel().setNo(n).setName(s).
 */
package com.dravimex.deliver.api.models.agent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgentModel {

  @Expose
  @SerializedName("no")
  private String no;

  @Expose
  @SerializedName("name")
  private String name;


  public String getName() {
    return name;
  }


  public AgentModel setName(String name) {
    this.name = name;
    return this;
  }

  public String getNo() {
    return no;
  }

  public AgentModel setNo(String no) {
    this.no = no;
    return this;
  }


}
