package com.taldaro.viewer.quiz;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.AnswerEnteredEvent;
import com.taldaro.viewer.quiz.util.QuizAnswerFormat;
import com.taldaro.viewer.quiz.util.QuizViewUtils;
import com.taldaro.viewer.res.DrawableIds;

import java.util.ArrayList;

import lib.xmlparser.LObject;

/**
 * Quiz type consisting of a set of hotspot check-boxes. Multiple
 * selections are available when configured.
 */
public class CheckQuizView extends QuizItem implements CompoundButton.OnCheckedChangeListener {
    public static final String CHECK_TAG = "cbq";
    public static final String RECT_TAG = "CheckRect";

    private HotspotCheckBox[] options;
    private ViewGroup container;
    private Context context;
    /**
     * Same default as parseStyle.
     */
    private int style = 100;
    private int optionCount = 0;
    private boolean multiSelect = true;

    public CheckQuizView (Context context, ViewGroup container, int quizIndex) {
        super(context, quizIndex);
        this.context = context;
        this.container = container;
    }

    @Override
    public void bind(LObject data) {
        super.bind(data);
        ArrayList<LObject> itemData = data.getChildArray("option");
        // A missing option list counts as no options and builds no boxes.
        optionCount = itemData == null ? 0 : itemData.size();
        style = parseStyle(data.getValue("Style"));
        // Only the exact text "true" enables multiple selection.
        multiSelect = "true".equals(data.getValue("MultiSelect"));

        if (optionCount > 0) {
            options = new HotspotCheckBox[optionCount];
            for (int i = 0; i < optionCount; i++) {
                options[i] = new HotspotCheckBox(context, style);
                options[i].load(itemData.get(i));
                options[i].setOnCheckedChangeListener(this);
                container.addView(options[i]);
            }
        }
    }

    @Override
    public void setAnswerText(String suspendData) {
        if (!TextUtils.isEmpty(suspendData)) {
            // Expected form is "index:boolean,index:boolean"; malformed entries are skipped in
            // applyOption.
            String[] binarySet = suspendData.split(",");
            if (binarySet != null && binarySet.length > 0) {
                for (String suspendData_binary : binarySet) applyOption(suspendData_binary);
            }
        }
    }

    @Override
    public String getAnswerText() {
        return QuizAnswerFormat.serializeChoices(options);
    }

    @Override
    public void loadKey() {

    }

    @Override
    public boolean isCorrect() {
        // Without options the quiz counts as correct.
        if (options != null) {
            for (HotspotCheckBox option : options) {
                if (!option.matchesChecked()) return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        if (options != null) {
            // The listener stays attached, so each change here runs onCheckedChanged.
            for (HotspotCheckBox option : options) option.setChecked(false);
        }
    }

    @Override
    public boolean isGraded() {
        return isScorable() ? isScoredCorrect() : true;
    }

    /**
     * When an option is selected, the complete state of all options is recorded
     * with respect to the group.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the last option clears the stored answer instead of saving all false.
        if (QuizViewUtils.hasCheckedItem(options)) {
            // In single-select mode a new check clears the other options by index.
            if (isChecked && !multiSelect) {
                QuizViewUtils.uncheckOthers(((HotspotCheckBox) buttonView).getIndex(), options);
            }
            saveAnswer(QuizAnswerFormat.serializeChoices(options));
        } else {
            clearStoredAnswer();
        }
        
        // Set even when the answer was cleared.
        getStatusIcon().setImageResource(DrawableIds.statusAnswered);
        if (isGraded()) EventBus.post(new AnswerEnteredEvent());
    }

    /**
     * Retrieves a binary-assertion item from a targeted set of options
     * and loads the result. <br>
     * <br>
     * Format:<br>
     * &lt;optionIndex&gt;:&lt;boolean&gt;
     * @param optionData
     * The option data to apply.
     */
    private void applyOption(String optionData) {
        if (optionData != null) {
            String[] binarySet = optionData.split(":");
            if (binarySet != null && binarySet.length > 1) {
                try {
                    // Matched against each option's getIndex, not its array position; unknown
                    // indexes are ignored and any value other than "true" unchecks.
                    int index = Integer.parseInt(binarySet[0]);
                    boolean checked = Boolean.parseBoolean(binarySet[1]);
                    // Update option
                    for (int i = 0; i < optionCount; i++)
                        if (index == options[i].getIndex()) setOptionChecked(options[i], checked);
                } catch (NumberFormatException e) { e.printStackTrace(); }
            }
        }
        
    }

    /**
     * Silently assigns checked state to an option. <br>
     * <b>Note</b>: Listener is suspended prior, and resumes after
     * checked state is assigned. 
     * @param option
     * The targeted option for the checked state.
     * @param isChecked
     * Boolean value of the checked state.
     */
    private void setOptionChecked(HotspotCheckBox option, boolean isChecked) {
        // Detached so restoring does not save an answer or post events.
        option.setOnCheckedChangeListener(null);
        option.setChecked(isChecked);
        option.setOnCheckedChangeListener(this);
    }

    /**
     * Retrieves the linked style readable from the markup.
     * @param styleText
     * The style name readable from the response.
     * @return
     * The corresponding style ID.
     */
    private int parseStyle(String styleText) {
        // "radio" gives 101 and "circle" 102; null or unknown text gives 100.
        int style = 100; // default, also used for "check"
        if (!"check".equals(styleText)) {
            if ("radio".equals(styleText)) {
                style = 101;
            } else if ("circle".equals(styleText)) {
                style = 102;
            }
        }
        return style;
    }
    
}
