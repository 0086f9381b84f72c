package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 
 * 身份认证相关的实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_IDCertificateJsonModel extends BaseHttpResponseModel {

}
