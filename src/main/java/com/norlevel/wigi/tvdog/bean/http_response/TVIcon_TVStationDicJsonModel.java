/*
 * Station dictionary: a hot list plus a map from each group key to that group's stations, along
 * with an update time. It does not extend BaseHttpResponseModel, so it has no errno. Because the
 * map is a LinkedHashMap, the groups keep the order in which they appear in the JSON.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.TVIcon_TVStation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class TVIcon_TVStationDicJsonModel implements Serializable {

    @JsonIgnoreProperties
    public String updateTime;

    /**
     * 热门电视台列表
     */
    @JsonProperty("hot")
    public List<TVIcon_TVStation> hot;

    /**
     * 电视台集合
     */
    @JsonProperty("list")
    public LinkedHashMap<String, ArrayList<TVIcon_TVStation>> list;
}
