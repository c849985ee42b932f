/*
 * Wraps one static Otto bus for the app. register and unregister keep a set of registered objects
 * in step with the bus, so a repeated call does nothing. post delivers every event on the main
 * thread: directly when the caller is already there, otherwise through a main-looper Handler
 * running PostEventRunnable.
 */
package com.taldaro.model;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class EventBus {
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
	private static com.squareup.otto.Bus bus = new com.squareup.otto.Bus(com.squareup.otto.ThreadEnforcer.ANY);
	/**
	 * Changed only after the bus accepts the call, so a rejected register or unregister leaves it
	 * as it was; membership uses each object's equals and hashCode.
	 */
	private static Set<Object> registered = new HashSet<>();

	public static com.squareup.otto.Bus getBus() {
		if (bus == null) bus = new com.squareup.otto.Bus(com.squareup.otto.ThreadEnforcer.ANY);
		return bus;
	}

	public static Set<Object> getRegistered() {
		return registered;
	}

	public static void register(Object object) {
		if (!isRegistered(object)) {
			try {
				getBus().register(object);
				registered.add(object);
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	public static void unregister(Object object) {
		if (isRegistered(object)) {
			try {
				getBus().unregister(object);
				registered.remove(object);
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isRegistered(Object object) {
		return registered.contains(object);
	}

	public static void post(Object object) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			getBus().post(object);
		} else {
			// deliver on the main thread
			MAIN_HANDLER.post(new PostEventRunnable(object));
		}
	}
}
