/*
 * Serializable record Jackson fills from JSON: ids, a URL, begin and end times, a score, a message
 * and a time, all strings defaulting to empty. Nothing is parsed here, so callers get the raw
 * text.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVIcon_TVStationDetail implements Serializable {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("movieId")
    public String movieId = "";

    @JsonProperty("communityURL")
    public String communityURL = "";

    @JsonProperty("beginTime")
    public String beginTime = "";

    @JsonProperty("endTime")
    public String endTime = "";

    @JsonProperty("score")
    public String score = "";

    @JsonProperty("message")
    public String message = "";

    @JsonProperty("time")
    public String time = "";


}
