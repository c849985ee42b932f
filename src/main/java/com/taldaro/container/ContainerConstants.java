/*
 * Keys and values for the SETTING preferences file: view type (list or grid), sort type (by name
 * or by date) and shelf name. ShelveListPopup.getSortType falls back to SORT_BY_NAME.
 */
package com.taldaro.container;

public class ContainerConstants {
    public static final String SETTINGS_PREFS_NAME = "SETTING";
    public static final String VIEW_TYPE_KEY = "view_type";
    public static final String SORT_TYPE_KEY = "sort_type";
    public static final String SHELVE_NAME_KEY = "shelve_name";

    public static final int VIEW_TYPE_LIST = 100;
    public static final int VIEW_TYPE_GRID = 200;
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_DATE = 0;

    public static final String DEFAULT_BOOK_FILE = "t_0001.ipf";
}
