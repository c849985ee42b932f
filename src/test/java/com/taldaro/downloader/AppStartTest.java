/*
 * Starts the Robolectric application and checks that it is an AbsDownloadable published as
 * LApplication's instance, and that ViewerConfig's download folder path ends with a slash and
 * exists as a directory.
 */
package com.taldaro.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taldaro.LApplication;
import com.taldaro.ViewerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndPublishesItself() {
        // Robolectric creates the application declared in the manifest before the test runs, so
        // this is the app's own Application class.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AbsDownloadable);
        assertEquals(app, LApplication.getInstance());
        // loading ViewerConfig reads the instance and sets up the download folder
        assertTrue(ViewerConfig.getDownloadDir().endsWith("/"));
        // The folder must already exist after the class is loaded, not merely have a path.
        assertTrue(new java.io.File(ViewerConfig.getDownloadDir()).isDirectory());
    }
}
