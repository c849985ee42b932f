/*
 * Message-driven coordinator running on the looper of the thread that first builds it.
 * MSG_PAGE_CHANGED updates the renderer's current page, MSG_RENDER_PAGE starts a PageLoadTask, and
 * MSG_STOP cancels a running load. Page numbers travel in Message.arg1. RenderListener callbacks
 * fire from handleMessage, while PageReadyListener callbacks come from PageLoadTask, which reads
 * readyListeners and stopped directly. After release both lists are null, so later add, remove and
 * notify calls do nothing.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taldaro.viewer.ViewerConfig;

import java.util.ArrayList;

public class RenderHandler extends Handler {

	public static final int MSG_STOP = 1500;
	public static final int MSG_PAGE_CHANGED = 2000;
	public static final int MSG_RENDER_PAGE = 2001;

	private static RenderHandler instance;

	private ArrayList<RenderListener> pageListeners;
	/**
	 * Package-private so PageLoadTask can notify these listeners when a load finishes.
	 */
	ArrayList<PageReadyListener> readyListeners;

	PageRenderer renderer;
	private PageLoadTask loader;

	/**
	 * Set by MSG_STOP to suppress delivery of a finished load; cleared when a new render starts.
	 */
	boolean stopped = false;

	public static RenderHandler getInstance(Context context) {
		if (instance == null) {
			synchronized (RenderHandler.class) {
				instance = new RenderHandler(context);
			}
		}
		return instance;
	}

	private RenderHandler(Context context) {
		this.renderer = PageRenderer.getInstance(context);
		pageListeners = new ArrayList<RenderListener>();
		readyListeners = new ArrayList<PageReadyListener>();
	}

	public void release() {
		if (pageListeners != null) {
			pageListeners.clear();
			pageListeners = null;
		}

		if (readyListeners != null) {
			readyListeners.clear();
			readyListeners = null;
		}

		if (loader != null && loader.getStatus() == AsyncTask.Status.RUNNING) {
			loader.cancel(true);
			loader = null;
		}

		if (instance != null) {
			// Drops queued messages so none run against the cleared state.
			instance.removeCallbacksAndMessages(null);
			instance = null;
		}
	}

	public void addListener(RenderListener listener) {
		if (pageListeners != null && listener != null) {
			pageListeners.add(listener);
		}
	}

	public void removeListener(RenderListener listener) {
		if (pageListeners != null && listener != null) {
			pageListeners.remove(listener);
		}
	}

	public void addReadyListener(PageReadyListener listener) {
		if (readyListeners != null && listener != null) {
			readyListeners.add(listener);
		}
	}

	public void removeReadyListener(PageReadyListener listener) {
		if (readyListeners != null && listener != null) {
			readyListeners.remove(listener);
		}
	}

	public void postMessage(int msg, int position) {
		// arg1 carries the page position and arg2 is left at 0.
		Message m = Message.obtain(this, msg, position, 0);
		this.sendMessage(m);
	}

	public void postMessageDelayed(int msg, int position, int delayMills) {
		Message m = Message.obtain(this, msg, position, 0);
		this.sendMessageDelayed(m, delayMills);
	}

	@Override
	public void handleMessage(Message msg) {
		int arg = msg.arg1;
		switch (msg.what) {
			case MSG_STOP:
				if (loader != null && loader.getStatus() == AsyncTask.Status.RUNNING) {
					loader.cancel(true);
				}
				stopped = true;
				if (pageListeners != null) {
					for (RenderListener listener : pageListeners) {
						listener.onStop();
					}
				}
				break;
			case MSG_PAGE_CHANGED:
				renderer.setCurrentPage(arg);
				if (pageListeners != null) {
					for (RenderListener listener : pageListeners) {
						listener.onPageShown(arg);
					}
				}
				break;
			case MSG_RENDER_PAGE:
				// Page numbers at or past the page limit are ignored, and no listener is told.
				if (arg < ViewerConfig.getMaxPage()) {
					if (pageListeners != null) {
						for (RenderListener listener : pageListeners) {
							listener.onPageRendering(arg);
						}
					}
					// Each request gets a new task; an earlier task is not cancelled here and may
					// still deliver its page.
					loader = new PageLoadTask(this);
					loader.execute(new Integer[] { arg });
					// Delivery happens when the task finishes, so a MSG_STOP handled before then
					// still suppresses it.
					stopped = false;
				}
				break;
		}
	}

}
