/*
 * Builds a page's quiz questions as child views, restores their saved answers and posts the page's
 * quiz state on the event bus. While attached it handles bus events. Check grades and records
 * every graded question on a visible page. Clear resets the questions and can offer an undo toast,
 * and an undo restores answers cached just before the clear. The database writes in each handler
 * are wrapped in one AnswerDao transaction.
 */
package com.taldaro.viewer.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.taldaro.database.AnswerDao;
import com.taldaro.database.QuizAnswer;
import com.taldaro.model.EventBus;
import com.taldaro.popup.ActivityToast;
import com.taldaro.popup.UndoToast;
import com.taldaro.swipe.StateForwarder;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.CheckAnswersEvent;
import com.taldaro.viewer.model.ClearAnswersEvent;
import com.taldaro.viewer.model.OriginPoint;
import com.taldaro.viewer.model.SizeHolder;
import com.taldaro.viewer.quiz.QuizItem;
import com.taldaro.viewer.quiz.util.QuizViewFactory;
import com.taldaro.viewer.res.DimenIds;
import com.taldaro.viewer.res.LayoutIds;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public class QuizLayer extends PageLayer{
    public static final int QUIZ_NONE = -1;
    public static final int QUIZ_ONE = 1;
    public static final int QUIZ_TWO = 2;
    public static final int QUIZ_THREE = 3;
    private static final String CANCEL_TOAST_TAG = "quizcanceltoast";
	
    private boolean showCancelToast = false;
    PageRenderer renderer;
	/**
	 * Answer text by question index, snapshotted before a clear so it can be restored; null until
	 * the first snapshot or detach, after which clearCache leaves an empty array.
	 */
	private SparseArray<String> cachedAnswers;
	/**
	 * Counts the quiz entries on the page, including any whose view could not be created.
	 */
	private int questionCount = 0;
    public QuizLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
        renderer = PageRenderer.getInstance(context);
		showCancelToast = context.getResources().getBoolean(LayoutIds.quiz_cancel_toast_enabled);
    }

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clearCache();
		EventBus.unregister(this);
	}
	
	@Override
	public void setPage(int page) {
		// Rebuilding only on a page change or after clearViews keeps questions from doubling. The
		// state is posted after the views exist because it reads them.
		if (getPage() != page || isCleared()){
			super.setPage(page);
			addQuizViews(page);
			postQuizState();
		}
	}
	
	private void addQuizViews(int page){
		ArrayList<LObject> quizzes = PageInfo.getQuizzes(page);
		questionCount = (quizzes != null)? quizzes.size() : 0;
		if(quizzes != null && quizzes.size() > 0){
			Context context = getContext();
			SparseArray<QuizAnswer> answers = AnswerDao.getInstance(context).getQuizAnswers(ViewerConfig.bookId, page);
			for(LObject quiz : quizzes) {
				QuizItem childView = QuizViewFactory.createQuizView(context, this, quiz, page);
				// Saved answers are matched by the entry's parsed index, so a view is restored
				// only if a stored answer has that index.
				int index = QuizViewFactory.parseIndex(quiz);
				if (childView != null) {
					if (answers  != null && answers.get(index) != null) {
						QuizViewFactory.applyQuizState(childView, answers.get(index));
					}
					addView(childView);
				}
			}
		}
	}
	
	private void postQuizState(){
        // QUIZ_NONE for a page with no questions, QUIZ_ONE if any graded question is unanswered,
        // QUIZ_THREE otherwise. It is posted with the zero-based page, so page 4 posts 3.
        int quizState = QUIZ_NONE;
		if(questionCount > 0){
			quizState = QUIZ_THREE;
	        for(int i=0; i<getChildCount(); i++){
	            if(getChildAt(i) instanceof QuizItem){
	            	QuizItem cv = (QuizItem)getChildAt(i);
	            	if(cv.isGraded()){
		            	if( ! cv.isAnswered()){
		            		quizState = QUIZ_ONE;
		            	}
	            	}
	            }
	        }
		}
        int page = getPage()-1;
        EventBus.post(new SizeHolder(page, quizState));
	}
	
	private boolean isPageVisible(int page){
		return renderer != null && renderer.isPageVisible(page);
	}
	
	/**
	 * The toast's listener reaches QuizPositionListener through a StateForwarder with a fixed tag.
	 * Answers are cached whether or not the toast is shown.
	 */
	private void showCancelToastMessage(){
		if(!ActivityToast.isToastSuppressed() ){
			Context c = getContext();
			UndoToast au = new UndoToast(c);
			au.setTitle(c.getString(DimenIds.quiz_cancel_title));
			au.setMessage(c.getString(DimenIds.quiz_cancel_message));
			au.setDuration(4500);
			QuizPositionListener quizListener = new QuizPositionListener(this);
			au.setListener(new StateForwarder(CANCEL_TOAST_TAG, quizListener));
			au.show();
		}
		
		cacheAnswers();
	}

	/**
	 * Starts from an empty cache, then stores every question's current text by its index.
	 */
	private void cacheAnswers() {
		clearCache();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			if (v != null && v instanceof QuizItem) {
				QuizItem qItem = (QuizItem) v;
				if (qItem != null) {
					cachedAnswers.put(qItem.getIndex(), qItem.getAnswerText());
				}
			}
		}
	}
	
	private void clearCache(){
		if (cachedAnswers != null && cachedAnswers.size() > 0) {
			cachedAnswers.clear();
			cachedAnswers = null;
		}
		cachedAnswers = new SparseArray<String>();
	}
	@Subscribe
	public void restoreCachedAnswers(OriginPoint point){
		int page = getPage() - 1;
		if (page == point.left || page == point.top) {
			if (cachedAnswers != null) {
				AnswerDao.getInstance(getContext()).beginTransaction();
				int childCount = getChildCount();
				for (int i = 0; i < childCount; i++) {
					if (getChildAt(i) instanceof QuizItem) {
						QuizItem qItem = (QuizItem) getChildAt(i);
						String cachedAnswer = cachedAnswers.get(qItem.getIndex());
						if (qItem != null && cachedAnswer != null && !cachedAnswer.equals("")) {
							qItem.setAnswerText(cachedAnswer);
							qItem.saveAnswer(cachedAnswer);
						}
					}
				}
				AnswerDao.getInstance(getContext()).endTransaction(true);
			}
		}
	}
	
	@Subscribe
	public void checkAnswer(CheckAnswersEvent event){
		// Only a page the renderer shows acts, so layers that are off screen ignore the check.
		if(isPageVisible(getPage()-1)){
			AnswerDao.getInstance(getContext()).beginTransaction();
	        for(int i=0; i<getChildCount(); i++){
	            if(getChildAt(i) instanceof QuizItem){
	            	QuizItem cv = (QuizItem)getChildAt(i);
	            	if(cv.isGraded()){
	                	cv.showResult();
	                	cv.recordResult(true);
	            	}
	            }
	        }
			AnswerDao.getInstance(getContext()).endTransaction(true);
		}
	}
	
	@Subscribe
	public void clearAnswer(ClearAnswersEvent event){
		if(isPageVisible(getPage()-1)){
			AnswerDao.getInstance(getContext()).beginTransaction();
			// With the toast enabled, answers are cached before the reset so the undo has
			// something to restore; the quiz state is posted again afterward.
			if(showCancelToast){
				showCancelToastMessage();
			}
	        for(int i=0; i<getChildCount(); i++){
	            if(getChildAt(i) instanceof QuizItem){
	            	QuizItem cv = (QuizItem)getChildAt(i);
	            	cv.reset();
	            }
	        }
			AnswerDao.getInstance(getContext()).endTransaction(true);
			invalidate();
			postQuizState();
		}
	}
}
