package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

/**
 * Layouts inflated by the viewer's views, each the layout of the same name in R.
 */
public final class LayoutIds2 {
    public static final int checkbox_choice_item = R.layout.checkbox_choice_item;
    public static final int checkbox_choice_popup = R.layout.checkbox_choice_popup;
    public static final int curl_page_view = R.layout.curl_page_view;
    public static final int record_panel = R.layout.record_panel;
    public static final int submit_button = R.layout.submit_button;
    public static final int supplement_page = R.layout.supplement_page;
    public static final int supplement_sheet = R.layout.supplement_sheet;
    public static final int toggle_choice_popup = R.layout.toggle_choice_popup;
    public static final int videoPlayer = R.layout.video_player;
    public static final int viewer_double_page = R.layout.viewer_double_page;
    public static final int viewer_pager = R.layout.viewer_pager;
    public static final int viewer_single_page = R.layout.viewer_single_page;
}
