/*
 * Parses XML from bytes, a string, a file, an asset or a URL into an LObject tree with
 * LXmlPullParser, using a new parser for each call. Each entry point turns its source into an
 * InputStream and passes it to the private parse, or to the same steps inline for URLs. A source
 * that can't be opened gives null instead of an exception.
 */
package com.taldaro.cachestorage;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import lib.xmlparser.LObject;
import lib.xmlparser.LXmlPullParser;

public class XmlReader {

	public LObject parse(byte[] bytes) {
		return parse(new ByteArrayInputStream(bytes));
	}

	public LObject parse(String ini) {
		// getBytes() without a charset encodes with the platform default, and the parser then sees
		// these raw bytes.
		return parse(new ByteArrayInputStream(ini.getBytes()));
	}

	public LObject parseFile(String path) {
		LObject obj = null;

		try {
			obj = parse(new FileInputStream(path));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return obj;
	}

	public LObject parseAsset(Context context, String filename) {
		LObject obj = null;

		AssetManager assets = context.getResources().getAssets();

		try {
			obj = parse(assets.open(filename));

		} catch (IOException e) {
			e.printStackTrace();
		}

		return obj;
	}

	public LObject parseUrl(String urlStr) {
		// HttpUtils returns null for a bad URL or a network error, so such a failure gives a null
		// result here.
		InputStream is = HttpUtils.openUrlStream(urlStr);

		LXmlPullParser parser = new LXmlPullParser();
		LObject obj = null;

		if(is != null) {
			obj = parser.parse(is);
		}

		return obj;
	}

	private LObject parse(InputStream is) {
		LXmlPullParser parser = new LXmlPullParser();
		LObject obj = null;

		if(is != null) {
			obj = parser.parse(is);
		}

		return obj;
	}

	private InputStream toInputStream(String ini) {
		InputStream is = null;

		try {
			is = new ByteArrayInputStream(ini.getBytes("UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return is;
	}

}
