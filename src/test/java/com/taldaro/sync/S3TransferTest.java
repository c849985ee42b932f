package com.taldaro.sync;

import android.app.Application;

import com.taldaro.api.LocalStub;
import com.taldaro.stubserver.StubServer;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.ViewerConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S7: a voice note stored by the transcoder is fetched back with S3Transfer.downloadFile. */
@RunWith(RobolectricTestRunner.class)
public class S3TransferTest {

    static class Choice implements RecordChoiceCallback {
        volatile Integer status;

        public void onChoice(int status) {
            this.status = status;
        }

        Callable<Boolean> done() {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return status != null;
                }
            };
        }
    }

    @After
    public void signOut() {
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void voiceNoteDownload() throws Exception {
        StubServer server = LocalStub.start();
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserId(app, "reader1");
        ViewerConfig.bookId = "BK0001";
        long noteId = 1700000000000L;
        byte[] audio = "recorded voice".getBytes("UTF-8");
        // as the transcoder stores it (the upload and delete are tested from the book screen in
        // viewer/audio/VoiceNoteSyncTest; nothing there calls S3Transfer.downloadFile)
        File stored = new File(server.getStorageDir(), "eplis-sync/audio/reader1/BK0001/" + noteId + ".mp3");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), audio);

        Choice download = new Choice();
        S3Transfer.downloadFile(app, S3Transfer.getFileUrl(app, noteId), noteId, download);
        assertTrue(LocalStub.waitFor(download.done()));
        assertEquals(S3Transfer.STATUS_SUCCESS, (int) download.status);
        assertArrayEquals(audio, Files.readAllBytes(new File(ViewerConfig.getRecordingDir() + noteId + ".mp3").toPath()));
    }
}
