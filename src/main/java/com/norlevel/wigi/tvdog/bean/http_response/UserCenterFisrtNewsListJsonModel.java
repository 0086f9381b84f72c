/*
 * Response listing first-news entries, plus the inherited errno.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenterFisrtNew;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterFisrtNewsListJsonModel extends BaseHttpResponseModel implements Serializable {

    /**
     * Filled from the JSON key MovieArray, the same key the collect list response uses.
     */
    @JsonProperty("MovieArray")
    public List<UserCenterFisrtNew> movieArray;
}
