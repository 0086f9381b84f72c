/*
 * Jackson binding for the first-level message reply; the key message fills a single
 * UserCenter_MessageType object, while the second-level reply reads the same key as a list.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenter_MessageType;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_firstMessageListJsonModel extends BaseHttpResponseModel implements Serializable{

	
	@JsonProperty("message")
	public UserCenter_MessageType message;
	
}
