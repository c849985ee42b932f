/*
 * Robolectric tests that drive the launcher's library dialog against a local stub server. With no
 * saved user, the dialog's web view loads the login page, and the login cookie passed through the
 * web view client ends up as the saved user id. With a saved user and cookie, it loads the
 * purchased-books page instead. The test then pulls that page's downloadBooks call out of the
 * HTML, invokes the registered "eplis" bridge itself and polls the download table. setUp and
 * signOut reset shared support state and the user id around each test.
 */
package com.taldaro.container.check;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.taldaro.api.LocalStub;
import com.taldaro.container.ContainerActivity;
import com.taldaro.container.LibraryTestSupport;
import com.taldaro.database.DownloadDao;
import com.taldaro.eplis.launcher.R;
import com.taldaro.user.UserPrefs;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login and library web dialog with its "eplis" JS bridge, opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LibraryDialogTest {

    private String base;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Expected URLs are built from the stub's base URL, so they hold whatever address the stub
        // is given.
        base = LocalStub.start().getBaseUrl();
        app = RuntimeEnvironment.getApplication();
        LibraryTestSupport.reset(false);
        // Fakes disk stats for external storage: 100000 blocks, 50000 free and 50000 available, so
        // any free-space check on that directory sees room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void signOut() {
        LibraryTestSupport.closeAll();
        // Clears the saved user so the next test starts signed out; loginSavesTheUserId needs the
        // login page, which is only shown with no user.
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), null);
    }

    /** Starts the launcher and taps its library button. */
    private LibraryDialog openLibrary() throws Exception {
        ContainerActivity activity = LibraryTestSupport.launch().get();
        // Lets the launcher's startup checks finish before the library button is tapped.
        LibraryTestSupport.awaitStartupChecks();
        LibraryTestSupport.actionBarView(activity, R.id.ab_library).performClick();
        LibraryDialog library = null;
        // Keeps the last LibraryDialog among all shown dialogs and skips the others; the result is
        // null if none was shown.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            library = shown instanceof LibraryDialog ? (LibraryDialog) shown : library;
        }
        return library;
    }

    @Test
    public void loginSavesTheUserId() throws Exception {
        // no user yet: the button opens the login page
        LibraryDialog dialog = openLibrary();
        WebView web = (WebView) dialog.findViewById(R.id.library_view);
        String loginPage = shadowOf(web).getLastLoadedUrl();
        assertEquals(base + "/store.example/shop/app_if/login.php", loginPage);

        // the user signs in on the page; the server answers with its login cookie
        HttpURLConnection signIn = (HttpURLConnection) new URL(loginPage + "?user_id=reader7&password=x").openConnection();
        CookieManager.getInstance().setCookie(loginPage, signIn.getHeaderField("Set-Cookie"));
        // Replaying a navigation to the login page through the dialog's client, now that the
        // cookie is stored, is the step after which the user id must be saved.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, loginPage);

        assertEquals("reader7", UserPrefs.getUserId(app));

        // a link to another site leaves the dialog, and its bridge, for the browser
        String elsewhere = "http://news.test/today.html";
        // True means the web view does not load the link itself; the dialog instead starts an
        // activity whose data is the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, elsewhere));
        assertEquals(elsewhere, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void libraryDownloadRegistersTheBook() throws Exception {
        // a signed-in user (the login cookie names him) gets the purchased-books page
        UserPrefs.saveUserId(app, "reader7");
        // The cookie is stored for the store path, so the library page URL under it gets it back
        // in getCookie below.
        CookieManager.getInstance().setCookie(base + "/store.example/", "appif=reader7");
        LibraryDialog dialog = openLibrary();
        WebView web = (WebView) dialog.findViewById(R.id.library_view);
        assertEquals(base + "/store.example/shop/app_if/app_buylist.php", shadowOf(web).getLastLoadedUrl());
        URLConnection load = new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        load.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(shadowOf(web).getLastLoadedUrl()));
        String page = IOUtils.toString(load.getInputStream(), "UTF-8");
        // Captures the quoted argument, quotes included. For example, from
        // eplis.downloadBooks("a\"b") it captures "a\"b", and wrapping it as ["a\"b"] for
        // JSONArray unescapes it to a"b.
        Matcher call = Pattern.compile("eplis\\.downloadBooks\\((\"[^']*\")\\)").matcher(page);
        assertTrue(call.find());

        // the page's button calls the bridge with the book list
        ((LibraryJsInterface) shadowOf(web).getJavascriptInterface("eplis")).downloadBooks(new JSONArray("[" + call.group(1) + "]").getString(0));
        // Polled rather than checked once; the test passes once the download table holds BK0001.
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DownloadDao.getInstance(app).hasDownload("BK0001");
            }
        }));
    }
}
