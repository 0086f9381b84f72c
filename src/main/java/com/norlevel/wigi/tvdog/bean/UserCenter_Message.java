/*
 * Jackson-mapped message with id, toAll value, title, content and date, all kept as strings
 * defaulting to empty; extra JSON keys are ignored.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_Message {

    @JsonProperty("id")
    public String id = "";

    @JsonProperty("toAll")
    public String toAll = "";

    @JsonProperty("title")
    public String title = "";

    @JsonProperty("content")
    public String content = "";

    @JsonProperty("date")
    public String date = "";
}
