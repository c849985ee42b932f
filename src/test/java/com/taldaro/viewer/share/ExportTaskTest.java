package com.taldaro.viewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.BookFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * V18: the page shown in pager mode is saved as a JPEG and offered to a share chooser with the
 * book's title and the caption.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportTaskTest {

    @Test
    public void sharesAScreenshotOfThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookFixture.open(activity, BookFixture.content("", ""), null, 1);
        ViewerConfig.setBookMode(ViewerConfig.MODE_REMOTE);

        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.RED);
        page.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 300, 200);

        ExportTask task = new ExportTask(activity, page).setFooter("My note");
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("A page from Test book", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("My note"));

        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(com.taldaro.ViewerConfig.SHARE_SCREENSHOT_JPG, stream.getPath());
        byte[] jpeg = Files.readAllBytes(new File(stream.getPath()).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(saved);
        // the page, with the overlay icon stamped in its centre
        int pixel = saved.getPixel(2, 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }
}
