/*
 * News list item that Jackson fills from JSON and that Android can pass between components as a
 * Parcelable; equality and toString go by id alone. writeToParcel and the Parcel constructor must
 * handle the five strings in the same order, and CREATOR rebuilds instances.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsTop_News implements Parcelable {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("date")
    public String date = "";

    @JsonProperty("state")
    public String state = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    @Override
    public String toString() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean returnValue = false;
        if (obj != null && obj instanceof NewsTop_News) {
            NewsTop_News tempNewsTop_News = (NewsTop_News)obj;
            // Equal only when the other item's id is non-empty and the same; with the default
            // empty id no two items match.
            if (!TextUtils.isEmpty(tempNewsTop_News.id) && tempNewsTop_News.id.equals(this.id)) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Jackson needs this no-arg constructor, since the only other one takes a Parcel.
     */
    public NewsTop_News() {
    }

    protected NewsTop_News(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: id, name, date, state, imgUrl; swapping
        // two lines would put values into the wrong fields.
        this.id = in.readString();
        this.name = in.readString();
        this.date = in.readString();
        this.state = in.readString();
        this.imgUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.date);
        dest.writeString(this.state);
        dest.writeString(this.imgUrl);
    }

    public static final Creator<NewsTop_News> CREATOR = new Creator<NewsTop_News>() {
        @Override
        public NewsTop_News createFromParcel(Parcel source) {
            return new NewsTop_News(source);
        }

        @Override
        public NewsTop_News[] newArray(int size) {
            return new NewsTop_News[size];
        }
    };
}
