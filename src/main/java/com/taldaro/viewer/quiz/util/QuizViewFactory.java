package com.taldaro.viewer.quiz.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.taldaro.database.QuizAnswer;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.layer.QuizLayer;
import com.taldaro.viewer.quiz.CheckBoxChoiceView;
import com.taldaro.viewer.quiz.CheckQuizView;
import com.taldaro.viewer.quiz.CheckboxQuiz;
import com.taldaro.viewer.quiz.CrosswordView;
import com.taldaro.viewer.quiz.LineQuizView;
import com.taldaro.viewer.quiz.OpenQuestionQuiz;
import com.taldaro.viewer.quiz.QuizItem;
import com.taldaro.viewer.quiz.ShortAnswerQuiz;
import com.taldaro.viewer.quiz.ToggleChoiceView;

import lib.xmlparser.LObject;

/**
 * Factory utility class that creates appropriate {@link com.taldaro.viewer.quiz.QuizItem} implementations
 * based on quiz type information extracted from quiz data descriptors.
 *
 * <p>Quiz type mappings:
 * <ul>
 *   <li>MCQ → ToggleChoiceView (standard multiple choice) or CheckBoxChoiceView (custom variant)</li>
 *   <li>SAQ → ShortAnswerQuiz</li>
 *   <li>WOQ → OpenQuestionQuiz</li>
 *   <li>CBQ → CheckQuizView or CheckboxQuiz (depending on rectangle vs. check point definition)</li>
 *   <li>CWQ → CrosswordView</li>
 *   <li>CDQ → LineQuizView</li>
 * </ul>
 */
public class QuizViewFactory {
    /**
     * XML attribute key for the choice type variant specification.
     */
    private static final String CHOICE_TYPE_KEY = "ChoiceType";

    /**
     * XML attribute key indicating rectangle-based quiz geometry.
     */
    private static final String RECT_KEY = "Rect";

    /**
     * XML attribute key indicating check-point-based quiz geometry (alternate to RECT).
     */
    private static final String CHECK_RECT_KEY = "CheckRect";

    /**
     * Delimiter for splitting comma-separated geometry values.
     */
    private static final String SEPARATOR = ",";

    /**
     * Array index for the x-coordinate in a geometry value array.
     */
    private static final int RECT_X = 0;

    /**
     * Array index for the y-coordinate in a geometry value array.
     */
    private static final int RECT_Y = 1;

    /**
     * Array index for the width in a geometry value array.
     */
    private static final int RECT_WIDTH = 2;

    /**
     * Array index for the height in a geometry value array.
     */
    private static final int RECT_HEIGHT = 3;

    /**
     * Determines which geometry key is used by the quiz object descriptor.
     *
     * <p>Returns {@link #RECT_KEY} when a Rect value is present, otherwise {@link #CHECK_RECT_KEY}.
     *
     * @param quizObject the XML quiz object descriptor
     * @return the geometry key to read ("Rect" or "CheckRect")
     */
    private static String getShapeType(LObject quizObject) {
        // Rect 가 없으면 CheckRect 로 한다.
        return TextUtils.isEmpty(quizObject.getValue(RECT_KEY)) ? CHECK_RECT_KEY : RECT_KEY;
    }

    /**
     * Returns null for a missing or an empty value, so callers need not tell the two apart.
     */
    private static String getNonEmptyValue(String shapeType, LObject quizObject) {
        return !TextUtils.isEmpty(quizObject.getValue(shapeType)) ? quizObject.getValue(shapeType) : null;
    }

    private static String[] splitValues(String value) {
        return value != null ? value.split(SEPARATOR) : null;
    }

    /**
     * Returns -1 when the descriptor or its Index is null or empty. A non-numeric Index throws
     * NumberFormatException from Integer.parseInt.
     */
    public static int parseIndex(LObject quizObject) {
        return quizObject != null && quizObject.getValue("Index") != null && !quizObject.getValue("Index").isEmpty() ?
                Integer.parseInt(quizObject.getValue("Index"))
                : -1;
    }

