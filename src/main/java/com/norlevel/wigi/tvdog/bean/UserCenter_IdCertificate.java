/*
 * User certification profile filled by Jackson, holding personal details, several id strings and a
 * status string. It is Serializable, and clone yields a field-by-field copy of the instance.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_IdCertificate implements Serializable, Cloneable {
    public static final long serialVersionUID = 1L;

    @JsonProperty("CertificateId")
    public String CertificateId = "";

    @JsonProperty("realName")
    public String realName = "";

    @JsonProperty("job")
    public String job = "";

    @JsonProperty("mobile")
    public String mobile = "";

    @JsonProperty("birthday")
    public String birthday = "";

    @JsonProperty("address")
    public String address = "";

    @JsonProperty("movieKindId")
    public String movieKindId = "";

    @JsonProperty("TVChannelId")
    public String TVChannelId = "";

    @JsonProperty("TVTimeId")
    public String TVTimeId = "";

    @JsonProperty("TVStationId")
    public String TVStationId = "";

    @JsonProperty("IdCertificateStatus")
    public String IdCertificateStatus = "";

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy; because every instance field is an immutable
            // String, assigning a field on the copy leaves the original unchanged. The result is
            // typed Object, so callers must cast it.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
