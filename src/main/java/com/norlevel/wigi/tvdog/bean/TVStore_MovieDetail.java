/*
 * Full movie page record: strings for texts and URLs plus three int fields, filled by Jackson and
 * passable through a Parcel. The Parcel sequence mixes readString and readInt, so each position
 * must use the same type in writeToParcel and the constructor, or everything after it is misread.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_MovieDetail implements Parcelable {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    @JsonProperty("videoOrImage")
    public String videoOrImage = "";

    @JsonProperty("video")
    public String video = "";

    @JsonProperty("message")
    public String message = "";

    @JsonProperty("score")
    public String score = "";

    @JsonProperty("url")
    public String url = "";

    @JsonProperty("content")
    public String content = "";

    /**
     * The int fields start at 0, which is also what they keep when the JSON omits them.
     */
    @JsonProperty("moreInformationStar")
    public int moreInformationStar = 0;

    @JsonProperty("newsCount")
    public String newsCount = "";

    @JsonProperty("giveMark")
    public int giveMark = 0;

    @JsonProperty("collectState")
    public int collectState = 0;

    /**
     * Jackson builds instances through this constructor.
     */
    public TVStore_MovieDetail() {
    }

    protected TVStore_MovieDetail(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.videoOrImage = in.readString();
        this.video = in.readString();
        this.message = in.readString();
        this.score = in.readString();
        this.url = in.readString();
        this.content = in.readString();
        // The ints sit at positions 10, 12 and 13 of the sequence, between strings; for example,
        // writing newsCount with writeInt would shift giveMark and collectState onto the wrong
        // data.
        this.moreInformationStar = in.readInt();
        this.newsCount = in.readString();
        this.giveMark = in.readInt();
        this.collectState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.videoOrImage);
        dest.writeString(this.video);
        dest.writeString(this.message);
        dest.writeString(this.score);
        dest.writeString(this.url);
        dest.writeString(this.content);
        // Written as an int to match readInt in the Parcel constructor; changing one side alone
        // breaks decoding of every value after it.
        dest.writeInt(this.moreInformationStar);
        dest.writeString(this.newsCount);
        dest.writeInt(this.giveMark);
        dest.writeInt(this.collectState);
    }

    /**
     * Framework entry point for rebuilding a detail record or a typed array from a Parcel.
     */
    public static final Creator<TVStore_MovieDetail> CREATOR = new Creator<TVStore_MovieDetail>() {
        @Override
        public TVStore_MovieDetail createFromParcel(Parcel source) {
            return new TVStore_MovieDetail(source);
        }

        @Override
        public TVStore_MovieDetail[] newArray(int size) {
            return new TVStore_MovieDetail[size];
        }
    };
}
