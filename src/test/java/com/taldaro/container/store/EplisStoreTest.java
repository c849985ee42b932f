/*
 * Robolectric tests for the web store reached from the launcher. The first test follows the whole
 * path: store button, access-code dialog, web store page, content-info link, and the book URL
 * returned to the launcher. Robolectric only records activities started for a result, so each step
 * builds the next activity from the recorded intent and passes its result back with receiveResult.
 * The store activity is kept in a field so tearDown can destroy it along with the launched
 * activities.
 */
package com.taldaro.container.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.taldaro.api.LocalStub;
import com.taldaro.container.ContainerActivity;
import com.taldaro.container.LibraryTestSupport;
import com.taldaro.eplis.launcher.R;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web store, opened from the launcher's store by its store code; its spindlebook://ContentInfo= link hands a book back. */
@RunWith(RobolectricTestRunner.class)
public class EplisStoreTest {

    /**
     * Null when a test never built the store activity; tearDown checks for that.
     */
    private ActivityController<StoreActivity> store;

    @After
    public void tearDown() {
        if (store != null) {
            // leave no screen on the shared event bus
            store.pause().stop().destroy();
        }
        LibraryTestSupport.closeAll();
    }

    @Test
    public void contentInfoLinkReturnsBookUrl() throws Exception {
        // The stub is started before reset, and every store URL is expected under its base URL.
        String base = LocalStub.start().getBaseUrl();
        LibraryTestSupport.reset(false);
        // the launcher's store button, then the store code typed into the access-code dialog
        ContainerActivity launcher = LibraryTestSupport.launch().get();
        LibraryTestSupport.awaitStartupChecks();
        LibraryTestSupport.actionBarView(launcher, R.id.ab_store).performClick();
        // The store is started for a result, but Robolectric only records the intent, so the test
        // builds the activity from it.
        ShadowActivity.IntentForResult storeRequest = shadowOf(launcher).getNextStartedActivityForResult();
        store = Robolectric.buildActivity(StoreActivity.class, storeRequest.intent).setup();
        StoreActivity codeStore = store.get();
        codeStore.findViewById(R.id.tv_access_code_go).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_access_code)).setText("eplis2015");
        dialog.findViewById(R.id.btn_access_code).performClick();
        ShadowActivity.IntentForResult webRequest = shadowOf(codeStore).getNextStartedActivityForResult();
        assertEquals(EplisStore.class.getName(), webRequest.intent.getComponent().getClassName());

        EplisStore web = Robolectric.buildActivity(EplisStore.class, webRequest.intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.store_view);
        // the store page is asked of the configured server, not of its fixed host
        String loaded = shadowOf(view).getLastLoadedUrl();
        // The fixed store host is kept as a path segment under the stub's base URL.
        assertEquals(base + "/admin.contenthost.example/library/eplis", loaded);

        String page = IOUtils.toString(new URL(loaded), "UTF-8");
        Matcher link = Pattern.compile("href=\"(spindlebook://ContentInfo=[^\"]+)\"").matcher(page);
        assertTrue(link.find());
        // true means the app handles the link itself, which finishes the web store with RESULT_OK.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // the code store hands the book on to the launcher
        shadowOf(codeStore).receiveResult(webRequest.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertTrue(codeStore.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(codeStore).getResultCode());
        String bookUrl = shadowOf(codeStore).getResultIntent().getStringExtra("url");
        // The returned URL points at the book's download.xml on the stub.
        assertEquals(base + "/content-store.example/books/BK0001/info/download.xml", bookUrl);
        // Fetching it confirms that the stub serves the info for BK0001.
        assertTrue(IOUtils.toString(new URL(bookUrl), "UTF-8").contains("<bid>BK0001</bid>"));
    }

    @Test
    public void ordinaryLinksStayInTheStore() throws Exception {
        LocalStub.start();
        // Built directly with a url extra, without going through the launcher.
        EplisStore store = Robolectric.buildActivity(EplisStore.class,
                new Intent().putExtra("url", "http://admin.contenthost.example/library/eplis")).setup().get();
        WebView web = (WebView) store.findViewById(R.id.store_view);
        // false leaves the link to the WebView, so the store page stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://admin.contenthost.example/library/page2"));
        assertFalse(store.isFinishing());
    }
}
