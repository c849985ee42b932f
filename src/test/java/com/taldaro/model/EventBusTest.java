/*
 * Tests the app's EventBus, which delivers to Otto @Subscribe methods. A registered Listener
 * receives a posted TagHolder until it is unregistered. A post from a worker thread arrives only
 * after the main looper is idled, and it runs on the main thread. Listener records both the event
 * and the delivering thread so a test can check each.
 */
package com.taldaro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Listener {
        TagHolder received;
        Thread thread;

        @Subscribe public void onTag(TagHolder event) {
            received = event;
            thread = Thread.currentThread();
        }
    }

    @Test
    public void deliversToSubscriberUntilUnregistered() {
        Listener listener = new Listener();
        EventBus.register(listener);
        TagHolder event = new TagHolder("b1");
        EventBus.post(event);
        assertEquals(event, listener.received);

        EventBus.unregister(listener);
        // Reset, so that any delivery after unregister would show up as a non-null value.
        listener.received = null;
        EventBus.post(new TagHolder("b2"));
        assertNull(listener.received);
    }

    @Test
    public void postFromBackgroundThreadArrivesOnMainThread() throws Exception {
        Listener listener = new Listener();
        EventBus.register(listener);
        final TagHolder event = new TagHolder("b3");
        Thread worker = new Thread(new Runnable() {
            @Override public void run() {
                EventBus.post(event);
            }
        });
        worker.start();
        worker.join();
        // The worker has finished posting, yet nothing has arrived: the delivery waits on the main
        // looper rather than running on the poster's thread.
        assertNull(listener.received);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(event, listener.received);
        assertEquals(Looper.getMainLooper().getThread(), listener.thread);
        EventBus.unregister(listener);
    }
}
