/*
 * Turns a Parcel into a Category through its Parcel constructor, and creates Category arrays of
 * the requested size with every element null.
 */
package com.taldaro.container.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryCreator implements Parcelable.Creator<Category> {

    @Override
    public Category createFromParcel(Parcel source) {
        return readCategory(source);
    }

    @Override
    public Category[] newArray(int size) {
        return newCategoryArray(size);
    }

    public Category readCategory(Parcel in) {
        return new Category(in);
    }

    public Category[] newCategoryArray(int size) {
        return new Category[size];
    }
}
