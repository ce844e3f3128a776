/*
 * Starts MainActivity against a local AdService that answers the version and ad requests;
 * HttpConnectionUtils reads its address from a system property. Three outcomes are checked: a
 * newer version offers the store page, an image answer shows a house ad that opens another app's
 * store page, and no answer falls back to the interstitial. Answers arrive off the main thread, so
 * waitFor alternates sleeping and running the main looper until the expected state appears. After
 * each test the property is cleared and the service stopped, so one test's server cannot answer
 * the next.
 */
package com.galridor.thegioiphunu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.example.vetinh.MainActivity;
import com.galverix.gps.host.AdService;
import com.galverix.gps.viewe.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The version check and the ads, against the ad/version service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsControlTest {
	/**
	 * Set by startWith; it stays null in the test that uses an unreachable address, which
	 * stopService allows for.
	 */
	AdService service;

	@Before
	public void notFirstStart() {
		// Sets keyfirsttime to false before each test so MainActivity starts as on a later launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putBoolean("keyfirsttime", false).commit();
	}

	@After
	public void stopService() {
		System.clearProperty(HttpConnectionUtils.SERVICE_URL_SETTING);
		if (service != null) {
			service.stop();
		}
	}

	MainActivity startWith(String version, String ad) throws Exception {
		service = new AdService(0, version, ad, "com.example.other");
		// The property must be set before the activity is built so that its requests go to this
		// service; the version, the ad kind and the package the house ad points to are what the
		// service answers with.
		System.setProperty(HttpConnectionUtils.SERVICE_URL_SETTING, service.url());
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Lets the main thread run what the service's answers post, until condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 500 rounds of 20 ms, about ten seconds, and then the final assert reports
		// the timeout as a failure.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A device with a browser and no store app. */
	public static void noStoreApp(Context context) {
		// With checkActivities(true), starting an intent that nothing resolves fails. Only the
		// browser's https address of the store page can then open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.galverix.gps.viewe")), browser);
	}

	@Test
	public void newerVersionOffersTheStorePage() throws Exception {
		// Version 1.1 brings an update alert titled with it; its positive button opens this app's
		// page through the market: scheme.
		MainActivity main = startWith("1.1", "admob");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version: 1.1", shadowOf(update).getTitle().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.galverix.gps.viewe", shadowOf(main).getNextStartedActivity().getDataString());

		noStoreApp(main);
		// With no store app to take market:, voteApp opens the same page over https instead.
		AdsControl.voteApp(main, "");
		assertEquals("https://play.google.com/store/apps/details?id=com.galverix.gps.viewe", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void imageAnswerShowsTheHouseAdThatOpensItsStorePage() throws Exception {
		// Version 1.0 brings no update alert, so the image ad is the only dialog. Clicking its
		// image opens the store page of the package the service named and closes the ad.
		MainActivity main = startWith("1.0", "image");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(AdsDialog.isloaded);
		ad.findViewById(R.id.img_ads).performClick();
		assertEquals("market://details?id=com.example.other", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(ad.isShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noAnswerFallsBackToTheInterstitialAndBackShowsItBeforeLeaving() throws Exception {
		// Nothing is expected to listen on port 1 of localhost, so the requests fail as if the
		// service never answered.
		System.setProperty(HttpConnectionUtils.SERVICE_URL_SETTING, "http://localhost:1/service");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// waitFor returns once AdsControl.ads holds an ad other than the activity's own and that
		// ad has not loaded, the state the no-answer path reaches.
		InterstitialAd own = ReflectionHelpers.getField(main, "interstitial");
		waitFor(() -> AdsControl.ads != own && AdsControl.ads != null && !AdsControl.ads.isLoaded());

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(own.isLoaded());
		// The first back press shows the loaded interstitial, which uses it up, instead of
		// leaving; only the second press finishes the activity.
		main.onBackPressed();
		assertFalse(own.isLoaded());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
