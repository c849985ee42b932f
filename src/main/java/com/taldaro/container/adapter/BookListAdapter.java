/*
 * Binds a list of download records to list rows, where each row shows title, author, a selection
 * overlay, a storage icon, the cover, ISBN, dates, a status label and action button, and either a
 * download bar or a reading bar. Which of these appear depends on the record's status code.
 * Selection is kept as a positional sparse array, and any change to it redraws the list. Each
 * bound download bar is stored by book id and tagged with that id, so updateProgress can reach it
 * later. Button clicks return to onClick through the content id and position stored on the button
 * at bind time.
 */
package com.taldaro.container.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taldaro.ViewerConfig;
import com.taldaro.container.check.DownloadStatusText;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.LastPageStore;
import com.taldaro.downloader.Status;
import com.taldaro.downloader.StatusButton;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.ContextBookText;
import com.taldaro.model.EventBus;
import com.taldaro.model.NameHolder;
import com.taldaro.ui.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as the click listener for every status button it binds, so all row actions are handled
 * in onClick.
 */
public class BookListAdapter extends CoverAdapter implements View.OnClickListener {
	
	/**
	 * Common scale for both bars, so a value of 250 fills a quarter of a bar.
	 */
	private static final int PROGRESS_MAX = 1000;
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<DownloadRecord> books;
	/**
	 * Holds only true entries because unselecting deletes the key, so size() equals the number of
	 * selected rows.
	 */
	private SparseBooleanArray selected;
	/**
	 * Maps a book id to the last download bar bound for it. Rows are recycled, so a stored bar may
	 * already show another book.
	 */
	private HashMap<String, ProgressBar> progressBars;
	private Drawable selectedOverlay;

