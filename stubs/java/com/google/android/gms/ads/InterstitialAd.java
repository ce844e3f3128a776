package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for Google Play services ads (not served here): a full-screen ad that fetches and
 * draws nothing. loadAd reports onAdLoaded later, on the main thread, since the app sets its
 * listener after loadAd; show, once loaded, reports onAdOpened then onAdClosed and uses the ad up.
 */
public final class InterstitialAd {
	private final Handler handler;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * Ignored here, though the real loadAd throws if no ad unit ID was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			if (listener != null) {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		}
	}
}
