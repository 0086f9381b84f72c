/*
 * One page of movies: a list of movies, a list of ads, a list of image movies, and the current and
 * maximum page numbers. The lists stay null when their keys are missing.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.TVStore_Ads;
import com.norlevel.wigi.tvdog.bean.TVStore_Movie;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_MovieListJsonModel extends BaseHttpResponseModel implements Serializable {

	@JsonIgnoreProperties
	public static final long serialVersionUID = 1l;

	@JsonProperty("movieList")
    public List<TVStore_Movie> movieList;

	@JsonProperty("advList")
    public List<TVStore_Ads> advList;

	@JsonProperty("movieImage")
    public List<TVStore_Movie> movieImage;

	/**
	 * Both are ints and stay 0 when absent; callers compare them to decide whether to request
	 * another page.
	 */
	@JsonProperty("currentPage")
	public int currentPage;

	@JsonProperty("maxPage")
	public int maxPage;
}
