/*
 * Store screen that hosts a StoreController for access-code pages and, on devices with billing, a
 * StoreGridView purchase catalogue. The two are switched from the action bar. onCreate starts
 * billing, restores the saved access index and last tab, and shows a first-run guide. Purchase
 * events from the EventBus either start a purchase or, when already verified, finish with a
 * download URL. State survives recreation through the saved bundle and, when the activity is
 * finishing, through its private preferences.
 */
package com.taldaro.container.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taldaro.actionbar.ActionBarHelper;
import com.taldaro.container.check.GuideDialog2;
import com.taldaro.container.helper.BillingHelper;
import com.taldaro.container.holder.Position;
import com.taldaro.container.holder.PurchaseRequestEvent;
import com.taldaro.container.holder.StringList;
import com.taldaro.container.store.ui.StoreController;
import com.taldaro.container.store.ui.StoreGridView;
import com.taldaro.crypto.AzureSasSigner;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.store.AbsStoreActivity;
import com.squareup.otto.Subscribe;

public class StoreActivity extends AbsStoreActivity implements View.OnClickListener {

    private StoreController storeHelper;
    private StoreMenu storeMenu;
    private StoreGridView storeGrid;
    private Button catalogueButton;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The custom action bar must be set up before getActionBar().getCustomView() is read on
        // the next lines.
        ActionBarHelper.setupActionBar(this, R.layout.ab_store_menu);
        super.setContentView(R.layout.store);

        storeMenu = (StoreMenu) getActionBar().getCustomView().findViewById(R.id.store_menu_bar);
        // the action bar's views are made with its own themed context, not this activity: Home finishes here
        storeMenu.findViewById(R.id.btn_home).setOnClickListener(this);
        startBilling(getString(R.string.billing_public_key));
        // the purchase catalogue where the device offers billing
        if (BillingHelper.isBillingAvailable(this)) {
            // storeGrid and catalogueButton stay null when billing is unavailable, so every use of
            // them is behind that check or reached only through the catalogue button.
            storeGrid = new StoreGridView(this);
            catalogueButton = (Button) storeMenu.findViewById(R.id.btn_catalogue);
            catalogueButton.setVisibility(View.VISIBLE);
            catalogueButton.setOnClickListener(this);
        }

        // Built from the recreation bundle and the access index kept in preferences (0 when none
        // has been saved).
        storeHelper = new StoreController(this, savedInstance, getAccessIndex());
        if (hasAccessCode()) {
            // A code passed in the intent's "code" extra is handed to the controller before it is
            // brought to the foreground.
            storeHelper.onCodeChanged(getAccessCode());
        }
        storeHelper.markForeground();
        // Tab 1 is the catalogue, saved by showCatalogue; the default of 0 keeps the access-code
        // pages.
        if (storeGrid != null && getLastTab(0) == 1) {
            showCatalogue(true);
        }
        if (isNewbie()) {
            GuideDialog2 guide = new GuideDialog2(this);
            guide.show();
            // When the guide is dismissed, StoreDismissListener clears the newbie flag, so the
            // guide appears only until it is first closed.
            guide.setOnDismissListener(new StoreDismissListener(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (storeHelper != null) {
            // The same bundle is passed to StoreController in onCreate when the activity is
            // recreated.
            outState.putInt("index_of_access_code", storeHelper.getAccessCodeIndex());
            outState.putInt("category_id", storeHelper.getCategoryId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBilling();
        storeHelper.markBackground();
        if (storeGrid != null) {
            storeGrid.markBackground();
        }
        // Only when the activity is really finishing, not recreating, is the index kept in
        // preferences and the controller cleared; the saved bundle covers recreation.
        if (storeHelper != null && isFinishing()) {
            saveAccessIndex(storeHelper.getAccessCodeIndex());
            storeHelper.clearAll();
        }
    }

    @Override
    public void onBackPressed() {
        if (storeMenu != null && storeMenu.isSearching()) {
            // StoreMenu subscribes to Position and hides its search, so Back closes the search
            // before it ever leaves the screen.
            EventBus.post(new Position(200));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The action bar's Home, and its switch: the purchase catalogue in place of the access-code pages, or back.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_home) {
            finish();
        } else {
            // Reached only from the catalogue button, which is wired only when storeGrid exists;
            // it flips whichever view is in front.
            showCatalogue(!storeGrid.isForeground());
        }
    }

    /**
     * Callers must ensure storeGrid exists. true puts the catalogue in front and labels the button
     * for the codes; false does the reverse. The choice is saved as tab 1 or 0 for the next
     * onCreate.
     */
    private void showCatalogue(boolean catalogue) {
        (catalogue ? storeHelper : storeGrid).markBackground();
        (catalogue ? storeGrid : storeHelper).markForeground();
        catalogueButton.setText(catalogue ? R.string.store_codes : R.string.store_shop);
        saveLastTab(catalogue ? 1 : 0);
    }

    private boolean hasAccessCode() {
        Intent intent = getIntent();
        return intent != null && intent.hasExtra("code");
    }

    private String getAccessCode() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("code") : null;
    }

    private int getAccessIndex() {
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        return prefs.getInt("index_of_access_code", 0);
    }

    private void saveAccessIndex(int value) {
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("index_of_access_code", value);
        editor.apply();
    }

    private boolean isNewbie() {
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so the guide shows on first launch.
        return prefs.getBoolean("class_newbie", true);
    }

    void setNewbieFlag(boolean flag) {
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("class_newbie", flag);
        editor.apply();
    }

    @Subscribe
    @Override
    public void onProductListReady(StringList productList) {
        // Null or empty product lists are ignored, and no query is made.
        if (productList != null && productList.strings != null && productList.strings.size() > 0) {
            queryProducts(productList.strings);
        }
    }

    @Subscribe
    @Override
    public void onPurchaseRequest(PurchaseRequestEvent request) {
        if (request != null) {
            // A verified request skips billing and finishes at once with the download URL built
            // from its product and billing ids.
            if (request.verified) {
                finishWithUrl(AzureSasSigner.buildDownloadXmlUrl(request.productId,
                        request.billingId), false);
            } else if (request.productId != null && request.billingId != null) {
                purchase(request.productId, request.billingId);
            }
        }
    }

    @Override
    public void onPurchaseVerified(String productId, String billingId) {
        // Takes the same finishing path as a verified purchase request.
        finishWithUrl(AzureSasSigner.buildDownloadXmlUrl(productId, billingId), false);
    }

}