	public BookListAdapter(Context context, ArrayList<DownloadRecord> books) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.books = books;
		this.selected = new SparseBooleanArray();
		this.selectedOverlay = context.getResources().getDrawable(R.drawable.semi_transparent);
		this.progressBars = new HashMap<String, ProgressBar>();
	}
	
	public void setItemSelected(int index, boolean value) {
		if (value) {
			selected.put(index, value);
		} else {
			selected.delete(index);
		}
		notifyDataSetChanged();
	}
	
	public void clearSelection() {
		// Replaces the array instead of clearing it, so an array returned earlier by
		// getSelectedPositions keeps the old selection.
		selected = new SparseBooleanArray();
		notifyDataSetChanged();
	}
	
	public int getSelectedCount() {
		return selected.size();
	}
	
	/**
	 * Returns the live array, not a copy; later calls to setItemSelected show up in it.
	 */
	public SparseBooleanArray getSelectedPositions() {
		return selected;
	}
	
	/**
	 * Walks positions in list order and ignores selected positions at or beyond the list size.
	 * Selection is by position, so after setBooks it refers to whatever record now sits at each
	 * index.
	 */
	public ArrayList<DownloadRecord> getSelectedBooks() {
		ArrayList<DownloadRecord> selectedBooks = new ArrayList<>();
		
		if (books != null) {
			for (int i = 0; i < books.size(); i++) {
				if (selected.get(i)) {
					selectedBooks.add(books.get(i));
				}
			}
		}
		
		return selectedBooks;
	}

	/**
	 * Neither redraws nor clears the selection; the caller must notify the list itself.
	 */
	public void setBooks(ArrayList<DownloadRecord> books) {
		this.books = books;
	}
	
	public void updateProgress(String contentId, int progress) {
		// A book has no entry until its row has been bound with a download bar.
		if (progressBars == null || progressBars.get(contentId) == null) {
			return;
		}
		
		ProgressBar progressBar = progressBars.get(contentId);

		Object tag = progressBar.getTag();
		// The bar may have been recycled for a different book while still mapped under this id.
		// Only a bar whose tag still equals the id is updated, so progress never lands on the
		// wrong row.
		if (tag != null && tag instanceof String && contentId.equals(tag)) {
			progressBar.setProgress(progress);
		}
	}
	
	/**
	 * Changes only the first record with a matching id and does not redraw. The new size appears
	 * on the next getView through bindDownloadProgress.
	 */
	public void setDownloadedSize(String contentId, long size) {
		for (DownloadRecord book : books) {
			if (book.bookId != null && book.bookId.equals(contentId)) {
				book.downloaded = size;
				break;
			}
		}
	}

	public void setExpiredDate(String contentId, String date) {
		for (DownloadRecord book : books) {
			if (book.bookId != null && book.bookId.equals(contentId)) {
				book.expired = date;
				break;
			}
		}
	}
	
	@Override
	public int getCount() {
		return books == null ? 0 : books.size();
	}
	
	@Override 
	public Object getItem(int position) {
		return getBook(position);
	}
	
	public DownloadRecord getBook(int position) {
		return books == null ? null : books.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadRecord book = books.get(position);

		ListViewHolder holder;
		// A new row caches its child views in a holder stored as the row's tag, and recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.container_listview_row, parent, false);
			holder = new ListViewHolder();
			holder.rowView = convertView;
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_book_cover);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_download_progress);
			holder.readingBar = (SeekBar) convertView.findViewById(R.id.pb_reading_progress);
			holder.sdcardIcon = (ImageView) convertView.findViewById(R.id.iv_sdcard);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.publisherText = (TextView) convertView.findViewById(R.id.tv_publisher);
			holder.isbnText = (TextView) convertView.findViewById(R.id.tv_isbn);
			holder.updatedText = (TextView) convertView.findViewById(R.id.tv_updated);
			holder.expiredText = (TextView) convertView.findViewById(R.id.tv_expired);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			holder.downloadButton = (StatusButton) convertView.findViewById(R.id.btn_download);
			holder.selectedWrapper = (FrameLayout) convertView.findViewById(R.id.selected_wrapper);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_book_selected);
			convertView.setTag(holder);
		}

		holder = (ListViewHolder) convertView.getTag();
		
		holder.titleText.setText(book.title);
		holder.publisherText.setText(book.author);
		holder.selectedWrapper.setForeground(selected.get(position) ? selectedOverlay : null);
		holder.selectedIcon.setVisibility(selected.get(position) ? View.VISIBLE : View.GONE);
		holder.sdcardIcon.setVisibility(book.storage == 1 ? View.VISIBLE : View.GONE);

		bindCover(holder.cover, book);
		bindIsbn(holder.isbnText, book.isbn);
		// Besides the updated date, this also sets the left margin of the expired view, so both
		// date views are laid out before bindExpired sets the expired text.
		bindUpdated(holder.updatedText, holder.expiredText, book.updated, false);
		bindExpired(holder.expiredText, book.expired, false);
		bindStatusCode(holder.statusText, holder.downloadButton, book.bookId, book.status, position);
		
		// A finished book shows only the reading bar, a book waiting to unpack shows neither bar,
		// and every other status shows the download bar.
		if (Status.DONE.hasCode(book.status)) {
			hideDownloadProgress(holder.progressBar);
			bindReadingProgress(holder.readingBar, book, position);
		} else if (Status.UNPACK.hasCode(book.status)) {
			hideDownloadProgress(holder.progressBar);
			hideReadingProgress(holder.readingBar);
		} else if (Status.UNPACKING.hasCode(book.status)) {
			bindDownloadProgress(holder.progressBar, book, position);
			hideReadingProgress(holder.readingBar);
		} else {
			bindDownloadProgress(holder.progressBar, book, position);
			hideReadingProgress(holder.readingBar);
		}

		// On this screen type the dates are shown only for finished downloads
		if (DisplayUtils.getScreenType(context) == 2) {
			// Views with empty dates were already hidden by bindUpdated and bindExpired, so this
			// block only re-shows them for finished books and hides them for all others.
			if (Status.DONE.hasCode(book.status)) {
				
				if (!TextUtils.isEmpty(book.updated) && !"null".equals(book.updated)) {
					holder.updatedText.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(book.expired) && !"null".equals(book.expired)) {
					holder.expiredText.setVisibility(View.VISIBLE);
				}
			} else {
				holder.updatedText.setVisibility(View.GONE);
				holder.expiredText.setVisibility(View.GONE);
			}
		}

		return holder.rowView;
	}
	
	@Override
	public void onClick(View view) {
		// This cast holds because the listener is attached only to status buttons in
		// bindStatusState.
		StatusButton statusButton = (StatusButton) view;

		String contentId = statusButton.getContentId();
		int position = statusButton.getIndex();

		switch (statusButton.getStatus()) {
			case REQUEST:
			case CANCELED:
			case FAILED:
				EventBus.post(new ContextBookText(getBook(position)));
				break;
			case UNPACK:
				unpackAsync(getBook(position));
				break;
			// Keeps the current progress as secondary progress, so the stopped download still
			// shows how far it got. This matches how applyProgressState draws a canceled row.
			case IN_PROGRESS: {
				ProgressBar progressBar = progressBars.get(contentId);
				if (progressBar != null) {
					progressBar.setSecondaryProgress(progressBar.getProgress());
				}
			}
				/* No break: an active download is cancelled like a pending one */
			case PENDING:
				// The button is restyled right away, before the row is rebound with a new status.
				statusButton.applyStatusStyle(Status.CANCELED);
				EventBus.post(new NameHolder(contentId));
				break;
			default:
				break;
		}
	}
	
	private void bindIsbn(TextView textView, String isbn) {
		// A null or empty ISBN hides the line instead of showing an empty label.
		if (isbn == null || isbn.equals("")) {
			textView.setVisibility(View.GONE);
			return;
		}

		textView.setText(String.format("ISBN : %s", isbn));
		textView.setVisibility(View.VISIBLE);
	}
	
	private void bindUpdated(TextView textView, TextView expiredtextView, String updated, boolean trialBook) {
		// The literal text "null" is treated the same as a missing date.
		if (!TextUtils.isEmpty(updated) && !"null".equals(updated)) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expiredtextView.getLayoutParams();
			// On non-tablet screens the expired text is moved 55dp right when an updated date is
			// present; without one its margin goes back to 0, so a recycled row does not keep the
			// old offset.
			if (!DisplayUtils.isTablet(context)) {
				params.leftMargin = DisplayUtils.dpToPx(context, 55);
			}
			expiredtextView.setLayoutParams(params);

			textView.setText(String.format("Updated : %s", updated));
			textView.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expiredtextView.getLayoutParams();
			params.leftMargin = 0;
			expiredtextView.setLayoutParams(params);

			textView.setVisibility(View.GONE);
		}
	}
	
	private void bindExpired(TextView textView, String expired, boolean trialBook) {
		if (!TextUtils.isEmpty(expired) && !"null".equals(expired)) {
			textView.setText(String.format("Expired on : %s", expired));
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
			// Redraws the hidden view.
			textView.invalidate();
		}
	}

	private void bindStatusCode(TextView statusText, StatusButton button, String contentId, int index, int position) {
		// Turns the record's status code into a Status before choosing how the label and button
		// look.
		bindStatusState(statusText, button, contentId, Status.fromCode(index), position);
	}

	private void bindStatusState(TextView statusText, StatusButton button, String contentId, Status state, int position) {
		if (state.matches(Status.DONE)) {
			statusText.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		} else if (state.matches(Status.UNPACKING)) {
			statusText.setText(DownloadStatusText.getStatusText(state));
			statusText.setVisibility(View.VISIBLE);
			button.setVisibility(View.INVISIBLE);
		} else if (state.matches(Status.UNPACK)) {
			// Unlike the default branch, this branch sets no content id; the unpack click in
			// onClick uses only the position.
			statusText.setVisibility(View.GONE);
			button.applyStatusStyle(state);
			button.setText(R.string.btn_status_unpack);
			button.setIndex(position);
			button.setOnClickListener(this);
			button.setVisibility(View.VISIBLE);
		} else {
			statusText.setText(state.getLabel());
			statusText.setVisibility(View.VISIBLE);
			button.setText(DownloadStatusText.getActionText(state));
			button.applyStatusStyle(state);
			button.setContentId(contentId);
			button.setIndex(position);
			button.setOnClickListener(this);
			button.setVisibility(View.VISIBLE);
		}
	}
	
	private void applyProgressState(ProgressBar progressBar, int progress, Status state) {
		// Waiting, failed and canceled rows show saved progress only as secondary with primary 0;
		// with progress 420 the bar shows 0 primary and 420 secondary. Unpacking switches the bar
		// to indeterminate.
		switch (state) {
			case REQUEST:
			case CANCELED:
			case FAILED:
			case PENDING:
				progressBar.setIndeterminate(false);
				progressBar.setProgress(0);
				progressBar.setSecondaryProgress(progress);
				break;
			case IN_PROGRESS:
				progressBar.setIndeterminate(false);
				progressBar.setSecondaryProgress(0);
				progressBar.setProgress(progress);
				break;
			case UNPACKING:
				progressBar.setIndeterminate(true);
				break;
			default:
				break;
		}
	}

	private void bindDownloadProgress(ProgressBar progressBar, DownloadRecord book, int position) {
		int progress = 0;
		if (book.totalSize != 0) {
			// The product is taken before dividing so small ratios are not truncated to zero:
			// 3,000,000 of 12,000,000 bytes gives 3,000,000,000 / 12,000,000 = 250. A total of
			// zero leaves the progress at 0.
			progress = (int) ((book.downloaded * PROGRESS_MAX) / book.totalSize);
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		params.height = (int) context.getResources().getDimension(R.dimen.progress_bar_height);
		params.topMargin = DisplayUtils.scaleDp(context, 4);

		// This tag is what updateProgress compares against the id before writing.
		progressBar.setTag(book.bookId);
		progressBar.setMax(PROGRESS_MAX);
		progressBar.setLayoutParams(params);
		progressBar.setVisibility(View.VISIBLE);

		applyProgressState(progressBar, progress, Status.fromCode(book.status));
		// Entries are overwritten for the same id but never removed, which is why updateProgress
		// checks the tag.
		progressBars.put(book.bookId, progressBar);
	}
	
	private void hideDownloadProgress(ProgressBar progressBar) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		// Height and margin are set to 0 so the hidden bar also gives up its space, which
		// INVISIBLE alone would not do.
		params.height = 0;
		params.topMargin = 0;
		progressBar.setLayoutParams(params);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	private void bindReadingProgress(SeekBar progressBar, DownloadRecord book, int position) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();

		int progress = readingProgress(book);
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.topMargin = DisplayUtils.scaleDp(context, 4);

		// Disabled so the reading bar only displays progress and cannot be dragged.
		progressBar.setEnabled(false);
		progressBar.setTag(book.bookId);
		progressBar.setMax(PROGRESS_MAX);
		progressBar.setProgress(progress);
		progressBar.setLayoutParams(params);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	private void hideReadingProgress(SeekBar progressBar) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		params.height = 0;
		params.topMargin = 0;
		progressBar.setLayoutParams(params);
		progressBar.setVisibility(View.INVISIBLE);
	}

	private void bindCover(ImageView coverView, DownloadRecord book) {
		// For finished books the stored bookCover is dropped before loadCover runs.
		if (Status.DONE.hasCode(book.status)) {
			book.bookCover = null;
		}

		Bitmap cover = loadCover(book);

		// With no bitmap, the view, id and path go to the three-argument bindCover, and the
		// default cover is shown in the meantime.
		if (cover == null) {
			String coverPath = coverPath(book);
			bindCover(coverView, book.bookId, coverPath);
			cover = getDefaultCover();
		}

		coverView.setImageBitmap(cover);
	}
	
	// Reading progress (0..1000) from the last read page and the number of thumbnails
	private int readingProgress(DownloadRecord book) {
		int progress = 0;
		// Each entry in the book's thumbnail folder counts as one page.
		String filesDirAddress = ViewerConfig.getBookPath(book) + "/thumbnail";
		File thumbnailDir = new File(filesDirAddress);
		
		if (thumbnailDir != null) {
			if (thumbnailDir.exists()) {
				int thumbnailCount = thumbnailDir.list().length;
				int currentcount = 0;
				if (LastPageStore.getInstance(context).existsBook(book.bookId)) {
					// The stored page is used plus one, so a stored page 49 with 200 thumbnails
					// gives 50 * 1000 / 200 = 250. A book with no stored page stays at 0.
					currentcount = LastPageStore.getInstance(context).getPage(book.bookId) + 1;
				}
				// Guards against division by zero when the thumbnail folder is empty.
				progress = thumbnailCount == 0 ? 0 : currentcount * 1000 / thumbnailCount;
			}
		}
		return progress;
	}
}
