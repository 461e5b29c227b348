/*
 * Puts each record through a `Parcel` with its own `CREATOR` and checks that the fields come back.
 * Only a nested user, a null nested user and a hand-built parcel get special cases.
 */
package com.tordanor.selfielab.activity.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordanor.selfielab.activity.vo.location.User;
import com.tordanor.selfielab.activity.vo.location.UserLocation;
import com.tordanor.selfielab.activity.vo.selfieLab.ResultImageStyleVo;
import com.tordanor.selfielab.activity.vo.sounds.SoundsItemVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableRecordsTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        // Flags are 0, not PARCELABLE_WRITE_RETURN_VALUE.
        value.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin after the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void recordsComeBackThroughAParcelWithTheSameFields() {
        User user = new User();
        user.email = "a@b.c";
        user.userId = "42";
        user.username = "ann";
        user.avatar = 7;
        User userCopy = roundTrip(user, User.CREATOR);
        // Compares the `toString` output of the two users, not the objects.
        assertEquals(user.toString(), userCopy.toString());

        UserLocation location = new UserLocation();
        location.user = user;
        UserLocation locationCopy = roundTrip(location, UserLocation.CREATOR);
        assertEquals("ann", locationCopy.user.username);
        // An empty location keeps its null user through the parcel.
        assertNull(roundTrip(new UserLocation(), UserLocation.CREATOR).user);

        ResultImageStyleVo style = new ResultImageStyleVo("done");
        style.log_id = "log";
        style.image = "img";
        ResultImageStyleVo styleCopy = roundTrip(style, ResultImageStyleVo.CREATOR);
        assertEquals("log", styleCopy.log_id);
        assertEquals("img", styleCopy.image);
        assertEquals("done", styleCopy.result);

        Parcel parcel = Parcel.obtain();
        // The value is written as a string and then a byte, the order `CREATOR` reads them in;
        // byte 1 comes back as selected true.
        parcel.writeString("rain");
        parcel.writeByte((byte) 1);
        parcel.setDataPosition(0);
        SoundsItemVo sound = SoundsItemVo.CREATOR.createFromParcel(parcel);
        SoundsItemVo soundCopy = roundTrip(sound, SoundsItemVo.CREATOR);
        assertEquals("rain", soundCopy.name);
        assertEquals(true, soundCopy.selected);
    }
}
