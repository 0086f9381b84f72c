/*
 * Response to giving a score: the score comes back as a string, alongside the inherited errno.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_GaveMarkJsonModel extends BaseHttpResponseModel {

    @JsonProperty("score")
    public String score;
}
