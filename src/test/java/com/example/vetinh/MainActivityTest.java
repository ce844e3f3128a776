/*
 * Drives MainActivity under Robolectric through its first start, a disabled GPS provider,
 * satellite events, position fixes and compass readings, and checks the texts, dialogs and started
 * intents that result. The static helpers build the screen and feed a fix or a satellite list
 * through the ShadowGpsLocationManager. They idle the main looper after each step so posted work
 * has run before any assertion, and the other main-screen tests reuse them. State carried from one
 * start to the next lives in the MyPrefsFile preferences and the GPSStatus folder on external
 * storage. So notFirstStart must run before start whenever a test has to skip the first-run path.
 */
package com.example.vetinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.galverix.geopro.SettingsActivity;
import com.galverix.gps.host.AppHost;
import com.galverix.gps.host.ShadowGpsLocationManager;
import com.galverix.gps.viewe.R;
import com.galridor.model.DatumDTO;
import com.galridor.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

/** Start, satellites, position and compass on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() takes the activity through create, start, resume and visible. Idling the main looper
	 * afterwards runs whatever those steps posted before the caller asserts.
	 */
	static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Builds a GPS fix with altitude 12.5, accuracy 4, speed 1.2 and bearing 90, which the screen
	 * shows as " 12.5 (m)", "± 4.0 (m)", "1.2 (m/s)" and "90.0°". The time is set to now.
	 */
	static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(12.5);
		location.setAccuracy(4);
		location.setSpeed(1.2f);
		location.setBearing(90);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/**
	 * The location service's shadow, through which tests push fixes and satellite lists into the
	 * running screen.
	 */
	static ShadowGpsLocationManager gps(Context context) {
		return Shadow.extract(context.getSystemService(Context.LOCATION_SERVICE));
	}

	static void showFix(MainActivity main, double latitude, double longitude) {
		gps(main).simulateLocation(fix(latitude, longitude));
		// Idled through so the screen texts already reflect the fix when the helper returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Marks the app as already started so MainActivity skips the first-run dialog. commit writes
	 * synchronously, before the activity reads the flag.
	 */
	static void notFirstStart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putBoolean("keyfirsttime", false).commit();
	}

	/**
	 * Seven datum parameters, in the order the setup popup prints them: dx, dy, dz, wx, wy, wz and
	 * m.
	 */
	static final DatumDTO VN2000 = new DatumDTO("VN 2000", -191.90441429, -39.30318279, -111.45032835,
			-0.00928836, 0.01975479, -0.00427372, 1.000000252906278);

	@Test
	public void firstStartCopiesTheListsOnceAndOffersTheLocalSetup() throws Exception {
		MainActivity main = start();
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/GPSStatus");
		// The first start writes three lists into GPSStatus: the datum list includes VN 2000, and
		// the meridian list opens with Ha Noi at 105° 0' 0''.
		assertTrue(new String(Files.readAllBytes(new File(dir, "listdatum.txt").toPath())).contains("VN 2000;-191.90441429;"));
		assertTrue(new File(dir, "listelipsoid.txt").exists());
		File ktt = new File(dir, "listktt.txt");
		assertTrue(new String(Files.readAllBytes(ktt.toPath())).startsWith("Viet Nam;Ha Noi;105;0;0"));

		AlertDialog firstRun = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.firstConfig), shadowOf(firstRun).getMessage().toString());
		// The first-run dialog's positive button opens SettingsActivity.
		firstRun.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Overwriting the meridian list and starting again proves that a later start neither
		// recopies the lists nor shows a new dialog, since the latest dialog is still the
		// first-run one.
		try (FileWriter w = new FileWriter(ktt)) {
			w.write("Mine;Edited;100;0;0\n");
		}
		start();
		assertEquals("Mine;Edited;100;0;0\n", new String(Files.readAllBytes(ktt.toPath())));
		assertSame(firstRun, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void gpsOffOffersTheLocationSettings() {
		notFirstStart();
		// With the GPS provider disabled before start, MainActivity asks, with gpserror2, to open
		// the system location settings.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		MainActivity main = start();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.gpserror2), shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void satellitesAreCountedAndHandedToTheDial() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		// Each entry reads PRN:elevation:azimuth:SNR:used, as SatelliteTableTest's rows confirm.
		// Three of the four are used in the fix. PRNs 5 and 12 fall below 65 and count as USA, and
		// 70 and 80 count as Russia. The dial's CustomView receives all four in event order.
		gps(main).simulateSatellites(AppHost.satellites("5:45:120:38:1,12:30:250:30:1,70:60:40:25:0,80:10:300:20:1"));

		assertEquals("In use: 3", text(main, R.id.tvInUse));
		assertEquals("In view: 4", text(main, R.id.tvInView));
		assertEquals(" 2", text(main, R.id.tvUsa));
		assertEquals(" 2", text(main, R.id.tvRussia));
		assertSame(main.findViewById(R.id.relativeLayout), main.customView1.getParent());
		StringBuilder prns = new StringBuilder();
		for (GpsSatellite s : main.customView1.veTinh) {
			prns.append(s.getPrn()).append(' ');
		}
		assertEquals("5 12 70 80 ", prns.toString());

		// After destroy, a new satellite list and a new fix must leave the screen alone: it still
		// shows four in view, and the latitude line still reads 0°0'00".
		screen.pause().stop().destroy();
		gps(main).simulateSatellites(AppHost.satellites("7:0:90:40:1"));
		showFix(main, 21.0285, 105.8542);
		assertEquals("In view: 4", text(main, R.id.tvInView));
		assertEquals("0" + (char) 0x00B0 + "0'00\"", text(main, R.id.tvLongitude));
	}

	@Test
	public void fixShowsDegreesMinutesSecondsOfTheLocalDatum() {
		notFirstStart();
		CommonUtils.saveDatum(RuntimeEnvironment.getApplication(), VN2000);
		MainActivity main = start();
		showFix(main, 21.0285, 105.8542);

		assertEquals(main.getString(R.string.geocoord), text(main, R.id.tvUTM));
		// VN 2000 shifts the fix at 21.0285, 105.8542 to 21.029486, 105.852317. In DMS, 0.029486 ×
		// 60 = 1.769 gives 1', then 0.769 × 60 = 46.1''. Likewise 0.852317 × 60 = 51.139 gives
		// 51', then 0.139 × 60 = 8.3''.
		assertEquals("(21.029486)", text(main, R.id.tvNumberOfLo));
		assertEquals("(105.852317)", text(main, R.id.tvNumberOfLa));
		assertEquals("21°1'46.1''", text(main, R.id.tvLongitude));
		assertEquals("105°51'8.3''", text(main, R.id.tvLatitude));
		// These lines echo the altitude, accuracy, speed and bearing set in fix.
		assertEquals(" 12.5 (m)", text(main, R.id.tvAltitude));
		assertEquals("\u00B1 4.0 (m)", text(main, R.id.tvAccuracy));
		assertEquals("1.2 (m/s)", text(main, R.id.tvSpeed));
		assertEquals("90.0\u00B0", text(main, R.id.tvBearing));
	}

	@Test
	public void fixShowsNorthAndEastWhenTheSetupSaysXY() {
		notFirstStart();
		CommonUtils.saveDatum(RuntimeEnvironment.getApplication(), VN2000);
		// Switching the coordinate type to XY puts whole-number north and east values on the same
		// two lines and hides the decimal-degree line.
		CommonUtils.setCoordType(RuntimeEnvironment.getApplication(), true);
		MainActivity main = start();
		showFix(main, 21.0285, 105.8542);

		assertEquals(main.getString(R.string.utmcoord), text(main, R.id.tvUTM));
		assertEquals("2326345", text(main, R.id.tvLongitude));
		assertEquals("588592", text(main, R.id.tvLatitude));
		assertEquals(View.GONE, main.findViewById(R.id.tvNumberOfLo).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void headingTurnsTheDialAndTheSatellites() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		MainActivity main = start();
		gps(main).simulateSatellites(AppHost.satellites("7:0:90:40:1"));
		shadowOf(Looper.getMainLooper()).idle();
		View dial = main.findViewById(R.id.relativeLayout);
		// The one satellite, at elevation 0 and azimuth 90, lands on the rim due right of the
		// centre at half the width and three quarters of the height. The test takes the rim to be
		// 100 pixels out.
		int cx = dial.getWidth() / 2, cy = 3 * dial.getHeight() / 4, r = 100;

		assertTrue(isGreen(dial, cx + r, cy));
		assertFalse(isGreen(dial, cx, cy - r));

		// An orientation reading of 90 moves the green mark from right of centre to above it, a
		// quarter turn counter-clockwise, matching CustomView rotating by the negated heading.
		shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 90, 0, 0 }).build());
		assertTrue(isGreen(dial, cx, cy - r));
		assertFalse(isGreen(dial, cx + r, cy));
	}

	/**
	 * Renders the whole view tree into a bitmap and compares one pixel to pure green. The point
	 * must fall inside a mark, away from its anti-aliased edge. Real pixels need the native
	 * graphics mode set on the test.
	 */
	static boolean isGreen(View view, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y) == Color.GREEN;
	}
}
