package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped, so extra server fields don't fail parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterLoginJsonModel extends BaseHttpResponseModel implements Serializable{

	/**
	 * Read from the JSON key sessionId; stays null when the key is absent.
	 */
	@JsonProperty("sessionId")
	public String sessionId;
}
