/*
 * Runs the access-code side of the store. It loads each redeemed code's content list from the
 * server, caches it, and shows it as a pager with one page per category. Dialogs let the user
 * switch codes, pick categories, delete codes, search and order contents. loadCurrent is the main
 * entry point: it takes the code at accessCodeIndex and either draws it from cache or fetches it,
 * and ContentLoadCallback draws fetched replies. Listener classes in this package write
 * accessCodeIndex, categoryId and the views directly and call back in here.
 */
package com.taldaro.container.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldaro.api.ResponseParser;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.container.check.ContentListTask;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.container.holder.ContentLabel;
import com.taldaro.container.holder.IndexedLabel;
import com.taldaro.container.holder.Position;
import com.taldaro.container.holder.ShowDownloadDialogEvent;
import com.taldaro.container.store.AccessCodeDialog;
import com.taldaro.container.store.CategoryDialog;
import com.taldaro.container.store.OnCodeRedeemedListener;
import com.taldaro.container.store.adapter.CategoryPagerAdapter;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.store.ProductDetailDialog;
import com.taldaro.store.ProductListDialog;
import com.taldaro.store.base.StoreBaseActivity;
import com.taldaro.view.LockableViewPager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Controller class for the product store functions.
 * 
 */
public class StoreController extends StoreBaseActivity implements View.OnClickListener, OnCodeRedeemedListener {
	
    private int pageIndex = 0;
    
	private AccessCodeDialog enterCodeDialog;
	private ProductListDialog accessCodeDialog;
	private CategoryDialog categoryDialog;
	private ProductDetailDialog downloadDialog;
	
	private ArrayList<String> pendingDeletes;
	
    /**
     * Position of the shown code among the stored sections; it falls back to 0 whenever sections
     * are removed.
     */
    int accessCodeIndex = 0;
    /**
     * Index into the current code's category list; -1 means none chosen, and updateCategoryText
     * turns it into 0.
     */
    int categoryId = -1;    
	String currentAccessCode;    
    
    LockableViewPager contentPager;
	private CategoryPagerAdapter pagerAdapter;
	
	// contents of each access code, grouped by category id
	static HashMap<String, SparseArray<ArrayList<Content>>> cachedContents;
	
	View categoryWrapper;
	private TextView accessCodeText;
	private TextView categoryText;
	Context context;
	private RelativeLayout controlPanel;
	
	/**
	 * Kept so markBackground can cancel the list load and markForeground can tell that it was cut
	 * off.
	 */
	private ContentListTask loadTask;
	private final static int CODE_1100 = 1100;
	private SearchResultGrid searchGrid;
	
	public StoreController(Activity activity, Bundle savedState, int selectedIndex) {
		super(activity);
		this.context = activity;
		searchGrid = new SearchResultGrid(activity);
		
		pendingDeletes = new ArrayList<String>();		
        if(cachedContents == null)
            cachedContents = new HashMap<String,SparseArray<ArrayList<Content>>>();

		// Saved state takes precedence over selectedIndex; with no saved category, categoryId
		// stays -1.
		if(savedState != null) {
            accessCodeIndex = savedState.getInt("index_of_access_code", 0);
            categoryId = savedState.getInt("category_id", -1);
		}
        else
        	accessCodeIndex = selectedIndex;

		pagerAdapter = new CategoryPagerAdapter(context);
		contentPager = (LockableViewPager) activity.findViewById(R.id.access_code_grid);
		contentPager.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		contentPager.setOnPageChangeListener(new AccessCodePageChangeListener(this));
		contentPager.setAdapter(pagerAdapter);
		controlPanel = (RelativeLayout) activity.findViewById(R.id.store_control_panel);
		activity.findViewById(R.id.tv_access_code_go).setOnClickListener(this);

		categoryWrapper = activity.findViewById(R.id.class_category_wrapper);
		accessCodeText = (TextView) activity.findViewById(R.id.tv_store_accesscode);
		categoryText = (TextView) activity.findViewById(R.id.tv_store_category);
		accessCodeText.setOnClickListener(this);
		categoryText.setOnClickListener(this);
		loadCurrent();
	}
	
	/** 
	 * Clear all cache storage.
	 */
    public void clearAll() {
		// The grouped cache is static and outlives this instance, so it is cleared here together
		// with the base caches.
		getContentCache().clear();
		getCategoryCache().clear();
    	cachedContents.clear();
    }

