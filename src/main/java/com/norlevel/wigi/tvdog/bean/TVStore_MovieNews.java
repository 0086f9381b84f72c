/*
 * Movie news item with id, image URL, name and date, filled by Jackson and passable through a
 * Parcel; toString and equals go by id, so List lookups such as indexOf find an item through any
 * copy sharing its id.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_MovieNews implements Parcelable {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("date")
    public String date = "";

    @Override
    public String toString() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean returnValue = false;
        if (obj != null && obj instanceof TVStore_MovieNews) {
            TVStore_MovieNews item = (TVStore_MovieNews)obj;
            // Needs a non-empty id on the other item matching this id; two items still at the
            // default empty id never match.
            if (!TextUtils.isEmpty(item.id) && item.id.equals(this.id)) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Jackson requires a no-arg constructor since the other one reads from a Parcel.
     */
    public TVStore_MovieNews() {
    }

    protected TVStore_MovieNews(Parcel in) {
        // Order mirrors writeToParcel: id, imgUrl, name, date.
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.name = in.readString();
        this.date = in.readString();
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
        dest.writeString(this.date);
    }

    /**
     * Required by the Parcelable contract to rebuild items and arrays.
     */
    public static final Creator<TVStore_MovieNews> CREATOR = new Creator<TVStore_MovieNews>() {
        @Override
        public TVStore_MovieNews createFromParcel(Parcel source) {
            return new TVStore_MovieNews(source);
        }

        @Override
        public TVStore_MovieNews[] newArray(int size) {
            return new TVStore_MovieNews[size];
        }
    };
}
