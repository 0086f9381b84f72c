/*
 * Station detail response: playing holds the one entry for what is on now, and noPlaying holds a
 * list of the other entries. Both stay null when absent.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.TVIcon_TVStationDetail;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class TVIcon_TVStationDetailJsonModel extends BaseHttpResponseModel implements Serializable {
    /**
     * A fixed serialization version for stored instances.
     */
    public static final long serialVersionUID = 1l;

    /*当前的正在播放的电视*/
    @JsonProperty("playing")
    public TVIcon_TVStationDetail playing;

    /*没有正在播放的电视*/
    @JsonProperty("noPlaying")
    public List<TVIcon_TVStationDetail> noPlaying;
}
