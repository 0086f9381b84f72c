/*
 * Jackson binding for the registration reply; unknown JSON keys are skipped.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterRegisterJsonModel extends BaseHttpResponseModel implements Serializable {

	/**
	 * Read from the JSON key session, not sessionId as in the login reply.
	 */
	@JsonProperty("session")
	public String sessionId;	
}
