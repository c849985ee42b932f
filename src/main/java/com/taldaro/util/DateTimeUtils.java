/*
 * Parses day strings in the yyyy-MM-dd pattern to compare them or rewrite them in other display
 * patterns, and turns a millisecond count into clock text. Each method builds its own
 * SimpleDateFormat, so no formatter is shared between calls or threads. A parse failure is printed
 * and ends as false or null, not as a thrown exception.
 */
package com.taldaro.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {
	public static boolean isTodayOrLater(String date) {
		if (date != null) {
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date daysEndDate;
				daysEndDate = dateFormat.parse(date);
				// The parsed value is the start of that day in the default time zone, and it is
				// compared against the current instant, so a later day gives a positive compareTo
				// result.
				return daysEndDate.compareTo(new Date()) >= 0;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	public static boolean isValidDate(String date) {
		// Both a null reference and the literal text "null" count as invalid.
		if (date != null && !date.equals("null")) {
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				dateFormat.parse(date);
				return true;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean isAfter(String date1, String date2) {
		boolean isAfter = false;
		if (date1 != null && date2 != null) {
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date fDate1 = dateFormat.parse(date1);
				Date fDate2 = dateFormat.parse(date2);
				// The result is true only when date1 is strictly later; equal days, a null
				// argument or an unparseable one all leave false.
				isAfter = fDate1.after(fDate2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return isAfter;
	}

	public static String toUsDate(String date) {
		String usDate = null;
		if (date != null) {
			try {
				SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date srcDate = srcFormat.parse(date);

				// The output puts month, day and year in that order with slashes; null or
				// unparseable input returns null.
				SimpleDateFormat destFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
				usDate = destFormat.format(srcDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return usDate;
	}

	public static String toLongDate(String date) {
		String longDate = null;
		try {
			SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			Date srcDate = srcFormat.parse(date);

			// MMMM gives the full English month name, while toShortDate uses MMM for the
			// abbreviated one.
			SimpleDateFormat destFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
			longDate = destFormat.format(srcDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return longDate;
	}

	public static String toShortDate(String date) {
		String shortDate = null;
		try {
			SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			Date srcDate = srcFormat.parse(date);

			SimpleDateFormat destFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
			shortDate = destFormat.format(srcDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return shortDate;
	}
	
	public static String formatDuration(long millis) {
		long duration = 0;
		if(millis > 0) {
			// Only whole seconds are kept, and zero or negative input becomes zero. Hours appear
			// only from 3600 seconds up, so 3,725,000 ms gives 3725 s and "1:02:05", while 59,000
			// ms gives "00:59".
			duration = millis / 1000;
		}
        long hours = duration >= 3600 ? duration / 3600 : 0;
        long minutes = duration % 3600 / 60;
        long seconds = duration % 60;
        return duration >= 3600 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);        
    }
	
}
