/*
 * Movie list item that Jackson fills from JSON and that can be passed in a Parcel; toString and
 * equals use only the id. The Parcel order differs from the field declaration order, with
 * shootState before adUrl, and both directions agree on it, which is all the Parcel needs.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_Movie implements Parcelable {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("message")
    public String message = "";

    @JsonProperty("score")
    public String score = "";

    @JsonProperty("date")
    public String date = "";

    @JsonProperty("adUrl")
    public String adUrl = "";

    @JsonProperty("shootState")
    public String shootState = "";

    @Override
    public String toString() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean returnValue = false;
        if (obj != null && obj instanceof TVStore_Movie) {
            TVStore_Movie item = (TVStore_Movie)obj;
            // Equal only if the other item has a non-empty id equal to this one; the default empty
            // id never matches.
            if (!TextUtils.isEmpty(item.id) && item.id.equals(this.id)) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Jackson requires this no-arg constructor, as the other one reads from a Parcel.
     */
    public TVStore_Movie() {
    }

    protected TVStore_Movie(Parcel in) {
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.name = in.readString();
        this.message = in.readString();
        this.score = in.readString();
        this.date = in.readString();
        // shootState is read before adUrl to mirror writeToParcel; reading adUrl first would swap
        // the two values on the receiving side.
        this.shootState = in.readString();
        this.adUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.name);
        dest.writeString(this.message);
        dest.writeString(this.score);
        dest.writeString(this.date);
        dest.writeString(this.shootState);
        dest.writeString(this.adUrl);
    }

    /**
     * The framework calls createFromParcel for each item and newArray to size the array.
     */
    public static final Creator<TVStore_Movie> CREATOR = new Creator<TVStore_Movie>() {
        @Override
        public TVStore_Movie createFromParcel(Parcel source) {
            return new TVStore_Movie(source);
        }

        @Override
        public TVStore_Movie[] newArray(int size) {
            return new TVStore_Movie[size];
        }
    };
}
