/*
 * Holds layout resource ids. One is hard-coded as 0x7f040013; the other three copy the launcher R
 * class's layout ids with matching names.
 */
package com.taldaro.container.resources;

import com.taldaro.eplis.launcher.R;

public final class Layouts {
    public static final int layout_7f040013 = 0x7f040013;
    public static final int product_detail_dialog = R.layout.product_detail_dialog;
    public static final int product_list_dialog = R.layout.product_list_dialog;
    public static final int product_list_item = R.layout.product_list_item;
}
