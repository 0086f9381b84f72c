/*
 * One page of point-shop goods, with current and maximum page numbers. A missing page number stays
 * 0, and a missing list stays null.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.PointsMall_ListGood;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class PointsMall_ShopListJsonModel extends BaseHttpResponseModel{

    @JsonProperty("currentPage")
    public int currentPage;

    @JsonProperty("maxPage")
    public int maxPage;

    @JsonProperty("shopList")
    public List<PointsMall_ListGood> shopList;
}
