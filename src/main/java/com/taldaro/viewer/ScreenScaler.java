/*
 * Keeps page geometry in static fields shared by every caller and turns it into screen rectangles
 * and coordinate shifts. ViewerConfig.loadBookInfo calls setSourceSize with the book's page size,
 * which computeRect and getVerticalOffset divide by. setScreenSize then sets scaleFactor, which
 * the scale methods multiply by, and the offsets that adjustTop, adjustBottom and the X helpers
 * add or subtract. adjustTop and adjustBottom also ask PageRenderer for the spread mode and the
 * previous page.
 */
package com.taldaro.viewer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;

import com.taldaro.viewer.cache.PageRenderer;

public class ScreenScaler {

    // source width and height
    public static float scaleRatio;

    /**
     * The book's source page size, not the device screen.
     */
    public static int pageWidth;
    public static int pageHeight;

    // view width, height, offset
    public static int viewWidth;
    public static int viewHeight;
    public static int offsetX;
    public static int offsetY;

    public static float scaleFactor;
    public static int translateX;
    public static int translateY;

    public static final int FIT_NONE = 0;
    public static final int FIT_WIDTH = 1;
    public static final int FIT_HEIGHT = 2;
    public static final int FIT_BOTH = 3;

    public static void setSourceSize(int width, int height) {
        scaleRatio = ((float) height / (float) width);
        pageWidth = width;
        pageHeight = height;
    }

    /**
     * The int parameters are the target size; pageWidth and pageHeight are the source. Integer
     * division throws ArithmeticException unless setSourceSize has set non-zero sizes.
     */
    public static Rect computeRect(int spreadMode, int orientation,
            int screenWidth, int screenHeight) {

        // Width is the page width fitted to the screen height and height is the page height fitted
        // to the screen width. Multiplying before dividing truncates only once: page 1000x1500 on
        // an 800x600 screen gives 400 by 1200.
        Rect lRect = new Rect(0, 0, ScreenScaler.pageWidth * screenHeight
                / ScreenScaler.pageHeight, ScreenScaler.pageHeight * screenWidth
                / ScreenScaler.pageWidth);

        // Spread mode 1 centres the rect and clips it, so the 400x1200 case becomes
        // (200,0,600,600). Otherwise the orientation argument picks the fit, and any other value
        // gives full width at the fitted height, top-aligned.
        if (spreadMode == 1) {
            lRect = centerRect(lRect, screenWidth, screenHeight);
        } else {
            switch (orientation) {
                case FIT_WIDTH:
                    lRect = fitByOrientation(lRect, screenWidth, screenHeight);
                    break;
                case FIT_HEIGHT:
                    lRect = fitWidth(lRect, screenWidth, screenHeight);
                    break;

                default:
                    lRect = new Rect(0, 0, screenWidth, lRect.height());
                    break;
            }
        }

        return lRect;

    }

    private static Rect centerRect(Rect rect, int width, int height) {

        int t = Math.max(0, (height - rect.height()) / 2);
        int l = Math.max(0, (width - rect.width()) / 2);
        rect = new Rect(l, t, Math.min(width, rect.width()) + l, Math.min(height, rect.height()) + t);

        return rect;
    }

    /**
     * Reads the book's declared orientation from ViewerConfig, not the device's. For a landscape
     * book, a page that fits is centred horizontally at full height; otherwise it is centred
     * vertically at full width.
     */
    private static Rect fitByOrientation(Rect rect, int screenWidth,
            int screenHeight) {

        if (ViewerConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (screenWidth >= rect.width()) {

                int l = Math.max(0, (screenWidth - rect.width()) / 2);
                rect = new Rect(l, 0, rect.width() + l, screenHeight);
            } else {

                int t = Math.max(0, (screenHeight - rect.height()) / 2);
                rect = new Rect(0, t, screenWidth, rect.height() + t);

            }
        } else {
            rect = new Rect(0, 0, screenWidth, rect.height());
        }

        return rect;
    }

    /**
     * lAdjustedWidth is the page width at full screen height. Page 1000x1500 on 2000x1200 gives
     * 800, which fits twice, so l = (2000-1600)/2 = 200 and the rect is (200,0,1000,1200). On
     * 1200x1200 it is too wide, giving (0,0,600,900).
     */
    private static Rect fitWidth(Rect rect, int screenWidth, int screenHeight) {
        Rect lOrgRect = new Rect(0, 0, ScreenScaler.pageWidth,
                ScreenScaler.pageHeight);
        int lAdjustedWidth = lOrgRect.width() * screenHeight
                / lOrgRect.height();
        if (lAdjustedWidth > screenWidth / 2) {
            int t = Math.max(0, (screenHeight - rect.height()) / 2);
            int b = lOrgRect.height() * (screenWidth / 2) / lOrgRect.width()
                    + t;
            rect = new Rect(0, t, screenWidth / 2, b);

        } else {
            int l = Math.max(0, (screenWidth - lAdjustedWidth * 2) / 2);
            rect = new Rect(l, 0, lAdjustedWidth + l, screenHeight);
        }

        return rect;
    }

