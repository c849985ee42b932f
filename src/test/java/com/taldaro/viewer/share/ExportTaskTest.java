/*
 * Opens the book screen on a generated two-page book and taps the menu's message button. The test
 * follows the result to the share chooser, which wraps an ACTION_SEND intent. That intent's
 * subject and text name the book and page, and its stream points at the JPEG saved under
 * SHARE_SCREENSHOT_JPG. The file is decoded back to check that it is a real image of the expected
 * size.
 */
package com.taldaro.viewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioButton;

import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executor;

/**
 * The message button of the book menu saves the shown page as a JPEG and offers it to a share
 * chooser with the book's title, the page and the message text.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTaskTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void messageButtonSharesAScreenshotOfThePage() throws Exception {
        // The screenshot is saved by an AsyncTask: run its work at once, its result on the idled looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), "SHAREBOOK", 2);
        ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class,
                BookActivityTest.bookIntent("SHAREBOOK", dir)).setup();
        // Lets the book screen finish the work it posted while opening, so the first page is shown
        // before the button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        BookActivity activity = controller.get();

        RadioButton message = (RadioButton) activity.findViewById(R.id.menu_message);
        message.performClick();
        // Runs the task's posted result, which starts the chooser.
        shadowOf(Looper.getMainLooper()).idle();
        // the button does not stay checked
        assertFalse(message.isChecked());

        // Robolectric records started activities instead of launching them; this takes the first
        // one recorded.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("A page from Test book", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The text opens with the title and page number; here that is page 1, the page shown on
        // opening.
        assertTrue(text, text.startsWith("Test book p1."));
        assertTrue(text, text.contains(activity.getString(R.string.message_text)));

        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(com.taldaro.ViewerConfig.SHARE_SCREENSHOT_JPG, stream.getPath());
        byte[] jpeg = Files.readAllBytes(new File(stream.getPath()).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(saved);
        // the page view scaled to 1024 on its longer side (cut down to whole pixels)
        assertEquals(1024f, Math.max(saved.getWidth(), saved.getHeight()), 1f);
        BookActivityTest.close(controller);
    }
}
