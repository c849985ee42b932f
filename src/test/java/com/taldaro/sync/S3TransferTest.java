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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** S7: a voice note is sent to the transcoder, fetched back and deleted. */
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
    public void voiceNoteUploadDownloadAndDelete() throws Exception {
        StubServer server = LocalStub.start();
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserId(app, "reader1");
        ViewerConfig.bookId = "BK0001";
        long noteId = 1700000000000L;
        byte[] audio = "recorded voice".getBytes("UTF-8");
        File recording = new File(app.getCacheDir(), noteId + ".m4a");
        Files.write(recording.toPath(), audio);

        Choice upload = new Choice();
        S3Transfer.uploadFile(app, "BK0001", recording.getPath(), noteId, upload);
        // while it is being transcoded the note can't be sent again
        assertTrue(S3Transfer.isExpired(noteId));
        assertTrue(LocalStub.waitFor(upload.done()));
        assertEquals(S3Transfer.STATUS_SUCCESS, (int) upload.status);
        assertFalse(S3Transfer.isExpired(noteId));
        final File stored = new File(server.getStorageDir(), "eplis-sync/audio/reader1/BK0001/" + noteId + ".mp3");
        assertArrayEquals(audio, Files.readAllBytes(stored.toPath()));

        Choice download = new Choice();
        S3Transfer.downloadFile(app, S3Transfer.getFileUrl(app, noteId), noteId, download);
        assertTrue(LocalStub.waitFor(download.done()));
        assertEquals(S3Transfer.STATUS_SUCCESS, (int) download.status);
        assertArrayEquals(audio, Files.readAllBytes(new File(ViewerConfig.getRecordingDir() + noteId + ".mp3").toPath()));

        S3Transfer.deleteFile(app, "BK0001", noteId);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !stored.exists();
            }
        }));
    }
}
