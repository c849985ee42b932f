/*
 * Shows the fixed store catalogue as a pager with one grid page per category. The base class loads
 * it once from the catalogue endpoint, and onContentLoaded draws it. The category title view is
 * shared with StoreController, so each side sets its own click listener when it comes to the
 * foreground. The current page is saved when hidden and restored on load. A grid tap arrives as
 * ShowDownloadDialogEvent and opens the detail dialog with the local path and downloaded mark from
 * the adapter's markings.
 */
package com.taldaro.container.store.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.container.holder.ElementHolder;
import com.taldaro.container.holder.ShowDownloadDialogEvent;
import com.taldaro.container.holder.StringList;
import com.taldaro.container.store.adapter.CategoryGridPagerAdapter;
import com.taldaro.api.ServerConfig;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.store.ProductDetailDialog;
import com.taldaro.store.ProductListDialog;
import com.taldaro.store.base.ContentLoadingActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity class to show the product catalog data.
 *
 */
public class StoreGridView extends ContentLoadingActivity {
	
    /**
     * Catalogue endpoint; passed through ServerConfig.rewrite before loading.
     */
    private final static String STORE_URL = "https://api.bookstore.example/app_proc/get_content_list.php?store_id=6";
    
	TextView categoryText;
	ViewPager storePager;
	private CategoryGridPagerAdapter adapter;
	private Context context;
		
	public StoreGridView(Activity activity) {
		super(activity);
		context = activity;
		categoryText = (TextView) activity.findViewById(R.id.tv_store_category);
		categoryText.setOnClickListener(new CategoryClickListener(this));

		storePager = (ViewPager) activity.findViewById(R.id.store_grid);
		storePager.setOnPageChangeListener(new StorePageChangeListener(this));
	}

	/**
	 * Showing this activity and turn on its components
	 */
	@Override
    public void markForeground() {
        super.markForeground();
        // the category title, shared with the access-code pages, opens this catalogue's categories
        ((View) categoryText.getParent()).setVisibility(View.VISIBLE);
        categoryText.setOnClickListener(new CategoryClickListener(this));
        categoryText.setVisibility(View.VISIBLE);
        storePager.setVisibility(View.VISIBLE);
        // Loads only while the base class reports no content, so coming back does not fetch again.
        if(!isLoaded())
        	loadFromUrl(ServerConfig.rewrite(STORE_URL));
	}
	
    /**
	 * Hide this activity.
	 */
	@Override
    public void markBackground() {
        super.markBackground();
        // Saved so onContentLoaded can reopen this page.
        super.saveLastCategory(storePager.getCurrentItem());
        categoryText.setVisibility(View.GONE);
        storePager.setVisibility(View.GONE);
	}

	/**
	 * Display the store product data loaded from server.
	 */
	@Override
	protected void onContentLoaded() {
		// The title and pager are set to the saved page, and the category titles are posted on the
		// EventBus.
		int lastCategory = getLastCategory();
    	categoryText.setText(getCategoryTitle(lastCategory));
        adapter = new CategoryGridPagerAdapter(context, getCategories(), getContentsByCategory());
        storePager.setAdapter(adapter);
        storePager.setCurrentItem(lastCategory);
        EventBus.post(new StringList(getTitles()));
	}

	final void showStoreCodeDialog() {
		// Names are listed in pager order, since CategoryPageChangeListener uses the chosen
		// position as the page index.
		ProductListDialog dialog = new ProductListDialog(context, getCategoryNames());
		dialog.setItemClickListener(new CategoryPageChangeListener(this));
    	dialog.show();		
	}
	
	@Override
	@Subscribe
    public void onProductInformationReady(ElementHolder elements) {
		// Markings that arrive before content is loaded find no adapter and are not applied.
		if(adapter != null) {
			adapter.setMarkings(elements.element);
	    	adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	@Subscribe
    public void onShowDownloadDialog(ShowDownloadDialogEvent event) {
		Category category = getCategory(storePager.getCurrentItem());
        ArrayList<Content> contents = getContents(category.categoryId);
        // A position past the category's list, or a content without bid, opens nothing.
        if(contents == null || contents.size() <= event.position)
        	return;
		Content content = null;
		if(contents.get(event.position).bid != null)
			content = contents.get(event.position);
		else return;
        // Markings are keyed by bid lowercased under Locale.US, so AB12 is looked up as ab12; the
        // path and mark found are written into the content before the dialog shows it.
        String bid = content.bid.toLowerCase(Locale.US);
        String localpath = adapter.getMarkLabel(bid);
        boolean downloaded = adapter.isMarked(bid);
        content.setLocalPath(localpath);
        content.setDownloaded(downloaded);
	    ProductDetailDialog productDetailDialog = new ProductDetailDialog(context, content, category.name);
        productDetailDialog.show();
	}
}
