/*
 * Holds one TV station's id, name and image address as read from JSON by Jackson, plus an initial
 * that JSON never fills, and carries all four fields across Android Parcels. Unknown JSON keys are
 * skipped instead of failing the parse. Parcel strings are positional, so the constructor and
 * writeToParcel must keep the same field order.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Parcelable TV station; initial is set by the app from the group key of the station list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TVIcon_TVStation implements Parcelable {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    /**
     * Jackson ignores it both ways, so it stays empty after parsing until the app sets it, yet it
     * still travels in the parcel.
     */
    @JsonIgnore
    public String initial = "";

    public TVIcon_TVStation() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them: id, name, imgUrl,
     * initial. A field written as null comes back null, replacing the empty default.
     */
    protected TVIcon_TVStation(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.initial = in.readString();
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
        dest.writeString(this.initial);
    }

    public static final Creator<TVIcon_TVStation> CREATOR = new Creator<TVIcon_TVStation>() {
        @Override
        public TVIcon_TVStation createFromParcel(Parcel source) {
            return new TVIcon_TVStation(source);
        }

        @Override
        public TVIcon_TVStation[] newArray(int size) {
            return new TVIcon_TVStation[size];
        }
    };
}
