/*
 * Multiple-choice quiz item whose popup shows one ToggleButton per choice, with state images built
 * from the quiz resources using ChoiceType and the choice position. bind reads the choice count
 * from ChoiceNum and, for a graded item, loads the key from the 1-based Answer list. The selection
 * lives in `selected`, which setAnswerText, the toggle listener, detachOverlay and isCorrect all
 * share. A key with one entry makes the popup close on the first check; otherwise a submit button
 * closes it. Closing the popup either saves the chosen indices or clears the stored answer, and
 * then refreshes the label.
 */
package com.taldaro.viewer.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taldaro.model.EventBus;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.ui.DrawableUtils;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.model.AnswerEnteredEvent;
import com.taldaro.viewer.quiz.util.QuizAnswerFormat;
import com.taldaro.viewer.quiz.util.QuizViewUtils;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds2;

import lib.xmlparser.LObject;

/**
 * Multiple choice question with ToggleButtons for selections.
 * XML Tag: {@value #TYPE}
 */
public class ToggleChoiceView extends QuizItem implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PopupOpener {
	public static final String TYPE = "mcq";
	public static final String CHOICE_TYPE_KEY = "ChoiceType";
	public static final String CHOICE_NUM_KEY = "ChoiceNum";

	// Upper bound for the side of a toggle, in pixels
	private static final int MAX_SIZE = 150;

	private int choiceCount;
	private String choiceType;
	private boolean[] correctAnswers;
	private boolean[] selected;
	private boolean singleAnswer = false;

	private Context context;
	private TextView textView;

	public ToggleChoiceView(Context context, int index, int width, int height) {
		super(context, index);
		this.context = context;
		
		textView = (TextView) QuizViewUtils.createAnswerView(context, TYPE, width, height);
		addView(textView);
		
		setOnClickListener(this);
		setBackgroundResource(QuizViewUtils.getLayoutResId());
	}

	@Override
	public void bind(LObject data) {
		super.bind(data);

		try {
			String numString = this.getData().getValue(CHOICE_NUM_KEY);
			choiceType = getData().getValue(CHOICE_TYPE_KEY);
			// A missing or empty ChoiceNum gives zero choices; a non-number skips the array
			// allocation.
			choiceCount = numString != null && !numString.equals("") ? Integer.parseInt(numString) : 0;
			selected = new boolean[choiceCount];
			correctAnswers = new boolean[choiceCount];
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// The key is loaded only for graded items; otherwise correctAnswers stays all false.
		if (isGraded()) {
			loadKey();
		}
	}

	@Override
	public void setAnswerText(String text) {
		String[] temp = text.split(",");
		try {
			for (String value : temp) {
				if (value != null && !value.equals("")) {
					// Entries are 1-based, so "2,3" sets selected[1] and selected[2].
					selected[Integer.parseInt(value) - 1] = true;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		textView.setText(QuizAnswerFormat.formatLabels(choiceType, selected));
	}

	@Override
	public String getAnswerText() { 
		return QuizAnswerFormat.joinTrueIndices(selected);
	}
	
	@Override
	public void loadKey() {
		try {
			String data = this.getData().getValue("Answer");
			if (data == null) {
				return;
			}
			String[] answers = data.split(",");
			int index;
			for (String answer : answers) {
				index = Integer.parseInt(answer.trim()) - 1;
				// Entries out of range, such as 0 or a value above ChoiceNum, are skipped.
				if (correctAnswers != null && correctAnswers.length > index && index >= 0) {
					correctAnswers[index] = true;
				}
			}

			// This counts every listed entry, including skipped ones; for example, "2" gives
			// single-answer mode and "1,3" gives multi-select.
			singleAnswer = answers != null && answers.length == 1;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isCorrect() {
		boolean correct = true;
		// Every position must match the key, whether checked or not.
		for (int i = 0; i < choiceCount; i++) {
			if (correctAnswers[i] != selected[i]) {
				correct = false;
				break;
			}
		}
		return correct;
	}

	@Override
	public void reset() {
		super.reset();
		selected = new boolean[choiceCount];
		textView.setText("");
	}

	@Override
	public boolean isGraded() {
		return isScorable() ? isScoredCorrect() : true;
	}

	// Events
	@Override
	public void onClick(View view) {
		openPopup();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// The tag holds the 0-based position set in addToggles.
		int index = ((Integer) button.getTag()).intValue();
		selected[index] = checked;

		// Single-answer mode replaces the array so that only this choice stays selected, then
		// closes the popup, which saves the answer.
		if (singleAnswer && checked) {
			selected = new boolean[choiceCount];
			selected[index] = checked;
			detachOverlay();
		}
	}

	// Methods
	@Override
	@SuppressLint("InflateParams")
	public void openPopup() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View popup = inflater.inflate(LayoutIds2.toggle_choice_popup, null);
		LinearLayout buttonHolder = (LinearLayout) popup.findViewById(IdRes.button_holder);

		// Tags the popup with this item's index.
		popup.setTag(getIndex());
		popup.findViewById(IdRes.popup_background).setOnTouchListener(new ToggleTouchListener(this));

		addToggles(buttonHolder);

		if (!singleAnswer) {
			// Several answers are allowed, so they are confirmed with a button
			addSubmitButton(buttonHolder);
		}
		
		// Blanks the status icon while the answer is being edited.
		super.getStatusIcon().setImageResource(DrawableIds.blank);
		super.attachOverlay(popup);
	}

	@Override
	public void detachOverlay() {
		super.detachOverlay();
		// Saves only when at least one choice is selected; otherwise the stored answer is cleared.
		if (QuizViewUtils.hasAnyTrue(selected)) {
			super.saveAnswer(QuizAnswerFormat.joinTrueIndices(selected));
		} else {
			super.clearStoredAnswer();
		}
		textView.setText(QuizAnswerFormat.formatLabels(choiceType, selected));

		// Posts AnswerEnteredEvent only when isGraded holds.
		if (isGraded()) {
			EventBus.post(new AnswerEnteredEvent());
		}
	}

	private void addToggles(LinearLayout parent) {
		// The side is the pixel value for 65 dp, capped by MAX_SIZE; for example, a 195 px result
		// is cut to 150.
		int dimension = Math.min(DisplayUtils.dpToPx(context, 65), MAX_SIZE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dimension, dimension);
		lp.setMargins(5, 5, 5, 5);

		ToggleButton toggle;
		StateListDrawable drawable;
		for (int i = 0; i < choiceCount; i++) {
			// Each toggle's state images are built from the choice type and its 0-based position.
			drawable = DrawableUtils.createNumberedStateDrawable(context, ResourceLoader.QUIZ_PATH, choiceType, i);
			toggle = new ToggleButton(context);
			toggle.setTag(Integer.valueOf(i));
			toggle.setBackgroundDrawable(drawable);
			// The listener is attached after restoring a selection, so opening does not run
			// through onCheckedChanged.
			if (selected[i]) {
				toggle.setChecked(true);
			}
			toggle.setOnCheckedChangeListener(this);
			parent.addView(toggle, lp);
		}
	}

	@SuppressLint("InflateParams")
	private void addSubmitButton(LinearLayout parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		Button button = (Button) inflater.inflate(LayoutIds2.submit_button, parent, false);
		button.setOnClickListener(new ToggleClickListener(this));
		parent.addView(button);
	}
}
