/*
 * Builds intents for the page grid, dialer, browser and share chooser. Every launch goes through
 * start, which adds NEW_TASK when the context is not an Activity. capturePath is read through
 * getCapturePath.
 */
package com.taldaro.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.Html;

import com.taldaro.viewer.thumbnail.ThumbnailActivity;
import com.taldaro.viewer.thumbnail.ThumbnailLandActivity;

import java.io.File;

/**
 * Starts the other screens and apps the viewer and the library hand work to.
 */
public class IntentUtil {

	/**
	 * Path of the photo file of a camera capture (request 30001); nothing sets it, so it stays null.
	 */
	private static String capturePath;

	public static String getCapturePath() {
		return capturePath;
	}

	/**
	 * Opens the page grid at the given page: the landscape grid in landscape, else the portrait one.
	 */
	public static void openPage(Context context, int page, int orientation) {
		// Any value other than landscape, including undefined, opens the portrait grid.
		Class<?> target = orientation == Configuration.ORIENTATION_LANDSCAPE ? ThumbnailLandActivity.class : ThumbnailActivity.class;
		Intent intent = new Intent(context, target);
		// The page number goes under the extra key "page".
		intent.putExtra("page", page);
		start(context, intent);
	}

	/**
	 * Opens the dialer with a tel: uri.
	 */
	public static void dial(Context context, String uri) {
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
	}

	public static void browse(Context context, String url) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openUrl(Context context, String url) {
		browse(context, url);
	}

	/**
	 * Shares the image file with a subject and an HTML text through the chooser.
	 */
	public static void shareImage(Context context, String subject, String html, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// fromHtml turns the markup into styled text for the receiving app.
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html));
		// A file: uri built from the absolute or relative path as given.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		start(context, Intent.createChooser(intent, subject));
	}

	public static void shareVideo(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/mp4");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		// A null title gives the chooser its default heading.
		start(context, Intent.createChooser(intent, null));
	}

	private static void start(Context context, Intent intent) {
		// Starting an activity from a non-Activity context without NEW_TASK throws, so the flag is
		// added there.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
