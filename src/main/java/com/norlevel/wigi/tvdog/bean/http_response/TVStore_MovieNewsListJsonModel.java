/*
 * One page of movie news with current and maximum page numbers. The list stays null and the page
 * numbers stay 0 when their keys are absent.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.TVStore_MovieNews;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class TVStore_MovieNewsListJsonModel extends BaseHttpResponseModel implements Serializable {

	@JsonIgnoreProperties
	public static final long serialVersionUID = 1l;

	@JsonProperty("newsList")
    public List<TVStore_MovieNews> newsList;

	/**
	 * currentPage and maxPage together let a caller stop paging once the current page reaches the
	 * maximum.
	 */
	@JsonProperty("currentPage")
	public int currentPage;

	@JsonProperty("maxPage")
	public int maxPage;
}
