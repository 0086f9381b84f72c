/*
 * User profile parsed from JSON: nickname, TV station, channel and time ids, contact and personal
 * details, level, points, collection limit, certificate status and id, avatar, registration state
 * and diamond count. It is Java-Serializable with a fixed version id and offers a shallow clone.
 * Every field except IdCertificateStatus is a String that stays null when its key is absent;
 * IdCertificateStatus is an int and stays 0.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class UserCenter_UserInfo implements Serializable, Cloneable {

    /**
     * Java serialization compares this value when reading stored objects back, so data written
     * under a different value is rejected.
     */
    public static final long serialVersionUID = 2l;

    @JsonProperty("nickname")
    public String nickname;

    @JsonProperty("TVStationId")
    public String TVStationId;

    @JsonProperty("TVChannelId")
    public String TVChannelId;

    @JsonProperty("TVTimeId")
    public String TVTimeId;

    @JsonProperty("mobile")
    public String mobile;

    @JsonProperty("sex")
    public String sex;

    /**
     * level 等级
     */
    @JsonProperty("level")
    public String level;

    @JsonProperty("levelName")
    public String levelName;

    /**
     * The point and multiplePoint values arrive as strings, so callers must parse them before
     * doing arithmetic.
     */
    @JsonProperty("point")
    public String point;

    @JsonProperty("multiplePoint")
    public String multiplePoint;

    @JsonProperty("maxCollectNum")
    public String maxCollectNum;

    @JsonProperty("movieKindId")
    public String movieKindId;

    @JsonProperty("birthday")
    public String birthday;

    @JsonProperty("realName")
    public String realName;

    /*用户身份证状态*/
    @JsonProperty("IdCertificateStatus")
    public int IdCertificateStatus;

    @JsonProperty("certificateId")
    public String certificateId;

    @JsonProperty("job")
    public String job;

    @JsonProperty("address")
    public String address;

    @JsonProperty("avatar")
    public String avatar;

    /** 注册情况 */
    @JsonProperty("registerStatus")
    public String registerStatus;

    @JsonProperty("diamond")
    public String diamond;

    /**
     * Shallow copy; every field is a String or an int, so editing the copy leaves the original
     * unchanged.
     */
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