    /**
     * Half the height left over when the page is fitted to the screen width, or 0 if it fills the
     * screen; page 1000x1500 on 800x1500 fits at 1200, giving 150.
     */
    public static int getVerticalOffset(int screenWidth, int screenHeight) {

        Rect lRect = new Rect(0, 0, ScreenScaler.pageWidth * screenHeight
                / ScreenScaler.pageHeight, ScreenScaler.pageHeight * screenWidth
                / ScreenScaler.pageWidth);
        return (lRect.height() < screenHeight) ? (screenHeight - lRect
                .height()) / 2 : 0;
    }

    /**
     * A positive offsetY means the page is letterboxed top and bottom, so the height sets the
     * ratio; otherwise the width does. The factor is source over view: a source width of 1000 in a
     * 500-wide view gives 2.0.
     */
    public static void setScreenSize(int width, int height,
                                     int offsetX, int offsetY) {

        if (offsetY > 0) {
            scaleFactor = pageHeight / (float) height;
        } else {
            scaleFactor = pageWidth / (float) width;
        }

        ScreenScaler.viewWidth = width;
        ScreenScaler.viewHeight = height;
        // The parameters shadow the fields, so only the ScreenScaler prefix makes these lines
        // write the static state rather than assign each parameter to itself.
        ScreenScaler.offsetX = offsetX;
        ScreenScaler.offsetY = offsetY;

    }

    public static void setTranslation(int x, int y) {
        ScreenScaler.translateX = x;
        ScreenScaler.translateY = y;
    }

    /**
     * Maps a view length to source pixels. The cast truncates toward zero, so with a factor of 1.5
     * an input of 3 gives 4. The three methods below compute the same thing.
     */
    public static int scaleInt(int val) {
        return (int) (val * scaleFactor);
    }

    public static int scaleFloat(float val) {
        return (int) (val * scaleFactor);
    }

    public static int scaleIntAlt(int val) {
        return (int) (val * scaleFactor);
    }

    public static int scaleFloatAlt(float val) {
        return (int) (val * scaleFactor);
    }

    /**
     * Mode 1 always subtracts offsetY. Mode 2 subtracts it only when orgPage is the renderer's
     * previous page. Any other mode returns 0 whatever top was. With offsetY 150, 400 becomes 250.
     */
    public static int adjustTop(Context context, int orgPage, int top) {
        PageRenderer lRenderer = PageRenderer.getInstance(context);
        boolean lIsOtherPage = (lRenderer.getPreviousPage() == orgPage);

        switch (lRenderer.getSpreadMode()) {
            case 1:
                top = top - ScreenScaler.offsetY;
                break;
            case 2:
                if (lIsOtherPage) {
                    top = top - ScreenScaler.offsetY;
                }
                break;

            default:
                top = 0;
                break;
        }

        return top;
    }

    /**
     * Truncates before adjusting, so 12.9 is treated as 12.
     */
    public static int adjustTopFloat(Context context, int orgPage, float top) {
        return adjustTop(context, orgPage, (int) top);
    }

    public static int removeOffsetX(int x) {
        return x - ScreenScaler.offsetX;
    }

    public static int removeOffsetXFloat(float x) {
        return removeOffsetX((int) x);
    }

    /**
     * Mirrors adjustTop under the same mode rules but adds offsetY, so mode 1 with offsetY 150
     * turns 400 into 550.
     */
    public static int adjustBottom(Context context, int orgPage, int top) {
        PageRenderer lRenderer = PageRenderer.getInstance(context);
        boolean lIsOtherPage = (lRenderer.getPreviousPage() == orgPage);

        switch (lRenderer.getSpreadMode()) {
            case 1:
                top = top + ScreenScaler.offsetY;
                break;
            case 2:
                if (lIsOtherPage) {
                    top = top + ScreenScaler.offsetY;
                }
                break;

            default:
                top = 0;
                break;
        }

        return top;
    }

    public static int addOffsetX(int x) {
        return x + ScreenScaler.offsetX;
    }

}
