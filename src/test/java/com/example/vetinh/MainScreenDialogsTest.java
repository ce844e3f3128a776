/*
 * Covers the dialogs MainActivity raises around the local setup, and the feedback screen it opens
 * after repeated starts. Some tests save a datum and setup through CommonUtils before start, read
 * the popup's texts, round-trip through SettingsActivity with receiveResult, and check that the
 * position is redrawn. Others count starts to see the feedback screen open exactly once, then
 * drive its rating choices to their intents. MainActivityTest's helpers supply the starting, the
 * fixes and the first-start flag.
 */
package com.example.vetinh;

import static com.example.vetinh.MainActivityTest.notFirstStart;
import static com.example.vetinh.MainActivityTest.showFix;
import static com.example.vetinh.MainActivityTest.start;
import static com.example.vetinh.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galridor.model.ElipsoidDTO;
import com.galridor.model.GocDTO;
import com.galridor.model.LocalSetupDTO;
import com.galridor.utils.CommonUtils;
import com.galverix.geopro.SettingsActivity;
import com.galverix.gps.host.AppHost;
import com.galverix.gps.viewe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The local setup popup, the first-run configuration and the feedback. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDialogsTest {
	/**
	 * The application context through which CommonUtils reads and writes the setup that
	 * MainActivity loads.
	 */
	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", 0);

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void popupShowsTheSetupAndItsSettingsRedrawThePosition() {
		notFirstStart();
		CommonUtils.saveDatum(context, MainActivityTest.VN2000);
		LocalSetupDTO setup = CommonUtils.loadLocalSetup(context);
		// The loaded setup is edited in place: central meridian 105°45'0'', sea-level height 12.5
		// and a WGS 84 ellipsoid. It is then saved back before start reads it.
		setup.setKinhtuyentruc(new GocDTO(105, 45, 0));
		setup.setDocaomucnuocbien(12.5f);
		setup.getHequychieuNguoidung().setElipsoid(new ElipsoidDTO("WGS 84 (WE)", 6378137, 298.257223563));
		CommonUtils.saveLocalSetup(context, setup);
		MainActivity main = start();
		showFix(main, 21.0285, 105.8542);

		main.findViewById(R.id.btnUTM).performClick();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		View view = shadowOf(popup).getView();
		// The popup echoes the setup: the datum's name and seven parameters, the ellipsoid's a and
		// f, the meridian, the X:Y offset, the 3° zone width and the height.
		assertEquals("VN 2000", text(view, R.id.tvDatum));
		assertEquals("(dx:dy:dz:wx:wy:wz:m)=(-191.90441429:-39.30318279:-111.45032835:-0.00928836:0.01975479:-0.00427372:1.000000252906278)",
				text(view, R.id.tvDatum2));
		assertEquals("(a:f)=(6378137.0:298.25723)", text(view, R.id.tvElipsoid2));
		assertEquals("105° 45' 0.0''", text(view, R.id.tvKinhTuyen_truc));
		assertEquals("(X:Y)=(0.0:500000.0)", text(view, R.id.tvDoLech));
		assertEquals("3°", text(view, R.id.tvMuiChieu));
		assertEquals("12.5", text(view, R.id.tvDoCaoMucNuocBien));

		// The positive button opens SettingsActivity for result 1221. Switching to XY before
		// RESULT_OK arrives makes the screen redraw the position as UTM. There, the 105°45'
		// meridian and the WGS 84 ellipsoid give 2326112 rather than the 2326345 of
		// MainActivityTest's XY case.
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(1221, settings.requestCode);
		CommonUtils.setCoordType(context, true);
		shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
		assertEquals(main.getString(R.string.utmcoord), MainActivityTest.text(main, R.id.tvUTM));
		assertEquals("2326112", MainActivityTest.text(main, R.id.tvLongitude));
		// After the redraw and a new satellite event, the dial still holds a single HinhTron, so
		// reloading the setup does not stack a second dial.
		MainActivityTest.gps(main).simulateSatellites(AppHost.satellites("7:0:90:40:1"));
		ViewGroup dial = (ViewGroup) main.findViewById(R.id.relativeLayout);
		int dials = 0;
		for (int i = 0; i < dial.getChildCount(); i++) {
			dials += dial.getChildAt(i) instanceof HinhTron ? 1 : 0;
		}
		assertEquals(1, dials);

		// A second round back to degrees shows the decimal line again, with the same datum-shifted
		// longitude.
		main.findViewById(R.id.btnUTM).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CommonUtils.setCoordType(context, false);
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvNumberOfLa).getVisibility());
		assertEquals("(105.852317)", MainActivityTest.text(main, R.id.tvNumberOfLa));
	}

	@Test
	@Config(qualifiers = "vi")
	public void firstVietnameseStartSavesVn2000AndTheLastKnownMeridianOnce() {
		android.location.Location last = MainActivityTest.fix(21.0285, 105.8542);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
		// Under the Vietnamese locale, with a last-known fix and no first-start flag, the first
		// start saves VN 2000, an ellipsoid with a = 6378135, XY coordinates and a meridian taken
		// from the last longitude. There, 0.8542 × 60 = 51.252 gives 51', and 0.252 × 60 = 15.1''.
		start();
		LocalSetupDTO saved = CommonUtils.loadLocalSetup(context);
		assertEquals("VN 2000", saved.getHequychieuNguoidung().getDatum().getname());
		assertEquals(6378135, saved.getHequychieuNguoidung().getElipsoid().geta(), 0);
		assertTrue(saved.isCoordiXY());
		assertEquals("105°51'15.1''", saved.getKinhtuyentruc().toString());

		// Switching back to degrees and starting again must keep that choice, so these Vietnamese
		// defaults are written only on the first start.
		CommonUtils.setCoordType(context, false);
		start();
		assertEquals(false, CommonUtils.loadLocalSetup(context).isCoordiXY());
	}

	@Test
	public void feedbackOpensOnceAfterFiveStartsAndRatingsGoToMailOrStore() {
		notFirstStart();
		// Five starts open nothing, the sixth opens FeedbackActivity, and the seventh opens
		// nothing again.
		for (int i = 0; i < 5; i++) {
			assertNull(shadowOf(start()).getNextStartedActivity());
		}
		MainActivity sixth = start();
		Intent open = shadowOf(sixth).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
		assertNull(shadowOf(start()).getNextStartedActivity());

		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		// Send with no rating chosen starts nothing. Option 2 sends a mail through a chooser whose
		// inner intent sits in EXTRA_INTENT. Option 5 opens the store page by market URI, and once
		// no store app resolves it, by the web address instead.
		com.galridor.activity.MeridianTabsTest.press(feedback, "Send");
		assertNull(shadowOf(feedback).getNextStartedActivity());
		((RadioButton) feedback.findViewById(R.id.option2)).setChecked(true);
		com.galridor.activity.MeridianTabsTest.press(feedback, "Send");
		Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		((RadioButton) feedback.findViewById(R.id.option5)).setChecked(true);
		com.galridor.activity.MeridianTabsTest.press(feedback, "Send");
		assertEquals("market://details?id=com.galverix.gps.viewe", shadowOf(feedback).getNextStartedActivity().getDataString());
		com.galridor.thegioiphunu.utils.AdsControlTest.noStoreApp(feedback);
		com.galridor.activity.MeridianTabsTest.press(feedback, "Send");
		assertEquals("https://play.google.com/store/apps/details?id=com.galverix.gps.viewe", shadowOf(feedback).getNextStartedActivity().getDataString());
		com.galridor.activity.MeridianTabsTest.press(feedback, "Close");
		assertTrue(feedback.isFinishing());
	}
}
