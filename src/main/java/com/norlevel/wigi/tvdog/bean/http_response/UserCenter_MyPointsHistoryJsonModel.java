/*
 * Jackson binding for one page of points history: the page position plus a single history object
 * under the key data.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenter_MyPointsHistory;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_MyPointsHistoryJsonModel extends BaseHttpResponseModel{

	@JsonProperty("currentPage")
	public int currentPage;
	
	@JsonProperty("maxPage")
	public int maxPage;
	
	/**
	 * A single object, not a list, unlike the other paged replies here.
	 */
	@JsonProperty("data")
	public UserCenter_MyPointsHistory data;
}
