package com.taldaro.api;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S4: the licence/expiry re-check of an access-code book, and the server's error paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    static class Reply implements ResponseListener {
        String result;
        int error = -1;

        @Override
        public void onResult(String json) {
            result = json;
        }

        @Override
        public void onError(int code, String msg) {
            error = code;
        }

        Callable<Boolean> done() {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return result != null || error != -1;
                }
            };
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        LocalStub.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void checkStatusGivesExpiryForValidCodeAndRevokesOthers() throws Exception {
        Reply ok = new Reply();
        new ApiClient(app).checkDownloadStatus("BK0001", "class12345", ok);
        assertTrue(LocalStub.waitFor(ok.done()));
        assertEquals("2099-12-31", ResponseParser.getExpiredDate(ok.result));

        // a book the code no longer lists: 1100, which makes the app delete its copy
        Reply revoked = new Reply();
        new ApiClient(app).checkDownloadStatus("BK0002", "OLDCODE999", revoked);
        assertTrue(LocalStub.waitFor(revoked.done()));
        assertEquals(ApiClient.ERROR_CODE_1100, revoked.error);
    }

    @Test
    public void downloadUrlIsDecryptedAndExpiredCodeIsRefused() throws Exception {
        Reply ok = new Reply();
        new ApiClient(app).requestDownloadUrlRetry("BK0002", "CLASS12345", ok);
        assertTrue(LocalStub.waitFor(ok.done()));
        assertEquals(LocalStub.start().getBaseUrl() + "/content-store.example/books/BK0002.zip", ok.result);

        Reply expired = new Reply();
        new ApiClient(app).requestDownloadUrl("BK0001", "OLDCODE999", expired);
        assertTrue(LocalStub.waitFor(expired.done()));
        assertEquals(ApiClient.ERROR_CODE_800, expired.error);
    }

    @Test
    public void bookWithoutCodeNeedsToBeFree() throws Exception {
        Reply paid = new Reply();
        new ApiClient(app).requestDownloadUrl("BK0002", null, paid);
        assertTrue(LocalStub.waitFor(paid.done()));
        assertEquals(ApiClient.ERROR_CODE_600, paid.error);
    }
}
