/*
 * Holds fields only, with no logic: they are set once when a row is inflated, and later binding
 * reads them back instead of searching the view tree again. The two selection views are
 * package-visible, while the rest are public.
 */
package com.taldaro.container.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taldaro.downloader.StatusButton;

/**
 * Views of one list row, looked up once at inflation and kept as the row's tag.
 */
class ListViewHolder {
    public View rowView;
    public ImageView cover;
    public ProgressBar progressBar;
    public SeekBar readingBar;
    public ImageView sdcardIcon;
    public TextView titleText;
    public TextView publisherText;
    public TextView isbnText;
    public TextView updatedText;
    public TextView expiredText;
    public TextView statusText;
    public StatusButton downloadButton;
    FrameLayout selectedWrapper;
    ImageView selectedIcon;
}
