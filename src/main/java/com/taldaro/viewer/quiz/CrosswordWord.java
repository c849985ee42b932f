/*
 * One word of a crossword, built from an XML child that gives the key, direction, start cell,
 * length, index and hint flag. It collects its TextView cells from the grid through addCell and
 * edits them through an input popup opened when a cell is tapped. bind must come after every
 * addCell call, because showHints writes into the cells. The popup's callback fills the cells and
 * notifies the owning listener, and checkAnswer compares case-insensitively and sets the status
 * image.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldaro.util.RangeUtils;
import com.taldaro.viewer.quiz.util.QuizInputPopup;
import com.taldaro.viewer.res.DrawableIds;

import lib.xmlparser.LObject;

public class CrosswordWord implements View.OnClickListener, PopupOpener {
	private static final int DIRECTION_VERTICAL = 1;
	private static final int DIRECTION_HORIZONTAL = 2;
	
	private String answer;
	private String userAnswer;
	private int length;
	private int startRow;
	private int startColumn;
	private int direction;
	private int index;
	private boolean hint;
	private boolean answered;
	private float scale;
	private Context context;
	private ImageView statusImage;
	private TextView[] cells;
	private AnswerListener listener;
	
	public CrosswordWord(Context context, LObject data) {
		this.context = context;
		answer = data.getValue("answer");
		// Any direction other than "V" counts as horizontal.
		direction = "V".equals(data.getValue("direction")) ? DIRECTION_VERTICAL : DIRECTION_HORIZONTAL;
		try {
			startColumn = Integer.parseInt(data.getValue("start_column").trim());
			startRow = Integer.parseInt(data.getValue("start_row").trim());
			length = Integer.parseInt(data.getValue("length").trim());
			index = Integer.parseInt(data.getValue("index").trim());
			// A non-number stops parsing at that field, so the fields after it stay at 0.
			hint = Boolean.parseBoolean(data.getValue("hint").trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Without a positive length, the cells array stays null.
		if (length > 0) {
			cells = new TextView[length];
		}
	}

	public void bind(ImageView statusImage, float scale, AnswerListener listener) {
		this.statusImage = statusImage;
		this.scale = scale;
		this.listener = listener;
		showHints();
	}

	public void addCell(TextView cell, int x, int y) {
		switch (direction) {
			case DIRECTION_VERTICAL:
				// A vertical word takes cells in its start column from startRow through
				// startRow+length-1, and slot y-startRow maps them; for example, with start row 2,
				// row 3 lands in slot 1.
				if (startColumn == x && RangeUtils.isInRange(startRow, y, startRow + length - 1)) {
					cells[y - startRow] = cell;
					styleCell(cell);
				}
				break;
			case DIRECTION_HORIZONTAL:
				if (startRow == y && RangeUtils.isInRange(startColumn, x, startColumn + length - 1)) {
					cells[x - startColumn] = cell;
					styleCell(cell);
				}
				break;
		}
	}
	
	public int getIndex() {
		return index;
	}

	public int getStartColumn() {
		return startColumn;
	}

	public int getStartRow() {
		return startRow;
	}
	
	public void showHints() {
		if (hint) {
			for (int i = 0; i < length; i++) {
				// Hint letters come from the key, one character per cell.
				cells[i].setHint(String.valueOf(answer.charAt(i)));
			}
		}
	}
	
	public void hideHints() {
		if (hint) {
			for (int i = 0; i < length; i++) {
				cells[i].setHint("");
			}
		}
	}
	
	// Methods
	public void fill(String answer, boolean completedOnly) {
		userAnswer = answer;
		for (int i = 0; i < length; i++) {
			// Extra characters beyond the word length are dropped; for a short answer the
			// remaining cells are blanked, or left as they are when completedOnly is true.
			if (i < answer.length()) {
				cells[i].setText(String.valueOf(answer.charAt(i)));
			} else if (!completedOnly) {
				cells[i].setText("");
			}
			// Clears the highlight that onClick sets.
			cells[i].setSelected(false);
		}
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public boolean checkAnswer() {
		boolean correct = isCorrect();
		statusImage.setImageResource(correct ? DrawableIds.icon_correct : DrawableIds.icon_incorrect);
		answered = true;
		return correct;
	}

	public void reset() {
		fill("", false);
		statusImage.setImageResource(DrawableIds.blank);
		answered = false;
	}
	
	public boolean isCorrect() {
		// Empty input is never correct, and the comparison ignores case.
		return !TextUtils.isEmpty(userAnswer) && userAnswer.equalsIgnoreCase(answer);
	}

	public boolean isAnswerable() {
		// Hinted words show their key, so they are left out of grading.
		return !TextUtils.isEmpty(answer) && !hint;
	}
	
	public boolean isAnswered() {
		return answered;
	}

	private void styleCell(TextView cell) {
		if (cell != null) {
			cell.setPadding(0, 0, 0, 0);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F);
			cell.setBackgroundResource(DrawableIds.crossword_cell);
			cell.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View view) {
		openPopup();

		// Highlights the whole word while the popup is open.
		for (TextView cell : cells) {
			cell.setSelected(true);
		}
		
		// Editing clears the shown result until checkAnswer runs again.
		if (statusImage != null) {
			statusImage.setImageResource(DrawableIds.blank);
			answered = false;
		}
	}
	
	// Methods
	@Override
	public void openPopup() {
		QuizInputPopup.show(context, userAnswer, scale, new WordAnswerCallback(this));
	}

	final void notifyListener() {
		if (listener != null) {
			// Passes the key, not the user's text.
			listener.onAnswer(answer);
		}
	}

}
