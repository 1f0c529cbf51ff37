/*
 * Converts a Parcelable to Base64 text and back by marshalling it through a Parcel. The bytes
 * follow the writer's Parcel layout, so fromBase64 needs the creator of the same class that
 * toBase64 was given.
 */
package com.ew.intl.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class ParcelableUtils {
    public static String toBase64(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();

        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static <T> T fromBase64(String base64, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end, so it is rewound for the creator to read from
        // the start.
        parcel.setDataPosition(0);

        return creator.createFromParcel(parcel);
    }
}
