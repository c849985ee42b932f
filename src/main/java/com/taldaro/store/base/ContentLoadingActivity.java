package com.taldaro.store.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.widget.Toast;

import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.container.holder.ElementHolder;
import com.taldaro.container.holder.ShowDownloadDialogEvent;
import com.taldaro.container.resources.Colors;
import com.taldaro.model.EventBus;
import com.taldaro.support.VolleyRequests;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.view.AnimatedLoadingDialog;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContentLoadingActivity extends ForegroundTracker {
    /** Context */
    Context context;
    /** Flag indicating that the categories have been loaded successfully. */
    private boolean loaded = false;

    /** Parsed categories */
    private ArrayList<Category> categories;
    /** Parsed contents */
    private SparseArray<ArrayList<Content>> contentsByCategory;
    /** Parsed titles */
    private ArrayList<String> titles;

    /** Key for the content array list in the response data. */
    private static final String CONTENT_LIST_KEY = "content_list";
    /** Key for the category array list in the response data. */
    private static final String CATEGORY_LIST_KEY = "category_list";
    /** Key for the category id in the response data. */
    private static final String CATEGORY_ID_KEY = "category_id";
    /** Key for the title in the response data. */
    private static final String TITLE_KEY = "title";
    /** Preference key for the last selected category */
    private static final String LAST_CATEGORY_PREF_KEY = "pref_last_category";

    /** Constructor. */
    public ContentLoadingActivity(Activity activity) {
        // The activity is kept as the context for preferences, toasts and dialogs.
        this.context = activity;

        // These start empty and parsing appends to them, so a second parse adds to the earlier
        // results instead of replacing them.
        contentsByCategory = new SparseArray<ArrayList<Content>>();
        categories = new ArrayList<Category>();
        titles = new ArrayList<String>();
    }

    @Override
    public void markForeground() {
        super.markForeground();
        EventBus.register(this);
    }

    @Override
    public void markBackground() {
        super.markBackground();
        EventBus.unregister(this);
    }

    /** Checks whether the categories have been loaded successfully. */
    protected boolean isLoaded() {
        return loaded;
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    protected int getLastCategory() {
        // Returns position 0 when nothing has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(LAST_CATEGORY_PREF_KEY, 0);
    }

    protected void saveLastCategory(int categoryPos) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putInt(LAST_CATEGORY_PREF_KEY, categoryPos);
        // commit writes synchronously on the calling thread. Its result is not checked.
        prefs.commit();
    }

    /**
     * Returns category list.
     */
    protected ArrayList<Category> getCategories() {
        return categories;
    }

    /**
     * Sets category list.
     */
    protected void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    /**
     * Convenience to retrieve category information. Returns null for out of bounds.
     *
     * @param pos position to be retrieved.
     * @return {@link Category} data at the position.
     */
    protected Category getCategory(int pos) {
        // A position past the end gives null.
        return categories != null && categories.size() > pos ? categories.get(pos) : null;
    }

    /**
     * Collects categories by name.
     */
    protected ArrayList<String> getCategoryNames() {
        ArrayList<String> names = new ArrayList<String>();

        if (categories != null) {
            for (Category category : categories) {
                names.add(category.name);
            }
        }
        return names;
    }

    /**
     * Returns category title of the given position.
     */
    public String getCategoryTitle(int pos) {
        return categories != null && categories.size() > pos ? categories.get(pos).name : null;
    }

    /**
     * Sets category title of the given position.
     */
    protected void setCategoryTitle(int pos, String title) {
        if (categories != null && categories.size() > pos) {
            // The Category object is changed in place, so anyone holding it sees the new name.
            categories.get(pos).name = title;
        }
    }

    /**
     * Returns content grouped by category
     */
    protected SparseArray<ArrayList<Content>> getContentsByCategory() {
        return contentsByCategory;
    }

    protected void setContentsByCategory(SparseArray<ArrayList<Content>> contentsByCategory) {
        this.contentsByCategory = contentsByCategory;
    }

    protected ArrayList<Content> getContents(int category) {
        // Returns null for a category with no parsed content, since SparseArray returns null for
        // missing keys.
        return contentsByCategory != null ? contentsByCategory.get(category) : null;
    }

    protected ArrayList<String> getTitles() {
        return titles;
    }

    /**
     * Load categories from the given url.
     *
     * @param categoryListResourceUrl url to load the category information.
     */
    protected void loadFromUrl(String categoryListResourceUrl) {
        if (NetworkUtils.isNetworkConnected(context)) {
            // The dialog is handed to both listeners, and each dismisses it when it runs.
            AnimatedLoadingDialog progressDialog = new AnimatedLoadingDialog(context);
            progressDialog.show();
            VolleyRequests.requestStringWithErrorListener(context,
                    0, categoryListResourceUrl,
                    new ContentLoadListener(this, progressDialog),
                    new ContentLoadErrorListener(this, progressDialog));
        } else {
            // When offline nothing is requested and no dialog is shown. Only the toast appears.
            Toast.makeText(context, context.getString(Colors.aT), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses response from the category url.
     *
     * @param response response text holding the category information.
     */
    protected void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Contents are parsed before categories. If either throws, loaded stays false, but
            // items parsed before the failure remain in the lists.
            parseContents(jsonObject);
            parseCategories(jsonObject);
            setLoaded(true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses categories from the response.
     *
     * @param jsonObject json object that contains category information.
     * @throws org.json.JSONException
     */
    protected void parseCategories(JSONObject jsonObject) throws JSONException {
        // getJSONArray throws JSONException when the key is missing, which ends the parse with
        // loaded left false.
        JSONArray categoryList = jsonObject.getJSONArray(CATEGORY_LIST_KEY);
        if (categoryList != null && categoryList.length() > 0) {
            for (int pos = 0; pos < categoryList.length(); pos++) {
                // getJSONObject throws for an entry that is not an object, so one bad entry stops
                // the remaining ones.
                JSONObject element = categoryList.getJSONObject(pos);
                if (element != null) {
                    // Both category_id and title are required, and a missing one throws.
                    categories.add(new Category(
                            element.getInt(CATEGORY_ID_KEY),
                            element.getString(TITLE_KEY)
                    ));
                }
            }
        }
    }

    /**
     * Parses contents from the response and groups them by category.
     *
     * @param jsonObject json object that contains content information.
     * @throws org.json.JSONException
     */
    protected void parseContents(JSONObject jsonObject) throws JSONException {
        JSONArray contentList = jsonObject.getJSONArray(CONTENT_LIST_KEY);
        if (contentList != null && contentList.length() > 0) {
            int length = contentList.length();
            for (int pos = 0; pos < length; pos++) {
                JSONObject element = contentList.getJSONObject(pos);
                if (element != null) {
                    Content content = new Content(element);
                    // A list is created the first time each category id appears. Categories with
                    // no content get no list.
                    if (contentsByCategory.get(content.categoryId) == null) {
                        contentsByCategory.put(content.categoryId, new ArrayList<Content>());
                    }
                    contentsByCategory.get(content.categoryId).add(content);
                    // Every parsed item is considered for titles, whatever its category.
                    collectTitle(content);
                }
            }
        }
    }

    /**
     * Collects the lowercase bid of non-free content.
     */
    private void collectTitle(Content content) {
        if (!content.isFree && content.bid != null) {
            // Lowercased with Locale.US, the same key form ContentGridAdapter uses for label
            // lookups.
            this.titles.add(content.bid.toLowerCase(Locale.US));
        }
    }

    /**
     * Signals that content has been loaded.
     */
    protected abstract void onContentLoaded();

    public abstract void onProductInformationReady(ElementHolder product);


    /**
     * Signals a download request.
     *
     * @param event content information to be loaded.
     */
    public abstract void onShowDownloadDialog(ShowDownloadDialogEvent event);


}
