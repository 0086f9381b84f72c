/*
 * Response giving an update time and a file path for the app's basic data, plus the inherited
 * errno. It is Serializable.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppBasicDataStateJsonModel extends BaseHttpResponseModel implements Serializable {

    /**
     * A fixed serialization version, so stored instances still read back after unrelated code
     * changes.
     */
    public static final long serialVersionUID = 1l;

    @JsonProperty("updateTime")
    public String updateTime;

    @JsonProperty("filePath")
    public String filePath;
}
