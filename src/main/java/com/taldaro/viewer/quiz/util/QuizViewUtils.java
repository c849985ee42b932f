/*
 * Static helpers for quiz views: they build the answer TextView and pick its text size, create a
 * bottom-anchored image, choose the icon, attach dragging, scan checkbox arrays, and convert
 * answers to and from their stored form. Call initialize with a context first, so maxPadding and
 * ellipsizeWidth hold pixel values from resources. decodeAnswer reverses the saq and cbq encoding,
 * though cbq entries stored as false are not restored.
 */
package com.taldaro.viewer.quiz.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldaro.util.RangeUtils;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.quiz.HotspotCheckBox;

public class QuizViewUtils {

    private static final int MEDIUM_THRESHOLD = 20;
    private static final int LARGE_THRESHOLD = 30;
    private static final int SMALL_THRESHOLD = 13;
    private static final int LARGE_DIVISOR = 7;
    private static final int SMALL_DIVISOR = 3;
    private static final int MEDIUM_DIVISOR = 3;
    private static final int MAX_BONUS = 6;
    private static final int DENSITY_SCALE = 3;
    private static final int MIN_TEXT_SIZE = 8;
    private static final int MAX_TEXT_SIZE = 22;
    private static final int SINGLE_LINE_WIDTH = 78;
    private static final String NEWLINE_PLACEHOLDER = "&&";

    /**
     * These defaults apply until initialize runs, and the 3 is not yet converted from dp.
     */
    private static int maxPadding = DENSITY_SCALE;
    private static float ellipsizeWidth = 120f;

    public static void initialize(Context context) {
        maxPadding = DisplayUtils.dpToPx(context, DENSITY_SCALE);
        ellipsizeWidth = context.getResources().getDimension(R.dimen.quiz_answer_ellipsize_width);
    }

    public static View createAnswerView(Context context, String quizType, int width, int height) {
        TextView answer = new TextView(context);
        // -1 is MATCH_PARENT, so the answer fills its quiz view.
        answer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        answer.setTextColor(context.getResources().getColor(R.color.quiz_answer_text));
        answer.setIncludeFontPadding(false);
        answer.setSaveEnabled(false);
        // The width is multiplied by scaleFactor before the comparison, so width 50 at scale
        // factor 3 gives 150, which is over 120, and the text ends with an ellipsis.
        if (width * ScreenScaler.scaleFactor > ellipsizeWidth) {
            answer.setEllipsize(TextUtils.TruncateAt.END);
        }

        if ("woq".equals(quizType)) {
            float gap = ScreenScaler.scaleFactor * height;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) answer.getLayoutParams();
            params.setMargins(DisplayUtils.toPixels(context, 2), 0, 0, 0);
            answer.setLayoutParams(params);
            // For example, height 20 at scale factor 3 gives 60, which is under 78, so the text
            // stays on one line; height 30 gives 90, which wraps.
            answer.setSingleLine(gap < SINGLE_LINE_WIDTH);
            answer.setGravity(Gravity.TOP | Gravity.LEFT);
        } else if ("saq".equals(quizType)) {
            answer.setSingleLine(true);
            answer.setGravity(Gravity.CENTER);
        } else if ("mcq".equals(quizType)) {
            answer.setSingleLine(true);
            answer.setGravity(Gravity.CENTER);
        }

