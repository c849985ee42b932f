/*
 * Loads files bundled in the app's assets as text, JSON or drawables, and returns null instead of
 * throwing when a file can't be opened or parsed. Both JSON readers go through readAsset, so a
 * missing or empty asset yields null before any parsing. Streams are closed through
 * IoUtils.closeQuietly in finally blocks.
 */
package com.taldaro.cachestorage;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetReader {

	public static String readAsset(Context context, String filename) {
		String text = null;
		InputStream is = null;

		try {
			is = context.getAssets().open(filename);
			int size = is.available();

			// A zero-length asset skips decoding and leaves the result null, so an empty file
			// reads the same as a missing one.
			if(size > 0) {
				byte[] buffer = new byte[size];
				is.read(buffer);
				text = new String(buffer, "UTF-8");
			}

		} catch (IOException e) {
			e.printStackTrace();
			text = null;

		} finally {
			IoUtils.closeQuietly(is);
		}

		return text;
	}

	public static JSONObject readJsonObject(Context context, String filename) {
		JSONObject jobj = null;

		try {
			// A null result here skips the JSON parse, which avoids handing null to the JSONObject
			// constructor.
			String text = readAsset(context, filename);

			if(text != null) {
				jobj = new JSONObject(text);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			jobj = null;
		}

		return jobj;
	}

	public static JSONArray readJsonArray(Context context, String filename) {
		JSONArray jarr = null;

		try {
			String text = readAsset(context, filename);

			if(text != null) {
				jarr = new JSONArray(text);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			jarr = null;
		}

		return jarr;
	}

	public static Drawable readDrawable(Context context, String filename) {
		Drawable dr = null;
		InputStream is = null;

		try {
			is = context.getAssets().open(filename);

			if(is != null) {
				dr = Drawable.createFromStream(is, null);
				is.close();
			}

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			IoUtils.closeQuietly(is);
		}

		return dr;
	}

}
