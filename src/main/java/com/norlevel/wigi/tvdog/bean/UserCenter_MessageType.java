/*
 * Holds four message summaries that Jackson parses from JSON under the keys level, certificate,
 * movie and shop. Each summary is a nested MessageType with string id, type, toAll, title and
 * date. Both classes implement Android Parcelable so they can pass through a Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Unknown JSON keys are ignored, and a missing key leaves the field
 * at its default: an empty MessageType or an empty string.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_MessageType implements Parcelable {

    /**
     * The Java field is named message, but Jackson fills it from the JSON key "level".
     */
    @JsonProperty("level")
    public MessageType message = new MessageType();

    @JsonProperty("certificate")
    public MessageType certificate = new MessageType();

    @JsonProperty("movie")
    public MessageType movie = new MessageType();

    @JsonProperty("shop")
    public MessageType shop = new MessageType();

    public UserCenter_MessageType() {
    }

    protected UserCenter_MessageType(Parcel in) {
        // These four reads must run in the same order as the writes in writeToParcel, or each
        // field would get another field's data. If a null was written, the read gives null back
        // rather than an empty MessageType.
        message = in.readParcelable(MessageType.class.getClassLoader());
        certificate = in.readParcelable(MessageType.class.getClassLoader());
        movie = in.readParcelable(MessageType.class.getClassLoader());
        shop = in.readParcelable(MessageType.class.getClassLoader());
    }

    public static final Creator<UserCenter_MessageType> CREATOR = new Creator<UserCenter_MessageType>() {
        @Override
        public UserCenter_MessageType createFromParcel(Parcel in) {
            return new UserCenter_MessageType(in);
        }

        @Override
        public UserCenter_MessageType[] newArray(int size) {
            return new UserCenter_MessageType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags of 0 are passed down to each nested MessageType; its writeToParcel does not read
        // them.
        dest.writeParcelable(message, 0);
        dest.writeParcelable(certificate, 0);
        dest.writeParcelable(movie, 0);
        dest.writeParcelable(shop, 0);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MessageType implements Parcelable {

        @JsonProperty("id")
        public String id = "";

        @JsonProperty("type")
        public String type = "";

        @JsonProperty("toAll")
        public String toAll = "";

        @JsonProperty("title")
        public String title = "";

        @JsonProperty("date")
        public String date = "";

        public MessageType() {
        }

        protected MessageType(Parcel in) {
            // These reads must follow the write order in writeToParcel below: id, type, toAll,
            // title, date.
            id = in.readString();
            type = in.readString();
            toAll = in.readString();
            title = in.readString();
            date = in.readString();
        }

        public static final Creator<MessageType> CREATOR = new Creator<MessageType>() {
            @Override
            public MessageType createFromParcel(Parcel in) {
                return new MessageType(in);
            }

            @Override
            public MessageType[] newArray(int size) {
                return new MessageType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(type);
            dest.writeString(toAll);
            dest.writeString(title);
            dest.writeString(date);
        }
    }
}
