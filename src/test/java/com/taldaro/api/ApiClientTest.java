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

/** The server's download-URL rules (S4 itself, the re-check on opening, is in container/AccessCodeBookTest). */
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
