/*
 * Jackson binding for one page of the user's collect list, with the page number and page count;
 * unknown keys are skipped.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenter_MyCollect_Collect;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_MyCollect_CollectListJsonModel extends BaseHttpResponseModel{

	// 收藏列表
	@JsonProperty("collectList")
	public List<UserCenter_MyCollect_Collect>  movieList;
	
    /**
     * Paired with maxPage for paging; the list above is named movieList in Java but is read from
     * the key collectList.
     */
    @JsonProperty("currentPage")
	public int currentPage;
	
	@JsonProperty("maxPage")
	public int maxPage;
}
