/*
 * Lazily builds one analytics tracker for each TrackerName, named by the project_name string, and
 * caches it in mTrackers so later calls get the same instance.
 */
package com.galridor.thegioiphunu.utils;

import android.app.Application;

import com.galverix.gps.viewe.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: hands out one analytics tracker for each kind asked for.
 */
public class GAApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so two first calls for one name cannot both create a tracker.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.project_name)));
		}
		return mTrackers.get(trackerId);
	}
}
