/*
 * Checks MainActivity's premium purchase paths and its owned-subscription path, using IabHelper's
 * test hook. An unowned start must show an animated buy icon and record unpaid status. Both
 * purchase routes shown must end in the purchasing error dialog. An owned subscription must switch
 * the icon, record paid status and keep the interstitial unset.
 */
package com.example.vetinh;

import static com.example.vetinh.MainActivityTest.notFirstStart;
import static com.example.vetinh.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.galverix.geopro.inapp.util.IabHelper;
import com.galverix.gps.viewe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Premium, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
	static boolean paidStatus() {
		// Defaults to true, so a false result proves that the start wrote unpaid status.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).getBoolean("KEY_PAYMENT_STATUS", true);
	}

	static void assertPurchaseRefused() {
		// Idles first so the error dialog has been posted. The static mIsPremium must stay false
		// after the refusal.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Error: Error purchasing: "));
		assertFalse(MainActivity.mIsPremium);
	}

	@Test
	public void unpaidBuyNowOpensTheUpgradeWhosePurchaseIsRefused() {
		notFirstStart();
		MainActivity main = start();
		ImageView buyNow = (ImageView) main.findViewById(R.id.btn_premium);
		assertTrue(((AnimationDrawable) buyNow.getDrawable()).isRunning());
		assertFalse(paidStatus());

		buyNow.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade).performClick();
		assertPurchaseRefused();
	}

	@Test
	@Config(qualifiers = "vi")
	public void vietnameseOfferStartsTheSamePurchase() {
		notFirstStart();
		start();
		// In Vietnamese, the start itself offers the subscription in a dialog titled btnDangKy.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.btnDangKy), shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertPurchaseRefused();
	}

	@Test
	public void ownedSubscriptionShowsThePremiumIconAndNoAds() {
		notFirstStart();
		// Marks gpsstatus_6usd as owned before start. The finally block clears it so later tests
		// see nothing owned.
		IabHelper.setOwnedForTest("gpsstatus_6usd");
		try {
			MainActivity main = start();
			ImageView premium = (ImageView) main.findViewById(R.id.btn_premium);
			assertEquals(R.drawable.premium_icon_48, shadowOf(premium.getDrawable()).getCreatedFromResId());
			assertTrue(paidStatus());
			assertNull(ReflectionHelpers.getField(main, "interstitial"));
		} finally {
			IabHelper.setOwnedForTest();
		}
	}
}
