package com.google.android.gms.analytics;

/**
 * Stand-in for Google Play services analytics (not served here): a tracker that sends nothing.
 */
public class Tracker {

	Tracker() {
	}
}
