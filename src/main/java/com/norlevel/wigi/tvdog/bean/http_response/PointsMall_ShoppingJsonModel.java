/*
 * Response with no fields of its own; only the inherited errno is read from a purchase reply.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsMall_ShoppingJsonModel extends BaseHttpResponseModel {
}
