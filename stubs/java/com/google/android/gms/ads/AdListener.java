package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads (not served here): the ad listener, every callback
 * empty unless the app overrides it.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
