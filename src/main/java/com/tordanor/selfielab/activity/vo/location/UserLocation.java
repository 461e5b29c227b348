/*
 * Pairs a User with a timestamp and passes it as a Parcelable. Only the user goes into the parcel:
 * the timestamp is neither written nor read, so an unparcelled copy has a null timestamp.
 */
package com.tordanor.selfielab.activity.vo.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserLocation implements Parcelable {

    public static final Creator<UserLocation> CREATOR = new Creator<UserLocation>() {
        @Override
        public UserLocation createFromParcel(Parcel in) {
            return new UserLocation(in);
        }

        @Override
        public UserLocation[] newArray(int size) {
            return new UserLocation[size];
        }
    };

    public User user;

    /**
     * This value exists only in memory and is lost when the object passes through a Parcel.
     */
    public Date timestamp;

    public UserLocation(Parcel in) {
        // The User class loader lets the nested User be rebuilt through its own CREATOR. This
        // matches the writeParcelable call in writeToParcel.
        user = in.readParcelable(User.class.getClassLoader());
    }

    public UserLocation() {
    }

    @Override
    public String toString() {
        // the geo point is not stored, so it always prints as null
        return "UserLocation{" +
                "user=" + user +
                ", geo_point=" + null +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested user writes its own fields through its writeToParcel, using the same flags.
        dest.writeParcelable(user, flags);
    }

}
