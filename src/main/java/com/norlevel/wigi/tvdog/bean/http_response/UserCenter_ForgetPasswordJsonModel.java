/*
 * Jackson binding for the forgotten-password reply; unknown JSON keys are skipped.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_ForgetPasswordJsonModel extends BaseHttpResponseModel implements Serializable {

	/**
	 * Filled from the key session, the same key the register reply uses.
	 */
	@JsonProperty("session")
	public String sessionId;
}
