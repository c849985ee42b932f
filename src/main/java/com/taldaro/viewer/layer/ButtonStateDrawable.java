/*
 * Builds button drawables from a numeric kind in args[0], and dims them while pressed when no
 * pressed image was registered. createDrawable picks a packaged default (kind 0), media-folder
 * PNGs (kind 1) or widget bitmaps (kind 3). It then registers a pressed image, followed by a
 * catch-all released image. addState records each registered state in stateFlags, and
 * onStateChange checks that map on every state change to choose the alpha.
 */
package com.taldaro.viewer.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.res.DrawableIds;

@SuppressLint("UseSparseArrays")
public class ButtonStateDrawable extends StateListDrawable {
    /**
     * Alpha used while pressed when there is no pressed image, so the released image shows at
     * about 59% opacity as press feedback.
     */
    private static final int PRESSED_ALPHA = 150;
    private static final int OPAQUE_ALPHA = 255;

    /**
     * Only ever holds true; a state absent from the map reads as not registered.
     */
    private SparseArray<Boolean> stateFlags = new SparseArray<Boolean>();

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        for (int s : stateSet) {
            stateFlags.put(s, true);
        }
    }

    @Override
    public boolean onStateChange(int[] attrSet) {
        // Example: if only the empty-set released image was added, a press dims it to 150. Once a
        // pressed image exists, alpha stays 255 and the image swap itself is the feedback.
        if (hasPressedState(attrSet) && ! isStateEnabled(android.R.attr.state_pressed)) {
            setAlpha(PRESSED_ALPHA);
        } else {
            setAlpha(OPAQUE_ALPHA);
        }

        return super.onStateChange(attrSet);
    }

    private boolean hasPressedState(int[] attrSet) {
        boolean hasState = false;
        for (int attr : attrSet) {
            if (attr == android.R.attr.state_pressed) {
                hasState = true;
                break;
            }
        }
        return hasState;
    }

    private boolean isStateEnabled(int state) {
        // SparseArray.get yields null for a key never added, which maps to false here.
        return stateFlags != null && stateFlags.get(state) != null ? stateFlags.get(state) : false;
    }

    public static Drawable createDrawable(Context ctx, String bundle, String[] args,
                                                 int width, int height) {
        Drawable on = null;
        Drawable off = null;

        ButtonStateDrawable drawable = new ButtonStateDrawable();

        // Any kind other than 0, 1 or 3 falls through and yields a drawable with no states.
        switch (Integer.parseInt(args[0])) {
            case 0:
                return ctx.getResources().getDrawable(DrawableIds.defaultButton);

            case 1:
                if (args == null || args.length < 2) break;

                // Kind 1 reads PNGs named off_<name>.png and on_<name>.png from the bundle's media
                // folder, scaled to width by height.
                String path = ResourceLoader.getMediaFolder(bundle);
                // Outside pager mode the released image is always the packaged off button.
                if (ViewerConfig.isPagerMode()) {
                    off = new BitmapDrawable(ResourceLoader.getButtonBitmap(
                            ctx, path + "off_" + args[1] + ".png", width, height));
                } else {
                    off = ctx.getResources().getDrawable(DrawableIds.defaultButtonOff);
                }

                on = new BitmapDrawable(ResourceLoader.getButtonBitmap(
                        ctx, path + "on_" + args[1] + ".png", width, height));
                break;

            case 3:
                if (args == null || args.length < 2) break;

                if (ViewerConfig.isPagerMode()) {
                    off = new BitmapDrawable(ResourceLoader.getWidgetBitmap(
                            ctx, args[1] + "_" + "off", width, height));
                } else {
                    off = ctx.getResources().getDrawable(DrawableIds.defaultButtonOff);
                }

                // A missing on bitmap leaves no pressed state, so the dimming in onStateChange
                // supplies the press feedback instead.
                Bitmap ob = ResourceLoader.getWidgetBitmap(ctx, args[1] + "_" + "on", width, height);
                if (ob != null)
                    on = new BitmapDrawable(ob);
                break;
        }

        if (on != null) {
            // Order matters: StateListDrawable uses the first matching entry, and the empty state
            // set matches every state. The pressed entry must therefore be added before it.
            drawable.addState(new int[] {android.R.attr.state_pressed}, on);
        }
        if (off != null) {
            drawable.addState(new int[]{}, off);
        }

        return drawable;
    }
}
