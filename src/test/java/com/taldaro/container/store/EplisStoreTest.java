package com.taldaro.container.store;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.taldaro.api.LocalStub;
import com.taldaro.eplis.launcher.R;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S2: the web store page's spindlebook://ContentInfo= link hands a book back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class EplisStoreTest {

    @Test
    public void contentInfoLinkReturnsBookUrl() throws Exception {
        String base = LocalStub.start().getBaseUrl();
        EplisStore store = Robolectric.buildActivity(EplisStore.class).setup().get();
        WebView web = (WebView) store.findViewById(R.id.store_view);

        // the default store page is asked of the configured server, not of its fixed host
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertEquals(base + "/admin.contenthost.example/library/azureoup", loaded);

        String page = IOUtils.toString(new URL(loaded), "UTF-8");
        Matcher link = Pattern.compile("href=\"(spindlebook://ContentInfo=[^\"]+)\"").matcher(page);
        assertTrue(link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));

        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        Intent result = shadowOf(store).getResultIntent();
        String bookUrl = result.getStringExtra("url");
        assertEquals(base + "/content-store.example/books/BK0001/info/download.xml", bookUrl);
        assertTrue(IOUtils.toString(new URL(bookUrl), "UTF-8").contains("<bid>BK0001</bid>"));
    }

    @Test
    public void ordinaryLinksStayInTheStore() throws Exception {
        LocalStub.start();
        EplisStore store = Robolectric.buildActivity(EplisStore.class,
                new Intent().putExtra("url", "http://admin.contenthost.example/library/eplis")).setup().get();
        WebView web = (WebView) store.findViewById(R.id.store_view);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://admin.contenthost.example/library/page2"));
        assertFalse(store.isFinishing());
    }
}
