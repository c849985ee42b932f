/*
 * Shows window-level toasts one at a time through the WindowManager, using this handler's delayed
 * messages as timers. enqueue appends and calls showNext, which posts a show for an idle head or,
 * when the head is already up, rechecks after its duration plus 1000 ms. showView adds the view
 * and schedules a hide after the duration plus 500 ms. hideView removes the head and its view,
 * rechecks 500 ms later and then calls the dismiss listener.
 */
package com.taldaro.popup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

// Message codes: 4281172 shows, 4477780 checks the queue again, 5395284 hides (same values as ToastMessages).
public class WindowToastQueue extends Handler {

    private static WindowToastQueue instance;
    /**
     * The head is the toast on screen or the next to show.
     */
    private final Queue<ToastItem> queue = new LinkedBlockingQueue<>();

    private WindowToastQueue() {
    }

    /**
     * synchronized so two concurrent first calls cannot create two instances.
     */
    protected static synchronized WindowToastQueue getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new WindowToastQueue();

        return instance;
    }

    protected void enqueue(ToastItem item) {
        queue.add(item);
        showNext();
    }

    private void showNext() {
        if (queue.isEmpty()) {
            return;
        }

        ToastItem item = queue.peek();

        if (!item.isShowing()) {
            Message message = obtainMessage(4281172);
            message.obj = item;

            sendMessage(message);
        } else {
            sendDelayed(item, 4477780, getDelay(item));
        }
    }

    private void sendDelayed(ToastItem obj, int what, long delay) {
        Message message = obtainMessage(what);
        message.obj = obj;

        sendMessageDelayed(message, delay);
    }

    /**
     * Example: a 2000 ms toast that is still up is rechecked 3000 ms later.
     */
    private long getDelay(ToastItem item) {
        return item.getDuration() + 1000L;
    }

    @Override
    public void handleMessage(Message message) {
        ToastItem item = (ToastItem) message.obj;

        switch (message.what) {
            case 4281172:
                showView(item);
                break;

            case 4477780:
                showNext();
                break;

            case 5395284:
                hideView(item);
                break;

            default:
                super.handleMessage(message);
                break;
        }
    }

    private void showView(final ToastItem item) {
        // Returns early for a toast already on screen, so a duplicate show message adds nothing.
        if (item.isShowing()) {
            return;
        }

        WindowManager windowManager = item.getWindowManager();
        View view = item.getView();
        WindowManager.LayoutParams params = item.getLayoutParams();

        if (windowManager != null) {
            windowManager.addView(view, params);
        }

        // With a duration of 2000 the hide message arrives 2500 ms after showing.
        sendDelayed(item, 5395284, item.getDuration() + 500);
    }

    protected void hideView(ToastItem item) {
        WindowManager windowManager = item.getWindowManager();
        View view = item.getView();

        // Only when a window manager exists are the head polled and the view removed; the 500 ms
        // recheck then shows whatever is next.
        if (windowManager != null) {
            queue.poll();
            windowManager.removeView(view);
            sendDelayed(item, 4477780, 500L);

            if (item.getListener() != null) {
                item.getListener().onDismiss(item.getView());
            }
        }
    }

    /**
     * Cancels all three message kinds, removes any toast still on screen and empties the queue
     * without calling dismiss listeners.
     */
    protected void clearAll() {
        removeMessages(4281172);
        removeMessages(4477780);
        removeMessages(5395284);

        for (ToastItem item : queue) {
            if (item.isShowing()) {
                item.getWindowManager().removeView(item.getView());
            }
        }

        queue.clear();
    }

}
