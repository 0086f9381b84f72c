/*
 * Jackson binding for one page of second-level messages, read from the key message as a list, with
 * currentPage and maxPage for paging; unknown keys are skipped.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenter_Message;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_secondMessageListJsonModel extends BaseHttpResponseModel implements Serializable{
	
	@JsonProperty("message")
	public List<UserCenter_Message> message;
	
	@JsonProperty("currentPage")
	public int currentPage;
	
	@JsonProperty("maxPage")
	public int maxPage;

}
