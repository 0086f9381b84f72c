/*
 * Jackson binding for the login reply; unknown JSON keys are skipped, and the sessionId key fills
 * the session ID field.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterLoginJsonModel extends BaseHttpResponseModel implements Serializable{

	@JsonProperty("sessionId")
	public String sessionId;
}
