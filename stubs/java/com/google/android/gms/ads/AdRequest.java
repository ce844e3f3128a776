package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads (not served here): an ad request, which asks for nothing
 * since no ad is fetched.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
