package com.taldaro.downloader;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.taldaro.ViewerConfig;
import com.taldaro.api.TestServer;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L6 / S5: a book from the server is prepared, queued on the download service and fetched. */
@RunWith(RobolectricTestRunner.class)
public class BookDownloadTest {

    @Test
    public void bookXmlDownloadFetchesEveryPageFile() throws Exception {
        String base = TestServer.start().getBaseUrl();
        final AbsDownloadable app = (AbsDownloadable) RuntimeEnvironment.getApplication();
        // a device with free space on its storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // the download service, reachable by the app's bindService
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Intent bind = new Intent(app, DownloadService.class);
        IBinder binder = service.onBind(bind);
        service.onUnbind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);

        // what the store hands back for a picked title
        Intent picked = new Intent().putExtra("url", base + "/content-store.example/books/BK0001/info/download.xml")
                .putExtra("bid", "BK0001").putExtra("title", "First Reader");
        final BookInfoTask task = new BookInfoTask(app);
        task.startDownload(picked);
        task.execute();
        assertTrue(TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DownloadDao.getInstance(app).hasDownload("BK0001");
            }
        }));

        // the launcher answers the ready book with enqueue (BookRef)
        app.enqueue(DownloadDao.getInstance(app).getDownload("BK0001"));
        assertTrue(TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DownloadDao.getInstance(app).getDownloadState("BK0001") == Status.DONE;
            }
        }));
        String bookPath = ViewerConfig.getBookPath(DownloadDao.getInstance(app).getDownload("BK0001"));
        // every file of the book XML is stored under the book's folder, in the app's package names
        for (String file : new String[] {"info/content.ipf", "info/search.ipf", "img/0001.ipf", "img/0002.ipf",
                "thumbnail/t_0002.ipf", "resource/p0001.apf"}) {
            assertTrue(file, new File(bookPath, file).length() > 0);
        }
    }
}
