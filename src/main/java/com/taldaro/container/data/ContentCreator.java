/*
 * Turns a Parcel into a Content through its Parcel constructor, and creates Content arrays of the
 * requested size with every element null.
 */
package com.taldaro.container.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentCreator implements Parcelable.Creator<Content> {
    
    @Override
    public Content createFromParcel(Parcel source) {
        return readContent(source);
    }

    @Override
    public Content[] newArray(int size) {
        return newContentArray(size);
    }

    public Content readContent(Parcel in) {
        return new Content(in);
    }

    public Content[] newContentArray(int size) {
        return new Content[size];
    }
}
