/*
 * Multiple-choice quiz item: tapping the view opens a popup with one checkbox per "custom" child
 * of its data, and closing the popup saves the selected indices and shows the chosen texts. bind
 * must run first, since it creates the arrays that every other method uses, and then calls loadKey
 * to fill the choice texts and the key. The selection lives in `selected`, which setAnswerText,
 * the checkbox listener, detachOverlay and isCorrect all share. When exactly one choice is
 * correct, checking a box drops the other selections and closes the popup at once.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.AnswerEnteredEvent;
import com.taldaro.viewer.quiz.util.QuizAnswerFormat;
import com.taldaro.viewer.quiz.util.QuizViewUtils;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds;
import com.taldaro.viewer.res.LayoutIds2;

import java.util.ArrayList;

import lib.xmlparser.LObject;

/**
 * Multiple choice question with CheckBoxes for selections.
 * XML Tag: {@value #TYPE}
 */
public class CheckBoxChoiceView extends QuizItem implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PopupOpener {
	public static final String TYPE = "mcq";

	private String[] choices;
	private boolean[] correctAnswers;
	private boolean[] selected;
	private int choiceCount;
	private boolean singleAnswer = false;
	private boolean useButtonDrawable = false;

	private Context context;
	private TextView textView;
	
	public CheckBoxChoiceView(Context context, int index, int width, int height) {
		super(context, index);
		this.context = context;
		// Read once from a resource flag; when true, addCheckBoxes gives each checkbox a blank
		// button drawable.
		useButtonDrawable = context.getResources().getBoolean(LayoutIds.use_button_drawable);

		textView = (TextView) QuizViewUtils.createAnswerView(context, TYPE, width, height);
		addView(textView);

		// Tapping anywhere on the item opens the popup.
		setOnClickListener(this);
		setBackgroundResource(QuizViewUtils.getLayoutResId());
	}

	@Override
	public void bind(LObject data) {
		super.bind(data);

		try {
			ArrayList<LObject> choiceArray = this.getData().getChildArray("custom");
			if (choiceArray != null && choiceArray.size() > 0) {
				choiceCount = choiceArray.size();
				selected = new boolean[choiceCount];
				correctAnswers = new boolean[choiceCount];
				choices = new String[choiceCount];
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// loadKey writes into the arrays just allocated, so it must follow the sizing step.
		loadKey();
	}

	@Override
	public void setAnswerText(String text) {
		// The text holds 1-based indices separated by commas, so "1,3" sets selected[0] and
		// selected[2]; an index past the end is ignored, and a non-number stops the loop at that
		// entry.
		String[] temp = text.split(",");
		try {
			for (String value : temp) {
				if (value != null && !value.equals("")) {
					int index = Integer.parseInt(value) - 1;
					if (selected.length > index) {
						selected[index] = true;
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		textView.setText(getSelectedText());
	}

	@Override
	public String getAnswerText() {
		return QuizAnswerFormat.joinTrueIndices(selected);
	}

	@Override
	public void loadKey() {
		try {
			ArrayList<LObject> choiceArray = this.getData().getChildArray("custom");
			int trueCount = 0;
			if (choiceArray != null && choiceArray.size() > 0) {
				for (int index = 0; index < choiceArray.size(); index++) {
					// A choice counts as correct only when its answer attribute is exactly "Y".
					correctAnswers[index] = "Y".equals(choiceArray.get(index).getValue("answer"));
					choices[index] = choiceArray.get(index).value;
					if (correctAnswers[index]) {
						trueCount++;
					}
				}
			}

			// Exactly one correct choice turns on single-answer behaviour in onCheckedChanged;
			// zero or several correct choices keep the popup multi-select.
			singleAnswer = trueCount == 1;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isCorrect() {
		boolean correct = true;
		// Every choice must match the key, whether checked or not; for example, key {true,false}
		// against selection {true,true} fails at index 1.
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
		// A fresh all-false array clears the selection.
		selected = new boolean[choiceCount];
		textView.setText("");
	}

	@Override
	public boolean isGraded() {
		// An item that isn't scorable always counts as graded.
		return isScorable() ? isScoredCorrect() : true;
	}

	// Events
	@Override
	public void onClick(View view) {
		openPopup();
	}

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
		// The tag holds the 0-based choice index set in addCheckBoxes.
		int index = (Integer) checkbox.getTag();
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
	public void openPopup() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View popup = inflater.inflate(LayoutIds2.checkbox_choice_popup, null);
		LinearLayout checkboxHolder = (LinearLayout) popup.findViewById(IdRes.checkbox_holder);

		// Tags the popup with this item's index.
		popup.setTag(getIndex());
		popup.findViewById(IdRes.close_button).setOnClickListener(new CheckBoxClickListener(this));
		popup.findViewById(IdRes.popup_background).setOnTouchListener(new CheckBoxTouchListener(this));

		addCheckBoxes(checkboxHolder);
		// Blanks the status icon while the answer is being edited.
		super.getStatusIcon().setImageResource(DrawableIds.blank);
		super.attachOverlay(popup);
	}

	@Override
	public void detachOverlay() {
		super.detachOverlay();
		// An empty selection clears the stored answer instead of saving an empty value.
		if (TextUtils.isEmpty(QuizAnswerFormat.joinTrueIndices(selected))) {
			super.clearStoredAnswer();
		} else {
			super.saveAnswer(QuizAnswerFormat.joinTrueIndices(selected));
		}
		textView.setText(getSelectedText());

		// Posts AnswerEnteredEvent only when isGraded holds.
		if (isGraded()) {
			EventBus.post(new AnswerEnteredEvent());
		}
	}
	
	/**
	 * The listener is attached after setChecked, so restoring a checked box does not run through
	 * onCheckedChanged (which would save and close the popup while it opens).
	 */
	private void addCheckBoxes(LinearLayout parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		CheckBox checkbox;
		for (int index = 0; index < choiceCount; index++) {
			checkbox = (CheckBox) inflater.inflate(LayoutIds2.checkbox_choice_item, parent, false);
			checkbox.setTag(index);
			checkbox.setText(choices[index]);
			checkbox.setChecked(selected[index]);
			checkbox.setOnCheckedChangeListener(this);

			if (useButtonDrawable) {
				checkbox.setButtonDrawable(DrawableIds.blank);
			}

			parent.addView(checkbox);
		}
	}

	private String getSelectedText() {
		String text = ""; 
		for (int i = 0; i < choiceCount; i++) {
			if (selected[i]) {
				// Joins the chosen texts in index order with ", "; for example, choices A,B,C with
				// 0 and 2 selected give "A, C".
				if (!"".equals(text)) {
					text += ", ";
				}
				text += choices[i];
			}
		}
		return text;
	}
}