        // Packages whose name contains this literal get a clamped size in sp; all others get a
        // pixel size from getTextSize.
        if (context.getPackageName().contains("tapas")) {
            answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, getClampedTextSize(context, height));
        } else {
            answer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context, height));
        }

        return answer;
    }

    public static int getClampedTextSize(Context context, int height) {
        // Multiplying before dividing keeps integer precision: scaled height 31 gives 62 / 3 = 20,
        // within the 8 to 22 bounds passed to RangeUtils.clamp.
        return RangeUtils.clamp(MIN_TEXT_SIZE, DisplayUtils.scaledPx(context, height) * 2 / 3, MAX_TEXT_SIZE);
    }

    /**
     * Adds to a base dimension, chosen by orientation and page mode, a bonus that grows with
     * originHeight above a threshold. In portrait the bonus is capped at maxPadding, and in
     * landscape at MAX_BONUS.
     */
    public static int getTextSize(Context context, int originHeight) {
        int textSize = 0;

        switch (ViewerConfig.orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
            case Configuration.ORIENTATION_PORTRAIT:
                if (PageRenderer.getInstance(context).isDoublePage()) {
                    // A double page in single spread uses threshold 30 and divisor 7: originHeight
                    // 51 adds (51 - 30) / 7 = 3.
                    if (PageRenderer.getInstance(context).isSingleSpread()) {
                        textSize = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_text_size_single_spread);
                        if (originHeight > LARGE_THRESHOLD) {
                            textSize += Math.min(maxPadding, (originHeight - LARGE_THRESHOLD) / LARGE_DIVISOR);
                        }
                    } else {
                        textSize = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_text_size_double);
                        if (originHeight > SMALL_THRESHOLD) {
                            // For example, originHeight 22 adds (22 - 13) / 3 = 3, unless
                            // maxPadding is smaller.
                            textSize += Math.min(maxPadding, (originHeight - SMALL_THRESHOLD) / SMALL_DIVISOR);
                        }
                    }
                } else {
                    textSize = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_text_size_single);
                    if (originHeight > MEDIUM_THRESHOLD) {
                        textSize += Math.min(maxPadding, (originHeight - MEDIUM_THRESHOLD) / MEDIUM_DIVISOR);
                    }
                }

                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                textSize = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_text_size_landscape);
                if (originHeight > MEDIUM_THRESHOLD) {
                    // For example, originHeight 41 adds min(6, 21 / 3) = 6.
                    textSize += Math.min(MAX_BONUS, (originHeight - MEDIUM_THRESHOLD) / MEDIUM_DIVISOR);
                }

                break;

            // Any other orientation value returns 0.
            default:
                break;
        }

        return textSize;
    }

    public static View createBottomImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // -2 is WRAP_CONTENT, so the image keeps its own size at the bottom center.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        imageView.setLayoutParams(params);
        return imageView;
    }

    public static int getLayoutResId() {
        return ViewerConfig.isCurlMode() ? R.drawable.quiz_icon_local : R.drawable.quiz_icon_default;
    }

    public static void attachDragListener(View target) {
        target.setOnTouchListener(new DragTouchListener());
    }

    /**
     * Returns at the first true flag, and an empty array gives false. A null array throws from the
     * for-each loop.
     */
    public static boolean hasAnyTrue(boolean[] flags) {
        boolean result = false;

        for (boolean flag : flags) {
            if (flag) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Null slots are skipped rather than counted.
     */
    public static boolean hasCheckedItem(HotspotCheckBox[] checkBoxes) {
        boolean result = false;

        for (HotspotCheckBox checkBox : checkBoxes) {
            if (checkBox != null && checkBox.isChecked()) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * The match uses each box's getIndex, not its position in the array, so keepIndex must be a
     * box index.
     */
    public static void uncheckOthers(int keepIndex, HotspotCheckBox[] checkBoxes) {
        for (HotspotCheckBox checkBox : checkBoxes) {
            if (checkBox != null && checkBox.isChecked() && checkBox.getIndex() != keepIndex) {
                checkBox.setChecked(false);
            }
        }
    }

    public static String encodeAnswer(String quizType, String answer) {
        try {
            if ("saq".equalsIgnoreCase(quizType)) {
                // The placeholder has no regex metacharacters, so replaceAll treats it literally.
                answer = answer.replaceAll("\n", NEWLINE_PLACEHOLDER);

            } else if ("mcq".equalsIgnoreCase(quizType)) {
                // Only one trailing comma is removed: "1,3," becomes "1,3".
                if (answer.endsWith(",")) {
                    answer = answer.substring(0, answer.length() - 1);
                }

            } else if ("cbq".equalsIgnoreCase(quizType)) {
                // "index:checked" pairs are reduced to the list of checked indexes
                String[] tokens = answer.split(",");
                StringBuilder builder = new StringBuilder();
                if (tokens != null && tokens.length > 0) {
                    for (String token : tokens) {
                        String choice[] = token.split(":");
                        // A token is kept only if it has a non-empty index and a second part of
                        // "true": "2:true,3:false,:true" keeps only 2.
                        if (choice != null && choice.length >= 2 && Boolean.parseBoolean(choice[1]) && !"".equals(choice[0])) {
                            builder.append(",").append(Integer.parseInt(choice[0]));
                        }
                    }

                    // This strips the leading comma added before the first index, and the result
                    // is "" when nothing is checked.
                    answer = builder.toString().replaceFirst(",", "");
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric index lands here, and because answer is only reassigned after the
            // loop, the original string is returned.
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A null answer lands here and is returned as null.
            e.printStackTrace();
        }

        return answer;
    }

    public static String decodeAnswer(String quizType, String answer) {
        try {
            if ("saq".equalsIgnoreCase(quizType)) {
                answer = answer.replaceAll(NEWLINE_PLACEHOLDER, "\n");

            } else if ("cbq".equalsIgnoreCase(quizType)) {
                StringBuilder builder = new StringBuilder();
                String[] tokens = answer.split(",");
                if (tokens != null && tokens.length > 0) {
                    for (String token : tokens) {
                        builder.append(token)
                                .append(":true")
                                .append(",");
                    }

                    // The substring drops the trailing comma, so "1,3" becomes "1:true,3:true".
                    answer = builder.toString().substring(0, builder.length() - 1);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return answer;
    }
}
