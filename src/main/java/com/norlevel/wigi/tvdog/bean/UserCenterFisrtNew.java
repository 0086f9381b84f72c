/*
 * Jackson-mapped id, news name and news count, read from the capitalized JSON keys Id, NewsName
 * and NewsCount; the count stays a string.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterFisrtNew {
    @JsonProperty("Id")
    public String id = "";

    @JsonProperty("NewsName")
    public String newsName = "";

    @JsonProperty("NewsCount")
    public String newsCount = "";
}
