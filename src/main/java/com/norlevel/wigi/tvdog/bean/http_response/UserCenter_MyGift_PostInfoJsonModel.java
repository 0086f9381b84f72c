/*
 * Gift postal reply holding a post ID.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_MyGift_PostInfoJsonModel extends BaseHttpResponseModel{

	/**
	 * Package-private, so only code in this package can read it; it stays an empty string when the
	 * JSON omits the key.
	 */
	@JsonProperty("postId")
	String postId = "";

}
