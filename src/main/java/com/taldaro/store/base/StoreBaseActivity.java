package com.taldaro.store.base;

import android.app.Activity;
import android.content.Context;

import com.taldaro.api.AccessCodeStore;
import com.taldaro.api.ApiClient;
import com.taldaro.api.ResponseListener;
import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.container.data.PromotionItem;
import com.taldaro.container.holder.ContentLabel;
import com.taldaro.container.holder.ShowDownloadDialogEvent;
import com.taldaro.model.EventBus;
import com.taldaro.view.AnimatedLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Provides base feature to load content data and handle product information.
 */
public abstract class StoreBaseActivity extends ForegroundTracker {
    /**
     * Request object.
     */
    private ApiClient requester;
    /**
     * Activity context from implementing activity.
     */
    private Context context;
    /**
     * List access code store.
     */
    private AccessCodeStore prefs;
    /**
     * A progress dialog for lengthy retrieval.
     */
    private AnimatedLoadingDialog progressDialog;

    /**
     * Static section name cache that will survive through instantiation.
     */
    private static ArrayList<String> sectionNames;
    /**
     * Static content cache that can contain data for multiple section content lists.
     */
    private static HashMap<String, ArrayList<Content>> contentCache;
    /**
     * Static text information cache that can contain data for category data.
     */
    private static HashMap<String, ArrayList<Category>> categoryCache;
    /**
     * Static text information cache that can contain data for product data.
     */
    private static HashMap<String, PromotionItem> productCache;
    /**
     * Static text cache keyed by section name.
     */
    private static HashMap<String, String> textCache;

    /**
     * Instantiates local resources including stored data.
     */
    public StoreBaseActivity(Activity context) {
        // The caches are static, so only the first instance creates them and every later instance
        // shares them. The client, the store and the context are new per instance.
        this.context = context;
        this.requester = new ApiClient(this.context);
        this.prefs = new AccessCodeStore(this.context);

        if (sectionNames == null) {
            // Loaded from the access code store only while the list is null. clearSectionNames
            // sets it to null, so the next instance reloads it.
            sectionNames = this.prefs.getAccessCodes();
        }

        if (contentCache == null) {
            contentCache = new HashMap<String, ArrayList<Content>>();
        }

        if (categoryCache == null) {
            categoryCache = new HashMap<String, ArrayList<Category>>();
        }

        if (textCache == null) {
            textCache = new HashMap<String, String>();
        }

        if (productCache == null) {
            productCache = new HashMap<String, PromotionItem>();
        }
    }

    @Override
    public void markForeground() {
        super.markForeground();
        // Events reach this object only between markForeground and markBackground.
        EventBus.register(this);
    }

    @Override
    public void markBackground() {
        super.markBackground();
        EventBus.unregister(this);
    }

    /**
     * Clears section names to force request during next update cycle.
     */
    public void clearSectionNames() {
        // Until a new instance reloads the list, getSectionNames returns null and hasSections
        // returns false.
        sectionNames = null;
    }