    /**
     * Creates and configures a quiz view for the given quiz descriptor.
     *
     * <p>Factory method that dispatches to specific quiz view implementations based on
     * quiz type code and configuration attributes.
     *
     * <p>Decision logic:
     * <ol>
     *   <li>Parse position and dimensions from geometry attributes</li>
     *   <li>Match quiz type code to appropriate view class</li>
     *   <li>For MCQ: Select CheckBoxChoiceView or ToggleChoiceView based on ChoiceType</li>
     *   <li>For CBQ: Select CheckQuizView or CheckboxQuiz based on geometry key</li>
     *   <li>Set layout parameters and position on screen</li>
     *   <li>Bind quiz descriptor for configuration</li>
     * </ol>
     *
     * <p>If quiz type is unrecognized or a geometry value is not a number, returns null.
     *
     * @param context the Android context
     * @param layer the parent QuizLayer
     * @param quizObject the quiz descriptor from XML
     * @param spreadType passed on to the created view
     * @return the created and bound QuizItem, or null
     */
    public static QuizItem createQuizView(Context context, QuizLayer layer, LObject quizObject, int spreadType) {
        QuizItem view = null;
        try {
            String quizType = quizObject.name;
            String shapeType = getShapeType(quizObject);
            // Geometry must be four comma-separated numbers: x, y, width and height in page units.
            // A non-numeric entry is caught below, and the method then returns null.
            String[] position = splitValues(getNonEmptyValue(shapeType, quizObject));
            if (position == null || position.length <= RECT_HEIGHT) {
                return null;
            }
            // Dividing by scaleFactor maps page units to view units. With scaleFactor 2,
            // "100,50,301,41" gives x 50, y 25, width 150 (the .5 is truncated) and height 20.
            float x = Float.parseFloat(position[RECT_X]) / ScreenScaler.scaleFactor;
            float y = Float.parseFloat(position[RECT_Y]) / ScreenScaler.scaleFactor;
            int width = (int) (Float.parseFloat(position[RECT_WIDTH]) / ScreenScaler.scaleFactor);
            int height = (int) (Float.parseFloat(position[RECT_HEIGHT]) / (ScreenScaler.scaleFactor));


            // The types are tested in order. A cbq descriptor picks its view by the geometry key
            // that getShapeType chose. An unknown type leaves view null, so nothing is positioned
            // or bound.
            if ("mcq".equals(quizType)) {
                // Only the exact, case-sensitive value "custom" selects the checkbox variant. A
                // missing or any other ChoiceType gets toggles.
                if (quizObject.getValue(CHOICE_TYPE_KEY) != null && quizObject.getValue(CHOICE_TYPE_KEY).equals("custom")) {
                    view = new CheckBoxChoiceView(context, spreadType, width, height);
                } else {
                    view = new ToggleChoiceView(context, spreadType, width, height);
                }
            } else if ("saq".equals(quizType)) {
                view = new ShortAnswerQuiz(context, spreadType, width, height);
            } else if ("woq".equals(quizType)) {
                view = new OpenQuestionQuiz(context, spreadType, width, height);
            } else if ("cbq".equals(quizType) && CHECK_RECT_KEY.equals(shapeType))
                view = new CheckQuizView(context, layer, spreadType);
            else if ("cbq".equals(quizType) && RECT_KEY.equals(shapeType))
                view = new CheckboxQuiz(context, spreadType);
            else if ("cwq".equals(quizType))
                view = new CrosswordView(context, spreadType);
            else if ("cdq".equals(quizType))
                view = new LineQuizView(context, spreadType);

            // The layout params and setPosition both receive the same truncated width and height
            // computed above.
            if (view != null) {
                view.setX(x);
                view.setY(y);
                view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                view.setPosition(width, height);
                view.bind(quizObject);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Does nothing when either argument is null. The result is shown only when the stored
     * quizResult is true; otherwise only the answer text is restored.
     */
    public static void applyQuizState(QuizItem view, QuizAnswer state) {
        if (view != null && state != null) {
            view.setAnswerText(state.quizAnswer);
            if (state.quizResult) {
                view.showResult();
            }
        }
    }
}
