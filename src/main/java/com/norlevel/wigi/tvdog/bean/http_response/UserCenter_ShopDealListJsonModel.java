/*
 * Jackson binding for one page of shop deals: the deal array becomes a list, with currentPage and
 * maxPage for paging.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenter_ShopDeal;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_ShopDealListJsonModel extends BaseHttpResponseModel implements Serializable {

	/**
	 * Stays null, not an empty list, if the JSON has no deal key.
	 */
	@JsonProperty("deal")
	public List<UserCenter_ShopDeal> deal;

	@JsonProperty("currentPage")
	public int currentPage;
	
	@JsonProperty("maxPage")
	public int maxPage;

}
