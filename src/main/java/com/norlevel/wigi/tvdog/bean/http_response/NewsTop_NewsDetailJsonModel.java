/*
 * Response that wraps one news detail object under the JSON key newsDetail, plus the inherited
 * errno.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.NewsTop_NewsDetail;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsTop_NewsDetailJsonModel extends BaseHttpResponseModel implements Serializable {

    @JsonProperty("newsDetail")
    public NewsTop_NewsDetail newsDetail;
}
