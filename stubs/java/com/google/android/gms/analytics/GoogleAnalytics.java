package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play services analytics (not served here): hands out trackers and sends
 * nothing.
 */
public final class GoogleAnalytics {

	public static GoogleAnalytics getInstance(Context context) {
		// A new instance on each call, unlike the real singleton.
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
