/*
 * Chooses a display label from string resources by fixed priority: error first (only in
 * getLabelWithPriority), then promoted, then inactive, then the caller's label. The default
 * resource is used only when that label is null.
 */
package com.taldaro.util;

import android.content.Context;

import com.taldaro.res.Dimens;

public final class MessageUtils {
	public static final String getLabel(Context context, boolean isError) {
		return isError ? context.getString(Dimens.label_error) : context.getString(Dimens.label_regular);
	}

	public static final String getLabelOrDefault(Context context, boolean isPromoted, boolean isInactive, String label) {
		if (isPromoted) {
			label = context.getString(Dimens.label_promoted);
		} else if (isInactive) {
			label = context.getString(Dimens.label_inactive);
		} else if (label == null) {
			label = context.getString(Dimens.label_default);
		}
		return label;
	}

	public static final String getLabelWithPriority(Context context, boolean isError, boolean isPromoted, boolean isInactive, String label) {
		if(isError) {
			label = context.getString(Dimens.label_error);
		}
		else if (isPromoted) {
			label = context.getString(Dimens.label_promoted);
		} else if (isInactive) {
			label = context.getString(Dimens.label_inactive);
		} else if (label == null) {
			label = context.getString(Dimens.label_default);
		}
		return label;
	}
}
