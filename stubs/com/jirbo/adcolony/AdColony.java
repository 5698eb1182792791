// Stand-in for the AdColony SDK, not the real library: every zone is available, reported by a post.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AdColony {

	private static final ArrayList<AdColonyAdAvailabilityListener> listeners = new ArrayList<AdColonyAdAvailabilityListener>();

	// Reports later, on the main looper, so listeners added after this call hear it too
	public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
		listeners.clear();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (String zone : zoneIds)
					for (AdColonyAdAvailabilityListener l : listeners)
						l.onAdColonyAdAvailabilityChange(true, zone);
			}
		});
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		listeners.add(listener);
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}

	public static boolean isTablet() {
		return false;
	}
}