    protected void showProgressDialog() {
        progressDialog = new AnimatedLoadingDialog(context);
        // A new dialog is made on each call, and hideProgressDialog dismisses only the most recent
        // one.
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected HashMap<String, ArrayList<Content>> getContentCache() {
        // Returns the shared static map itself, so changes by the caller affect every instance.
        return contentCache;
    }

    protected HashMap<String, ArrayList<Category>> getCategoryCache() {
        return categoryCache;
    }

    protected HashMap<String, PromotionItem> getProductCache() {
        return productCache;
    }

    protected HashMap<String, String> getTextCache() {
        return textCache;
    }

    protected void putContents(String sectionName, ArrayList<Content> contents) {
        // Keys are stored as given, while the select methods uppercase theirs, so lookups must use
        // the same case as the put.
        if (contentCache != null) {
            contentCache.put(sectionName, contents);
        }
    }

    protected void putCategories(String sectionName, ArrayList<Category> categories) {
        if (categoryCache != null) {
            categoryCache.put(sectionName, categories);
        }
    }

    protected void putProduct(String sectionName, PromotionItem product) {
        if (productCache != null) {
            productCache.put(sectionName, product);
        }
    }

    protected void putText(String sectionName, String text) {
        if (textCache != null) {
            textCache.put(sectionName, text);
        }
    }

    /**
     * Convenience to retrieve content from the listed content array.
     */
    protected Content getContent(String sectionName, int pos) {
        if (contentCache != null) {
            ArrayList<Content> contents = contentCache.get(sectionName);
            // An unknown section or a position past the end returns null instead of throwing.
            if (contents != null && contents.size() > pos) {
                return contents.get(pos);
            }
        }
        return null;
    }

    /**
     * Returns list of section names.
     */
    protected ArrayList<String> getSectionNames() {
        return sectionNames;
    }

    /**
     * Stores all given section names in uppercase.
     */
    protected void loadSectionNames(ArrayList<String> sectionNames) {
        for (int i = 0; i < sectionNames.size(); i++) {
            String sectionName = sectionNames.get(i).toUpperCase(Locale.US);
            // this.sectionNames is the static field, since the parameter shares its name. Each add
            // replaces it with the list the store returns.
            this.sectionNames = prefs.addAccessCode(sectionName);
        }
    }

    /**
     * Returns section name of the given position.
     *
     * @param pos the position to be retrieved.
     * @return section name.
     */
    public String getSectionName(int pos) {
        // Returns null past the end instead of throwing.
        return sectionNames != null && sectionNames.size() > pos ? sectionNames.get(pos) : null;
    }

    /**
     * Searches for the given section name and returns associated position.
     *
     * @param targetSectionName the section name to be retrieved.
     * @return associated pos.
     */
    protected int indexOfSection(String targetSectionName) {
        if (sectionNames != null) {
            for (int pos = 0; pos < sectionNames.size(); pos++) {
                // The match is exact and case-sensitive. Stored names are uppercase, and a name
                // not in the list gives -1.
                if (targetSectionName.equals(sectionNames.get(pos))) {
                    return pos;
                }
            }
        }
        return -1;
    }

    /**
     * Creates selection of the given section name.
     * Note that section name will be stored in uppercase.
     *
     * @param sectionName the section name to be selected.
     */
    protected void selectSection(String sectionName) {
        if (prefs != null && sectionName != null) {
            // Locale.US keeps the uppercase form the same whatever the device locale is.
            sectionName = sectionName.toUpperCase(Locale.US);
            this.sectionNames = prefs.addAccessCode(sectionName);
        }
    }

    /**
     * Creates selection of the given section name.
     * Note that section name will be stored in uppercase.
     *
     * @param sectionName the section name to be selected.
     * @param contents    the content list.
     */
    protected void selectSectionWithContents(String sectionName, ArrayList<Content> contents) {
        if (prefs != null && contentCache != null && sectionName != null) {
            sectionName = sectionName.toUpperCase(Locale.US);
            this.sectionNames = prefs.addAccessCode(sectionName);
            // Contents are stored under the uppercase key, the same form that goes into the
            // section list.
            contentCache.put(sectionName, contents);
        }
    }

    /**
     * Creates selection with the given section name, content list, and product information.
     *
     * @param sectionName the section name to be selected.
     * @param contents    the content list.
     * @param product     product information.
     */
    protected void selectSectionWithData(String sectionName, ArrayList<Content> contents, PromotionItem product) {
        if (prefs != null && contentCache != null && productCache != null && sectionName != null) {
            sectionName = sectionName.toUpperCase(Locale.US);
            this.sectionNames = prefs.addAccessCode(sectionName);

            contentCache.put(sectionName, contents);
            productCache.put(sectionName, product);
        }
    }

    /**
     * Removes the given section name from the stored list.
     */
    public void removeSection(String sectionName) {
        if (prefs != null && contentCache != null && sectionName != null) {
            // Unlike the select methods, the name is not uppercased here, so pass the stored form.
            sectionNames = prefs.removeAccessCode(sectionName);
            // Entries are set to null rather than removed, so the keys stay in the maps and read
            // as not loaded.
            contentCache.put(sectionName, null);
        }

        if (productCache != null) {
            productCache.put(sectionName, null);
        }

        if (categoryCache != null && sectionName != null) {
            categoryCache.put(sectionName, null);
        }
    }

    /**
     * Checks whether the list has any section registered.
     *
     * @return true if there are one or more registered sections.
     */
    public boolean hasSections() {
        return sectionNames != null && sectionNames.size() > 0;
    }

    /**
     * Checks whether the section at the given position exists.
     *
     * @param sectionIndex index to be examined.
     * @return true if it has been registered.
     */
    protected boolean hasSectionAt(int sectionIndex) {
        return sectionNames != null && sectionNames.size() > sectionIndex;
    }

    /**
     * Checks whether the list has been loaded with the given access code.
     *
     * @param itemCode the code to be used for verification.
     * @return true if it has been loaded already.
     */
    protected boolean containsSection(String itemCode) {
        // itemCode must not be null.
        return sectionNames != null && sectionNames.contains(itemCode.toUpperCase());
    }

    /**
     * Checks whether the content is loaded for the given key.
     *
     * @param itemCode the key to be checked.
     * @return true if a non-empty content list is cached for the key.
     */
    protected boolean hasContents(String itemCode) {
        ArrayList<Content> contents = contentCache == null ?
                null : contentCache.get(itemCode);
        // A list cleared by removeSection reads the same as an empty or missing one.
        return contents != null && contents.size() > 0;
    }

    /**
     * Checks whether there is a category information loaded with the given key.
     *
     * @param sectionName the key to be checked.
     * @return true if it has been loaded already.
     */
    protected boolean hasCategories(String sectionName) {
        ArrayList<Category> categories = categoryCache == null ?
                null : categoryCache.get(sectionName);
        return categories != null && !categories.isEmpty();
    }

    /**
     * Sends a request for the section name.
     *
     * @param sectionName the section name to be used for the request.
     * @param callback    the callback to handle the response.
     */
    protected void sendRequest(String sectionName, ResponseListener callback) {
        if (requester != null) {
            requester.activate(sectionName, callback);
        }
    }

    /**
     * Sends a request with the access code.
     *
     * @param sectionName the section name to be used for the request.
     * @param accessCode  the access code to be used for the main request.
     * @param callback    the callback to handle the response.
     */
    protected void sendRequestWithId(String sectionName, String accessCode, ResponseListener callback) {
        if (requester != null) {
            requester.activateWithCode(sectionName, accessCode, callback);
        }
    }

    /**
     * Sends an alternate request for the given url.
     *
     * @param imageUrl url to be requested
     * @param callback the callback to handle the response.
     */
    protected void sendAlternateRequest(String imageUrl, ResponseListener callback) {
        if (requester != null) {
            requester.listContent(imageUrl, callback);
        }
    }

    /**
     * Requests download url for the section name.
     *
     * @param sectionName the section name to be used for the request.
     * @param callback    the callback to handle the response.
     */
    protected void sendCategoryRequest(String sectionName, String postParams, ResponseListener callback) {
        if (requester != null) {
            // The client takes postParams first, then the section name.
            requester.requestDownloadUrl(postParams, sectionName, callback);
        }
    }

    /**
     * Retries the download url request for the section name.
     *
     * @param sectionName the section name to be used for the request.
     * @param callback    the callback to handle the response.
     */
    protected void sendOrderRequest(String sectionName, String postParams, ResponseListener callback) {
        if (requester != null) {
            requester.requestDownloadUrlRetry(postParams, sectionName, callback);
        }
    }

    /**
     * Forwards the given position to the request client.
     */
    public void requestCategory(int position) {
        if (requester != null) {
            // Only forwards the position to the client's showMessage. No request is built here.
            requester.showMessage(position);
        }
    }

    /**
     * Signals a download request returned from a dialog.
     *
     * @param item content information to be loaded.
     */
    public abstract void onDownloadRequestFromDialog(ContentLabel item);

    public abstract void onShowDownloadDialog(ShowDownloadDialogEvent event);

}
