/*
 * Response that carries the user's point total as an int, alongside the errno inherited from
 * BaseHttpResponseModel.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Adv_PointJsonModel extends BaseHttpResponseModel {

    /**
     * 用户的积分
     */
    @JsonProperty("point")
    public int point;
}
