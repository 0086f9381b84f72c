/*
 * One page of news: a list of news items, a list of ads, a list of image news items, and the
 * current and maximum page numbers. The lists stay null when their keys are absent.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.NewsTop_Ads;
import com.norlevel.wigi.tvdog.bean.NewsTop_News;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class NewsTop_NewsListJsonModel extends BaseHttpResponseModel implements Serializable {

	@JsonIgnoreProperties
	public static final long serialVersionUID = 1l;

	@JsonProperty("newsList")
	public List<NewsTop_News> newsList;

	@JsonProperty("advList")
	public List<NewsTop_Ads> advList;

	@JsonProperty("newsImage")
	public List<NewsTop_News> newsImage;

	/**
	 * Both page numbers are ints, so they stay 0 when their keys are missing; comparing
	 * currentPage with maxPage tells whether more pages exist.
	 */
	@JsonProperty("currentPage")
	public int currentPage;

	@JsonProperty("maxPage")
	public int maxPage;
}
