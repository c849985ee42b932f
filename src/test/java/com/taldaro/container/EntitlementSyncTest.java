package com.taldaro.container;

import android.app.Activity;
import android.app.Application;

import com.squareup.otto.Subscribe;
import com.taldaro.api.LocalStub;
import com.taldaro.container.check.UpdateChecker;
import com.taldaro.container.holder.SeasonHolder;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.model.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L14: entitlement and season sync update the books' expiry from the server. */
@RunWith(RobolectricTestRunner.class)
public class EntitlementSyncTest {

    public static class SeasonReceiver {
        volatile SeasonHolder holder;

        @Subscribe
        public void onSeason(SeasonHolder holder) {
            this.holder = holder;
        }
    }

    @Test
    public void syncWritesServerExpiryOntoBooks() throws Exception {
        LocalStub.start();
        final Application app = RuntimeEnvironment.getApplication();
        DownloadDao.getInstance(app).deleteByBook("BK0001");
        DownloadRecord book = new DownloadRecord();
        book.bookId = "BK0001";
        book.bookIdHash = book.bookId.hashCode();
        book.title = "First Reader";
        book.author = "Sample Press";
        book.xml = "http://content-store.example/books/BK0001/info/download.xml";
        book.expired = "2020-01-01";
        book.fileList = new LinkedList<String>();
        DownloadDao.getInstance(app).saveDownload(book);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ContainerMenuDrawer(activity, null).syncWithProgress(0);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2099-03-31".equals(DownloadDao.getInstance(app).getDownload("BK0001").expired);
            }
        }));
    }

    @Test
    public void seasonInfoGivesLatestExpiry() throws Exception {
        LocalStub.start();
        final SeasonReceiver receiver = new SeasonReceiver();
        EventBus.register(receiver);
        try {
            UpdateChecker.fetchSeasonInfo(RuntimeEnvironment.getApplication());
            assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return receiver.holder != null;
                }
            }));
            assertEquals("2099-03-31", receiver.holder.season.latestExpiry);
        } finally {
            EventBus.unregister(receiver);
        }
    }
}
