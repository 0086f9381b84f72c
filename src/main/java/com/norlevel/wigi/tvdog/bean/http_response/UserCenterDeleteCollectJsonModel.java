package com.norlevel.wigi.tvdog.bean.http_response;

import java.io.Serializable;

/**
 * 此model用于接受请求返回的数据，但实际上没有数据，所以并没有参数填写
 * */
public class UserCenterDeleteCollectJsonModel extends BaseHttpResponseModel implements Serializable {
}
