/*
 * One point-shop order parsed from JSON: the goods, price, quantity and total points, plus order
 * id, date, status, delivery details and the recipient's name, phone and address. It is
 * Serializable and offers a shallow clone. Unlike the other user-center beans, its string fields
 * start as null, so a missing key leaves null.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_ShopDeal implements Serializable, Cloneable {

    @JsonProperty("imgUrl")
    public String imgUrl;

    @JsonProperty("goodsName")
    public String goodsName;

    @JsonProperty("goodsId")
    public String goodsId;

    @JsonProperty("price")
    public String price;

    @JsonProperty("goodsNum")
    public String goodsNum;

    @JsonProperty("totalPoint")
    public String totalPoint;

    @JsonProperty("orderId")
    public String orderId;

    @JsonProperty("date")
    public String date;

    /**
     * The only non-string field: it is an int, so it stays 0 when the key is absent.
     */
    @JsonProperty("status")
    public int status;

    @JsonProperty("express")
    public String express;

    @JsonProperty("trackingNum")
    public String trackingNum;

    @JsonProperty("expressQuery")
    public String expressQuery;

    @JsonProperty("realName")
    public String realName;

    @JsonProperty("tel")
    public String tel;

    @JsonProperty("address")
    public String address;

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
