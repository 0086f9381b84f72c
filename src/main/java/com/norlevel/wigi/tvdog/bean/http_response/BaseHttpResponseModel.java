/*
 * Common base for response models. It holds errno, which starts at Integer.MIN_VALUE, so a
 * response missing that key can be told apart from a parsed status such as 0.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseHttpResponseModel implements Serializable {

    /**
     * 请求结果状态码
     */
    @JsonProperty("errno")
    public int errno = Integer.MIN_VALUE;
}
