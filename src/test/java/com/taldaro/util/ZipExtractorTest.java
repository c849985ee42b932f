/*
 * Tests ZipExtractor on zips built in a temporary folder, with a download record for b1 in state
 * UNPACKING saved in a freshly reset database. A successful extract writes every entry under the
 * target folder, deletes the zip and moves the record to DONE. An entry whose name leaves the
 * folder, or one that cannot be written, makes extract return false with the state left at UNPACK.
 * In the second case the zip is also kept.
 */
package com.taldaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.taldaro.database.DatabaseTest;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.downloader.Status;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

    @Rule public TemporaryFolder temp = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() throws Exception {
        DatabaseTest.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        File external = Environment.getExternalStorageDirectory();
        external.mkdirs();
        // 100000 blocks total, free and available, so extraction is never short of space.
        ShadowStatFs.registerStats(external, 100000, 100000, 100000);

        // The record must exist before extracting, because the tests read its state afterwards.
        DownloadRecord record = DatabaseTest.record("b1", Status.UNPACKING);
        DownloadDao.getInstance(context).saveDownload(record);
    }

    /**
     * Arguments alternate entry name and text, so zip("a", "x", "b", "y") makes two entries; an
     * odd count throws at namesAndTexts[i + 1].
     */
    private File zip(String... namesAndTexts) throws Exception {
        // TemporaryFolder.newFile fails when the file already exists, so each test builds only one
        // zip.
        File zip = temp.newFile("book.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void extractsEntriesAndMarksTheBookDone() throws Exception {
        File zip = zip("info/content.xml", "<spindlebook/>", "readme.txt", "hello");
        File target = new File(temp.getRoot(), "b1");

        assertTrue(new ZipExtractor(context, "b1", zip.getPath(), target.getPath(), 1).extract());

        assertEquals("<spindlebook/>", new String(Files.readAllBytes(new File(target, "info/content.xml").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "readme.txt").isFile());
        // On success the zip itself is removed.
        assertFalse(zip.exists());
        assertEquals(Status.DONE, DownloadDao.getInstance(context).getDownloadState("b1"));
    }

    @Test
    public void rejectsAnEntryEscapingTheFolder() throws Exception {
        File zip = zip("ok.txt", "fine", "../escaped.txt", "bad");
        File target = new File(temp.getRoot(), "b1");

        assertFalse(new ZipExtractor(context, "b1", zip.getPath(), target.getPath(), 1).extract());

        // "../escaped.txt" would resolve to the temporary root beside b1; nothing may be written
        // there.
        assertFalse(new File(temp.getRoot(), "escaped.txt").exists());
        // Even the valid "ok.txt" entry leaves no target folder behind after the rejection.
        assertFalse(target.exists());
        assertEquals(Status.UNPACK, DownloadDao.getInstance(context).getDownloadState("b1"));
    }

    @Test
    public void anEntryThatCannotBeWrittenFailsAndKeepsTheZip() throws Exception {
        File zip = zip("info/content.xml", "<spindlebook/>", "readme.txt", "hello");
        File target = new File(temp.getRoot(), "b1");
        // A folder holding a file sits where the readme.txt entry must be written, so writing that
        // entry fails.
        File blocker = new File(target, "readme.txt");
        blocker.mkdirs();
        Files.write(new File(blocker, "inner.txt").toPath(), "x".getBytes(StandardCharsets.UTF_8));

        assertFalse(new ZipExtractor(context, "b1", zip.getPath(), target.getPath(), 1).extract());

        assertTrue(zip.exists());
        assertEquals(Status.UNPACK, DownloadDao.getInstance(context).getDownloadState("b1"));
    }
}