	/**
	 * Make this activity show up
	 */
	@Override
    public void markForeground() {
        super.markForeground();
        controlPanel.setVisibility(View.VISIBLE);
        categoryText.setVisibility(View.VISIBLE);
        contentPager.setVisibility(View.VISIBLE);
        // the category title, shared with the purchase catalogue, shows this code's categories again
        categoryText.setOnClickListener(this);
        categoryWrapper.setVisibility(hasSectionAt(accessCodeIndex) ? View.VISIBLE : View.GONE);
        // updateCategoryText needs this code's categories cached, so it runs only when contents
        // are cached.
        if (hasCachedContents(currentAccessCode)) {
            updateCategoryText();
        }
        // a list load that markBackground stopped (the store opened on the catalogue) starts again
        if (loadTask != null && loadTask.isCancelled() && !hasCachedContents(currentAccessCode)) {
            loadCurrent();
        }
	}
	
	/**
	 * Hide this activity and stop its timed tasks
	 */
	@Override
    public void markBackground() {
        super.markBackground();
        controlPanel.setVisibility(View.GONE);
        contentPager.setVisibility(View.GONE);
        hideProgressDialog();

		// A cancelled task is what markForeground checks with isCancelled to restart the load.
		if (loadTask != null)
			loadTask.cancel(true);
		if (accessCodeDialog != null && accessCodeDialog.isShowing())
			accessCodeDialog.dismiss();
		if (categoryDialog != null && categoryDialog.isShowing())
			categoryDialog.dismiss();
		if (downloadDialog != null && downloadDialog.isShowing())
			downloadDialog.dismiss();
		if (enterCodeDialog != null && enterCodeDialog.isShowing())
			enterCodeDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
			case R.id.tv_access_code_go:
				enterCodeDialog = new AccessCodeDialog(context, getSectionNames(), this);
				enterCodeDialog.show();
				break;
			case R.id.tv_store_accesscode:
				showAccessCodeDialog();
				break;
			case R.id.tv_store_category:
				showCategoryDialog();
				break;
		}
	}

    public void onCodeChanged(String code) {
	}

	/**
	 * Only a reply with both categories and contents is kept. The code is then passed to
	 * selectSection, made current and drawn by applyAccessCode.
	 */
	@Override
    public void onCodeRedeemed(String code, String json) {
		if(loadAccessCode(code, json, false)) {
			selectSection(code);
    		currentAccessCode = code;
    		applyAccessCode();
		}
	}
	
	/**
	 * Parses a content list reply and, when it holds at least one category and one content, stores
	 * it under code in the grouped, category, flat and text caches and returns true. Otherwise
	 * nothing is stored and it returns false. The first content's expiredDate becomes the code's
	 * text, which showAccessCodeDialog passes to setPrices.
	 */
	boolean loadAccessCode(final String code, String json, boolean forceAdd) {
		if(TextUtils.isEmpty(json)) {
			return false;
		}
		else {
			boolean support_epub = context.getResources().getBoolean(R.bool.support_epub);
			ArrayList<Content> contents = ResponseParser.parseContents(json, support_epub);
			ArrayList<Category> categories = ResponseParser.parseCategories(json);
			if(categories == null || categories.isEmpty() || contents == null || contents.isEmpty()) {
				return false;
			}
			else {
				String expiredDate = contents.get(0).expiredDate;
				
				cacheContents(code, contents);
				putCategories(code, categories);
				putContents(code, contents);
				putText(code, expiredDate);
			}
		}
		return true;
	}

	/**
	 * Rebuilds the code's entry from scratch, so a reload replaces the old groups instead of
	 * adding to them. For example contents with categoryIds 3, 3 and 7 give group 3 with two items
	 * and group 7 with one. An empty list leaves no entry.
	 */
	private void cacheContents(String code, ArrayList<Content> contents) {
		if(cachedContents == null) {
			cachedContents = new HashMap <String,SparseArray<ArrayList<Content>>>();
		}
		cachedContents.remove(code);
		for(Content content : contents) {
			if(cachedContents.get(code) == null) {
				cachedContents.put(code, new SparseArray<ArrayList<Content>>());
			}
			if(cachedContents.get(code).get(content.categoryId) == null) {
				cachedContents.get(code).put(content.categoryId, new ArrayList<Content>());
			}
			cachedContents.get(code).get(content.categoryId).add(content);
		}
	}
	
	/**
	 * Starts the content list request with a 20-second timeout, or shows only a network error
	 * toast when offline. ContentLoadCallback ignores the reply once loadFlag has expired and
	 * otherwise cancels the timer. The progress dialog is hidden both by the callback and by
	 * RequestTimeoutHandler.
	 */
	private void fetchContentList(final String accessCode) {
		if(NetworkUtils.isNetworkConnected(context)) {
    		final TimeoutFlag loadFlag = new TimeoutFlag();
    		final DismissTimer timeoutRequest = new DismissTimer(null, loadFlag, 20 * 1000L);
    		showProgressDialog();
    		timeoutRequest.startWithListener(new RequestTimeoutHandler(this));
    		loadTask = new ContentListTask(context, accessCode, timeoutRequest, new ContentLoadCallback(this, loadFlag, timeoutRequest, accessCode));
			loadTask.execute();
		}
		else
			Toast.makeText(context, R.string.network_connection_error, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Orders one content by its bid with a 30-second timeout; DownloadResultCallback returns the
	 * result to the hosting activity.
	 */
	private void downloadContent(final String accessCode, final Content content) {
		if(NetworkUtils.isNetworkConnected(context)) {
    		final TimeoutFlag loadFlag = new TimeoutFlag();
    		final DismissTimer timeoutRequest = new DismissTimer(null, loadFlag, 30 * 1000L);
    		timeoutRequest.startWithListener(new DownloadTimeoutHandler(this));
    		showProgressDialog();
    		sendOrderRequest(accessCode, content.bid, new DownloadResultCallback(this, loadFlag, timeoutRequest, content, accessCode));
		}
		else
			Toast.makeText(context, context.getString(R.string.network_connection_error), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Lists the known codes, with the current one marked by index and each one's stored expiry
	 * text. A tap switches code and a long press offers deletion.
	 */
	private void showAccessCodeDialog() {
		accessCodeDialog = new ProductListDialog(context, getSectionNames(), indexOfSection(currentAccessCode));
		accessCodeDialog.setPrices(getTextCache());
		accessCodeDialog.setItemClickListener(new AccessCodeSelectListener(this));
		accessCodeDialog.setItemLongClickListener(new CategoryDeleteListener(this));
		accessCodeDialog.show();
	}
	
	/**
	 * Not cancelable, so one of the two buttons must be pressed; the position goes to
	 * DeleteConfirmListener.
	 */
	void showDeleteDialog(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.delete_access_code)).setCancelable(false);
		builder.setPositiveButton(context.getString(R.string.okay), new DeleteConfirmListener(this, position));
		builder.setNegativeButton(context.getString(R.string.cancel), new DialogCancelListener(this));
		builder.show();
	}

	/**
	 * Shows nothing while no section exists. The dialog gets the current code's categories, its
	 * grouped contents and categoryId as the marked entry.
	 */
	final void showCategoryDialog() {
		if(hasSections()) {
	    	ArrayList<Category> categories = getCategoryCache().get(currentAccessCode);
	        categoryDialog = new CategoryDialog(context, categories, cachedContents.get(currentAccessCode), categoryId, new CategoryPageSelector(this));
	        categoryDialog.show();
		}
	}
	
	final void refreshGrid() {
		// While search results are shown, a Position event, the type onSearchClosed handles, is
		// posted before a fresh adapter is built from the current code's caches.
		if(searchGrid.isSelectionMode())
			EventBus.post(new Position(200));
        pagerAdapter = new CategoryPagerAdapter(context);
        pagerAdapter.setTitle(currentAccessCode);
        pagerAdapter.setCategories(getCategoryCache().get(currentAccessCode));
        pagerAdapter.setContents(cachedContents.get(currentAccessCode));
        contentPager.setAdapter(pagerAdapter);
		contentPager.setVisibility(View.VISIBLE);
	}
	
	private void applyAccessCode() {
		accessCodeIndex = indexOfSection(currentAccessCode);
		categoryId = 0;
		// Shows the first five characters followed by three asterisks, for example ABCDEFG12
		// becomes ABCDE***. substring needs the code to have at least five characters.
		accessCodeText.setText(String.format("%s***", currentAccessCode.substring(0, 5)));
		categoryWrapper.setVisibility(View.VISIBLE);
		refreshGrid();
		updateCategoryText();
		showCategoryDialog();
	}

	/**
	 * categoryId is used as a list index into the cached categories of currentAccessCode, which
	 * must already be present; -1 becomes 0, the first entry.
	 */
	final void updateCategoryText() {
		if(categoryId < 0)
			categoryId = 0;
        Category category = getCategoryCache().get(currentAccessCode).get(categoryId);
        categoryText.setText(category.name);
	}
	
	private void updateAccessCodeText() {
		if(hasSectionAt(accessCodeIndex)) {
			accessCodeText.setText(String.format("%s***", currentAccessCode.substring(0, 5)));
			categoryWrapper.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Finds the tapped content in three steps. The pager page picks the category by list position,
	 * its categoryId picks the group in the static cache, and event.position picks the item. For
	 * example page 1 with category id 7 and position 2 gives the third content of group 7.
	 */
	@Override
	@Subscribe
	public void onShowDownloadDialog(ShowDownloadDialogEvent event) {
	    Content content = null;
	    if(!TextUtils.isEmpty(currentAccessCode)) {
            Category category = getCategoryCache().get(currentAccessCode).get(contentPager.getCurrentItem());
	        content = cachedContents.get(currentAccessCode).get(category.categoryId).get(event.position);
	    }
		if(content != null && !TextUtils.isEmpty(content.bid)) {
		    downloadDialog = new ProductDetailDialog(context, content, content.updated, currentAccessCode);
		    downloadDialog.show();
		}
	}
	
	@Override
	@Subscribe
    public void onDownloadRequestFromDialog(ContentLabel label) {
		Content content = label.content;
		downloadContent(label.label, content);
	}
	
    /**
     * Draws from cache only when grouped contents, flat contents and categories are all present;
     * any missing piece causes a full fetch.
     */
    private void ensureLoaded() {
    	if(hasSections()) {
    		if(hasCachedContents(currentAccessCode) && hasContents(currentAccessCode) && hasCategories(currentAccessCode)) {
	        	refreshGrid();
	        	updateCategoryText();
	        	showCategoryDialog();
	        } else {
	        	fetchContentList(currentAccessCode);
    		}	
    	}
    }
    
    final void loadCurrent() {
    	// Removed sections shift the indices, so the shown code falls back to the first one.
    	if(flushPendingDeletes())
    		accessCodeIndex = 0;
		currentAccessCode = getSectionName(accessCodeIndex);
		updateAccessCodeText();
		ensureLoaded();
	}	

    /**
     * Removes every queued code from the sections, empties the queue, and returns true if anything
     * was removed.
     */
    private boolean flushPendingDeletes() {
    	boolean deleted = false;
		if(pendingDeletes != null) {
			for(String accessCode : pendingDeletes) {
				removeSection(accessCode);
				deleted = true;
			}
			pendingDeletes.clear();
		}
		return deleted;
	}
	
    /**
     * False for a missing map, for a missing or null entry such as DeleteConfirmListener leaves,
     * or for an entry with no groups.
     */
    private boolean hasCachedContents(String accessCode) {
    	return cachedContents == null || cachedContents.get(accessCode) == null ? false : cachedContents.get(accessCode).size() > 0;
    }
    
	public int getAccessCodeIndex() {
		return accessCodeIndex;
	}
	
	public int getCategoryId() {
		return categoryId;
	}
	
    /**
     * A content matches when its lowercased title contains label.label, which is used as given, so
     * the query must already be lowercase. The pager and title are hidden and the grid gets the
     * matches, an empty list when nothing is cached.
     */
    @Subscribe
    public void onSearchQueryChanged(IndexedLabel label) {
    	if(label != null) {
	        ArrayList<Content> contents = getContentCache().get(currentAccessCode);
	        ArrayList<Content> searchContents = new ArrayList<Content>();
	        if(contents != null && !TextUtils.isEmpty(currentAccessCode)) {
	            for(Content content : contents) {
	            	if(content != null && content.title != null && content.title.toLowerCase().contains(label.label))
	            		searchContents.add(content);
	            }
	        }
	        categoryText.setVisibility(View.GONE);
	        contentPager.setVisibility(View.GONE);		
	        searchGrid.showResults(searchContents, currentAccessCode);
    	}
    }
    
    /**
     * Reverses onSearchQueryChanged; the event's value is not read.
     */
    @Subscribe
    public void onSearchClosed(Position label) {
        categoryText.setVisibility(View.VISIBLE);
        contentPager.setVisibility(View.VISIBLE);
        searchGrid.hideResults();        
    }
}
