/*
 * Response giving the update time and the file path of the station list, plus the inherited errno.
 * It is Serializable.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVIcon_TVStationListJsonModel extends BaseHttpResponseModel implements Serializable {

    /**
     * A fixed serialization version for stored instances.
     */
    public static final long serialVersionUID = 1l;

    @JsonProperty("updateTime")
    public String updateTime;

    /**
     * 电视台列表文件的路径地址
     */

    @JsonProperty("filePath")
    public String filePath;
}
