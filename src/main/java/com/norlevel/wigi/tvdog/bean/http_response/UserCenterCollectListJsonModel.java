/*
 * Response listing the user's collected items, plus the inherited errno.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenterCollectModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterCollectListJsonModel extends BaseHttpResponseModel implements Serializable {

    /**
     * Filled from the JSON key MovieArray, although the field is named collectModelList.
     */
    @JsonProperty("MovieArray")
    public List<UserCenterCollectModel> collectModelList;
}
