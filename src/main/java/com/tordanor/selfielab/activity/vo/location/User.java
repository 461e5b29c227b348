/*
 * Carries a user's email, id, name and an int avatar between components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them. Any new
 * field must go in at the same position in both, or the later values will be read into the wrong
 * fields.
 */
package com.tordanor.selfielab.activity.vo.location;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    /**
     * Parcelable needs this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String email;

    public String userId;

    public String username;

    /**
     * toString prints this as a plain int wrapped in quotes, like the string fields.
     */
    public int avatar;

    public User(Parcel in) {
        email = in.readString();
        userId = in.readString();
        username = in.readString();
        avatar = in.readInt();
    }

    /**
     * The strings stay null and the avatar stays 0 until they are set.
     */
    public User() {
    }

    @Override
    public String toString() {
        return "User{" +
                "email='" + email + '\'' +
                ", user_id='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeInt(avatar);
    }

}
