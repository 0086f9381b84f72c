/*
 * Response that wraps the detail of one point-shop good under the key detail, plus the inherited
 * errno.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.PointsMall_GoodDetail;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsMall_ShopDetailJsonModel extends BaseHttpResponseModel {

    @JsonProperty("detail")
    public PointsMall_GoodDetail detail;
}
