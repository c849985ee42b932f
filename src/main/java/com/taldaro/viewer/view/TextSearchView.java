/*
 * Sliding search panel that searches the book's notes in the database, the page text loaded at
 * construction, or both. It returns NoteSnippet lists in which page hits carry a zero-based page
 * and a short excerpt. A global layout listener is registered on construction and removed on
 * detach or on request.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.taldaro.database.NoteSnippet;
import com.taldaro.database.NoteStore;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.SearchPages;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public abstract class TextSearchView extends SlidingPanel {

	private static final int DEFAULT_DELAY = 150;
	private ArrayList<LObject> textLines ;

	/**
	 * The same listener instance must be passed to remove, so it is kept in a field.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

	public TextSearchView(Context context, AttributeSet attr) {
		super(context, attr);
		// watch global layout changes
		this.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		// Page text is read once here; a null list makes searchText return no hits.
		textLines = SearchPages.getPages() ;	
	}
	
	public void showResultItem(View child, int direction) {
		super.attachTo(child, direction, IdRes.search_panel, -1);		
	}


	public void showSearchItem(View child, int direction, boolean isLast) {
		// Only the last item gets the resolved tag id; the others get -1.
		int name = isLast? resolveFieldId( "search_tag" ) : -1;
		super.attachTo(child, direction, IdRes.search_panel, name);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow() ;
		this.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
	}
	
	protected void removeLayoutListener() {
		this.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
	}
	
	protected ArrayList<NoteSnippet> searchBooks(String query) {
		return NoteStore.getInstance(getContext()).getNoteTextsForBook(
				ViewerConfig.bookId, query, 1);
	}
	
	protected ArrayList<NoteSnippet> searchText(String query) {
		ArrayList<NoteSnippet> notes = new ArrayList<NoteSnippet>();

		// A resource flag decides whether matching lowers the case of both the line and the query.
		boolean isCaseInsensitive = getResources().getBoolean(LayoutIds.search_ignore_case);
		
		if (textLines == null || query == null) {
			return notes;
		}
		
		for (LObject lobj : textLines) {
			// Line breaks are removed so that a query can match across them, and excerpt offsets
			// refer to the joined string.
			String str = lobj.value.replace("\n", "");;
			int found = -1;

			if (isCaseInsensitive) {
				found =  (str != null ? str.toLowerCase().indexOf(query.toLowerCase()) : -1);
			} else {
				found =  (str != null ? str.indexOf(query) : -1);
			}

			if (found < 0)
				continue;
			
			// The excerpt spans up to 15 characters on each side of the match start. Example: a
			// match at 40 in a 100-character line gives 25 to 55; a match at 5 clamps start to 0.
			int start =  (found - 15 > 0 ? found - 15 : 0);
			int end = (found + 15 < str.length() ? found + 15 : str.length());
			
			NoteSnippet s = new NoteSnippet();
			// Type 100 is the same code that search uses for page-text mode.
			s.type = 100;
			// The "num" child holds a one-based page number, so 12 becomes index 11; non-numeric
			// text throws NumberFormatException.
			s.page = Integer.parseInt(lobj.getChildObject("num").value) - 1;
			s.noteText = str.substring(start, end) + "...";
			notes.add(s);
		}
		
		return notes;

	}


	protected ArrayList<NoteSnippet> search(int mode, String query) {
		ArrayList<NoteSnippet> notes = new ArrayList<NoteSnippet>();
		
		// Guards the empty query, which would otherwise match every line in searchText, since
		// indexOf("") returns 0.
		if (query == null || query.equals(""))
			return notes;

		// 101 searches notes, 100 searches page text, 102 both
		if (mode == 101 || mode == 102)
			notes.addAll(searchBooks(query));

		if (mode == 100 || mode == 102)
			notes.addAll(searchText(query));
		
		return notes;
	}
}
