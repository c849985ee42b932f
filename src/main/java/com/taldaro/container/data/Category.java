/*
 * Represents a category with a numeric id and a display name, built from explicit values, a JSON
 * object or a Parcel, and passed between components as a Parcelable. writeToParcel writes the id
 * and then the name. readFromParcel reads them back in that same order when CategoryCreator calls
 * the Parcel constructor.
 */
package com.taldaro.container.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Category implements Parcelable {

    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CATEGORY_NAME = "category_name";

    public int categoryId;

    public String name;

    public Category(int id, String name) {
        this.categoryId = id;
        this.name = name;
    }

    public Category(JSONObject jo) {
        try {
            if (jo.has(KEY_CATEGORY_NAME)) {
                this.name = jo.getString(KEY_CATEGORY_NAME);
            }
            
            if (jo.has(KEY_CATEGORY_ID)) {
                // When the key is missing, categoryId keeps its default of 0.
                this.categoryId = jo.getInt(KEY_CATEGORY_ID);
            }
            
            // Read after category_name, so a title overrides it: {category_name: A, title: B}
            // gives the name B.
            if (jo.has(KEY_TITLE)) {
                this.name = jo.getString(KEY_TITLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Category(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.categoryId);
        out.writeString(this.name);
    }

    private void readFromParcel(Parcel in) {
        this.categoryId = in.readInt();
        this.name = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Category) {
            Category that = (Category) o;
            // Identity rests on categoryId alone, so two categories with the same id and different
            // names are equal.
            return this.categoryId == that.categoryId; 
        }
        
        return false;
    }
    
    public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();
}
