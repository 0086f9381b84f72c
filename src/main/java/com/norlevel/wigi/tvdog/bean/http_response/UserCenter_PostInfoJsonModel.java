/*
 * Jackson binding for the user's postal information reply; the postInfo key fills one
 * UserCenter_PostInfo object, and unknown keys are skipped.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenter_PostInfo;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_PostInfoJsonModel extends BaseHttpResponseModel implements Serializable{

	@JsonProperty("postInfo")
	public UserCenter_PostInfo postInfo;
}
