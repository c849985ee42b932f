/*
 * A fixed-size popup of color swatches. The constructor inflates the layout, sizes it from
 * dimension resources and routes clicks from all sixteen swatch views to onClick. Both selectColor
 * and a click mark exactly one swatch as selected, and selectedView tracks it so the previous one
 * can be cleared. Only a click reports a color, and only when the clicked swatch's tag is a
 * string; the listener must be set through setColorSelectListener before that happens.
 */
package com.taldaro.viewer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.taldaro.viewer.DrawableIds;
import com.taldaro.viewer.DrawableIds2;
import com.taldaro.viewer.ViewerArrays;
import com.taldaro.viewer.ViewerIds;

public class ColorPickerPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Receives colors from tagged swatch clicks; onClick calls it directly, so it has to be set
     * before the first tagged swatch is clicked.
     */
    private ColorSelectListener listener;
    /**
     * The swatch currently shown as selected, or null until the first selectColor or click; kept
     * so the old swatch can be deselected.
     */
    private View selectedView = null;

    @SuppressLint("InflateParams")
    public ColorPickerPopup(final Context context) {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, which the lint suppression covers; the size and background
        // are then set on the popup itself rather than taken from layout params.
        final View contentView = inflater.inflate(ViewerArrays.color_picker_popup, null, false);
        final int w = (int) context.getResources().getDimension(DrawableIds.color_picker_width);
        final int h = (int) context.getResources().getDimension(DrawableIds.color_picker_height);

        setWidth(w);
        setHeight(h);
        setBackgroundDrawable(context.getResources().getDrawable(DrawableIds2.color_picker_background));
        setContentView(contentView);

        // Every swatch, including the default one, reports to onClick; a swatch whose tag is not a
        // string only changes the selection.
        contentView.findViewById(ViewerIds.color_swatch_1).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_2).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_3).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_4).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_5).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_6).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_7).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_8).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_default).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_9).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_10).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_11).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_12).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_13).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_14).setOnClickListener(this);
        contentView.findViewById(ViewerIds.color_swatch_15).setOnClickListener(this);
    }

    public void setColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public void selectColor(int color) {
        // Formats the color as eight uppercase hex digits including alpha, so 0xFFFF0000 gives
        // "#FFFF0000", which is lower-cased to "#ffff0000" before being looked up as a view tag.
        String hexColor = String.format("#%08X", (0xFFFFFFFF & color));
        View newView = getContentView().findViewWithTag(hexColor.toLowerCase());
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        // fall back to the default swatch when no swatch is tagged with this color
        selectedView = newView == null ? getContentView().findViewById(ViewerIds.color_swatch_default) : newView;
        selectedView.setSelected(true);
    }

    @Override
    public void onClick(final View targetView) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = targetView;
        selectedView.setSelected(true);

        // The tag must be a form Color.parseColor accepts, such as "#ffff0000"; parseColor throws
        // IllegalArgumentException for anything else.
        if (targetView.getTag() != null && targetView.getTag() instanceof String) {
            final String hexColor = (String) targetView.getTag();
            listener.onColorSelected(Color.parseColor(hexColor));
        }
    }
}
