/*
 * Jackson binding for the user's profile reply: user info comes from the key data and identity
 * certification details from idCertificate, and unknown keys are skipped.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.UserCenter_IdCertificate;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_MyInformationJsonModel extends BaseHttpResponseModel implements Serializable {

	@JsonProperty("data")
	public UserCenter_UserInfo data;
	
	@JsonProperty("idCertificate")
	public UserCenter_IdCertificate idCertificate;
}
