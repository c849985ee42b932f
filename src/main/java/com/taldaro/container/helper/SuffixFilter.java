/*
 * Filename filter that accepts names ending with a fixed suffix, ignoring the filename's case.
 */
package com.taldaro.container.helper;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public class SuffixFilter implements FilenameFilter {

    private String suffix;

    public SuffixFilter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Only the filename is lowercased, so the suffix must be lowercase to match; for example,
        // ".pdf" accepts "Book.PDF". An empty or null suffix rejects every file.
        return !TextUtils.isEmpty(suffix) ? filename.toLowerCase(Locale.US).endsWith(suffix) : false;
    }
}
