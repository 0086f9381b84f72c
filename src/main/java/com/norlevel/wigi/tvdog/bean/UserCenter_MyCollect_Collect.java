/*
 * Jackson target for one collected item: seven string fields, each bound to the JSON key of the
 * same name, all starting as empty strings, with unknown keys ignored.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_MyCollect_Collect{

    @JsonProperty("id")
    public String id = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("message")
    public String message = "";

    @JsonProperty("score")
    public String score = "";

    @JsonProperty("date")
    public String date = "";

    @JsonProperty("shootState")
    public String shootState = "";
}
