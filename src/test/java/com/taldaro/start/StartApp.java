/*
 * Starts a stub server on a free port and publishes its URL through the ServerConfig system
 * property. It then resolves the launcher activity from the package's launch intent, builds it
 * through setup, and idles the main looper so posted work settles. The decor view's visible texts
 * are printed by a depth-first walk, and the same view is drawn into a bitmap that is saved as
 * PNG. The server is stopped last, after the capture.
 */
package com.taldaro.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldaro.api.ServerConfig;
import com.taldaro.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire runs it only by name). It starts the stub server,
 * points the app's server setting at it, and, with Robolectric as the Android host, starts the
 * launcher from the manifest's MAIN intent as a phone would; then it prints the texts on screen and
 * writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and the real URL is read back from getBaseUrl.
        StubServer server = new StubServer(new File(StubServer.DEFAULT_DATA), new File("target/stub-storage")).start(0);
        // Set before the activity is built, so the app reads the stub's URL when it starts.
        System.setProperty(ServerConfig.PROPERTY, server.getBaseUrl());
        System.out.println("stub server: " + server.getBaseUrl());

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the messages queued during setup, so the printed texts and the capture show their
        // effect.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("on screen (" + launcher.getName() + "):");
        printTexts(root);

        // The bitmap takes the decor view's laid-out size under the w411dp-h731dp qualifiers, and
        // NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("capture: " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all of its children, so only text
        // that is shown gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // TextViews with no text print nothing, which keeps blank lines out of the listing.
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
