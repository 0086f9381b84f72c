/*
 * Level reply with one status and message pair per tier: five star tiers plus zuanshi, each read
 * from its own JSON key into the shared nested Info type.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_MyLevel  extends BaseHttpResponseModel{

	@JsonProperty("star1")
	public Info star1;
	
	@JsonProperty("star2")
	public Info star2;
	
	@JsonProperty("star3")
	public Info star3;
	
	@JsonProperty("star4")
	public Info star4;
	
	@JsonProperty("star5")
	public Info star5;
	
	@JsonProperty("zuanshi")
	public Info zuanshi;
	
	/**
	 * Per-tier result; when its keys are missing, message stays an empty string and status reads
	 * 0.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Info {
		@JsonProperty("status")
		public int status;
		
		@JsonProperty("message")
		public String message = "";
	}
}
