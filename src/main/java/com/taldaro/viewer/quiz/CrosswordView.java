/*
 * Crossword quiz item: bind reads the placement rectangle and grid size, builds one CrosswordWord
 * per "question" child, and lays out a table of equal-weight cells. It hands every cell to each
 * word, so each word claims the cells it covers, and then adds a status image at each word's start
 * cell. The words hold the key and the user's letters, and this view saves their combined answer
 * and posts AnswerEnteredEvent whenever any word reports a change. Grading covers only answerable
 * words, meaning those that have a key and no hint.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.model.AnswerEnteredEvent;
import com.taldaro.viewer.quiz.util.QuizAnswerFormat;

import java.util.ArrayList;

import lib.xmlparser.LObject;

/**
 * Crossword puzzle. Empty slots are marked by a start index and length for each word in the puzzle.
 * XML Tag: {@value #TYPE}
 */
public class CrosswordView extends QuizItem implements AnswerListener {
	public static final String TYPE = "cwq";

	private CrosswordWord[] words = new CrosswordWord[0];
	private Context context;
	
	public CrosswordView(Context context, int index) {
		super(context, index);
		// Padding is cleared so the grid starts at the item's top-left corner.
		super.setPadding(0, 0, 0, 0);
		this.context = context;
		
		// Each word shows its own status image, so the item's shared icon is hidden.
		getStatusIcon().setVisibility(View.GONE);
	}

	@Override
	public void bind(LObject data) {
		super.bind(data);

		try {
			// Rect is "x,y,width,height", and each value is divided by ScreenScaler.scaleFactor;
			// for example, with factor 2, "100,40,300,300" gives position 50,20 and size 150x150.
			String rect = data.getValue("Rect");
			String[] coords = rect.split(",");
			float x = Integer.parseInt(coords[0].trim()) / ScreenScaler.scaleFactor;
			float y = Integer.parseInt(coords[1].trim()) / ScreenScaler.scaleFactor;
			int width = (int) (Integer.parseInt(coords[2].trim()) / ScreenScaler.scaleFactor);
			int height = (int) (Integer.parseInt(coords[3].trim()) / ScreenScaler.scaleFactor);
			int rowSize = Integer.parseInt(data.getValue("row_size").trim());
			int columnSize = Integer.parseInt(data.getValue("column_size").trim());

			// The words must exist before buildGrid runs, because it passes each cell to them.
			parseIndex(data);
			buildGrid(width, height, x, y, rowSize, columnSize);
			placeWords(width, height, rowSize, columnSize, x, y);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private void parseIndex(LObject data) {
		ArrayList<LObject> index = data.getChildArray("question");
		if (index != null && index.size() > 0) {
			words = new CrosswordWord[index.size()];
			for (int i = 0; i < index.size(); i++) {
				words[i] = new CrosswordWord(context, index.get(i));
			}
		}
	}
	
	private void buildGrid(int width, int height, float x, float y, int rowSize, int columnSize) {
		TableLayout table = new TableLayout(context);
		TextView[][] grid = new TextView[rowSize][columnSize];

		// The weight sum equals the row count, and each row and each cell has weight 1, so rows
		// and columns share the space evenly.
		table.setWeightSum(rowSize);
		table.setLayoutParams(new FrameLayout.LayoutParams(width, height));

		TableRow row;
		for (int rowIndex = 0; rowIndex < rowSize; rowIndex++) {
			row = new TableRow(context);
			for (int columnIndex = 0; columnIndex < columnSize; columnIndex++) {
				grid[rowIndex][columnIndex] = new TextView(context);
				grid[rowIndex][columnIndex].setLayoutParams(new TableRow.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT, 1F));

				for (CrosswordWord word : words) {
					// Every word sees every cell; addCell keeps only the cells on that word's own
					// line.
					word.addCell(grid[rowIndex][columnIndex], columnIndex, rowIndex);
				}

				row.addView(grid[rowIndex][columnIndex]);
			}
			row.setLayoutParams(new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1F));
			table.addView(row);
		}

		// The item itself moves to the rectangle's position, and the table fills it.
		setX(x);
		setY(y);
		addView(table);
	}

	private void placeWords(int width, int height, int rowSize, int columnSize, float x, float y) {
		if (words != null && words.length > 0) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			ImageView view;
			float left, top;
			// Cell size uses integer division; for example, a width of 150 over 10 columns gives
			// 15, so a word starting at column 3 gets its image at left 45.
			int cellWidth = width / columnSize;
			int cellHeight = height / rowSize;
			for (CrosswordWord word : words) {
				view = new ImageView(context);
				left = word.getStartColumn() * cellWidth;
				top = word.getStartRow() * cellHeight;
				view.setX(left);
				view.setY(top);
				view.setLayoutParams(lp);
				addView(view);
				// The second value is item y plus top plus one cell height, which is the bottom
				// edge of the word's first row; the word hands it on to its input popup.
				word.bind(view, cellHeight + y + top, this);
			}
		}
	}
	
	@Override
	public void setAnswerText(String answerText) {
		QuizAnswerFormat.restoreSlots(answerText, words);
	}

	@Override
	public void reset() {
		super.reset();
		if (words != null && words.length > 0) {
			for (CrosswordWord word : words) {
				word.reset();
			}
		}
	}

	@Override
	public String getAnswerText() {
		return QuizAnswerFormat.serializeSlots(words);
	}

	@Override
	public void loadKey() {
		// words store their individual keys, and do not need to be loaded again.
	}

	@Override
	public boolean isGraded() {
		// The puzzle is graded as soon as one word is answerable, so a puzzle made only of hinted
		// or keyless words is never graded.
		boolean graded = false;
		for (CrosswordWord word : words) {
			if (word.isAnswerable()) {
				graded = true;
				break;
			}
		}
		return graded;
	}

	@Override
	public boolean isCorrect() {
		boolean correct = true;
		// There is no break, so every answerable word is checked and updates its status image even
		// after a wrong one is found.
		for (CrosswordWord word : words) {
			if (word.isAnswerable() && !word.checkAnswer()) {
				correct = false;
			}
		}
		return correct;
	}

	@Override
	public void onAnswer(String answer) {
		// The answer argument is unused; the whole puzzle is serialized again from all of its
		// words.
		saveAnswer(QuizAnswerFormat.serializeSlots(words));
		EventBus.post(new AnswerEnteredEvent());
	}
}
