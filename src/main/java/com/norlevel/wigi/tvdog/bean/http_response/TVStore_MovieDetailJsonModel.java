/*
 * Response that wraps one movie's detail under the JSON key data, plus the inherited errno.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.TVStore_MovieDetail;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_MovieDetailJsonModel extends BaseHttpResponseModel implements Serializable {

    /**
     * A fixed serialization version; the annotation on this static field has no effect on JSON
     * binding.
     */
    @JsonIgnoreProperties
    public static final long serialVersionUID = 1l;

    @JsonProperty("data")
    public TVStore_MovieDetail data;
}
