/*
 * Postal details (postId, address, tel, realName) parsed by Jackson from JSON and passed through
 * an Android Parcel. writeToParcel writes the four strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order. clone gives a
 * field-by-field copy, so a caller can edit a copy without touching the original.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_PostInfo implements Cloneable, Parcelable {

    @JsonProperty("postId")
    public String postId = "";

    @JsonProperty("address")
    public String address = "";

    @JsonProperty("tel")
    public String tel = "";

    @JsonProperty("realName")
    public String realName = "";

    public UserCenter_PostInfo() {
    }

    /**
     * These reads must match the write order in writeToParcel: postId, address, tel, realName.
     */
    protected UserCenter_PostInfo(Parcel in) {
        postId = in.readString();
        address = in.readString();
        tel = in.readString();
        realName = in.readString();
    }

    public static final Creator<UserCenter_PostInfo> CREATOR = new Creator<UserCenter_PostInfo>() {
        @Override
        public UserCenter_PostInfo createFromParcel(Parcel in) {
            return new UserCenter_PostInfo(in);
        }

        @Override
        public UserCenter_PostInfo[] newArray(int size) {
            return new UserCenter_PostInfo[size];
        }
    };

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(address);
        dest.writeString(tel);
        dest.writeString(realName);
    }
}
