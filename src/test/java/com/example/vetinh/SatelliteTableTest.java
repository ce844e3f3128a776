/*
 * Exercises the navigation drawer that MainActivity and SatelliteTable share, and the satellite
 * table that MyAdapter fills. Helpers tap drawer rows as a click would, and step the drawer's
 * slide frame by frame, since its open state only changes once it settles. Each satellite event
 * must replace the table's rows. The rows must survive a round trip through SettingsActivity and
 * stop updating after destroy.
 */
package com.example.vetinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galverix.geopro.SettingsActivity;
import com.galverix.gps.host.AppHost;
import com.galverix.gps.viewe.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer menu and the satellite table. */
@RunWith(RobolectricTestRunner.class)
public class SatelliteTableTest {

	static void tap(ListView list, int position) {
		// Builds the row view first because performItemClick takes one, then idles so the started
		// activities and dialogs are recorded.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the drawer's slide to its end, as the frames of a device would. */
	static void settle(DrawerLayout drawer) {
		// 100 frames of 16 ms, about 1.6 s, calling computeScroll after each to advance the slide.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	@Test
	public void drawerEntriesStartTheirScreensAndCloseTheDrawer() {
		MainActivity main = MainActivityTest.start();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		ListView menu = (ListView) main.findViewById(R.id.listItemRow);
		// Six entries, with row 3 being About.
		assertEquals(6, menu.getCount());
		View row = menu.getAdapter().getView(3, null, menu);
		assertEquals("About", ((TextView) row.findViewById(R.id.tvMenu)).getText().toString());

		drawer.openDrawer(menu);
		settle(drawer);
		assertEquals(main.getString(R.string.app_name), main.getActionBar().getTitle().toString());
		tap(menu, 2);
		// Entry 2 opens Settings for result 1221. Once the drawer has closed, the title becomes
		// that entry's name after five spaces.
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(1221, settings.requestCode);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(menu));
		assertEquals("     " + main.getString(R.string.menuitem2), main.getActionBar().getTitle().toString());

		tap(menu, 4);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.galverix.gps.viewe"));

		tap(menu, 3);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// From here, starting an activity that no component resolves throws, so entry 5 passes
		// only if whatever it starts resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(menu, 5);

		// Entry 1 opens SatelliteTable and finishes the main screen.
		tap(menu, 1);
		assertEquals(SatelliteTable.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void tableShowsARowPerSatelliteOfTheLatestEvent() {
		ActivityController<SatelliteTable> screen = Robolectric.buildActivity(SatelliteTable.class).setup();
		SatelliteTable table = screen.get();
		ListView list = (ListView) table.findViewById(R.id.listItem);
		assertEquals(View.VISIBLE, table.findViewById(R.id.tbRow).getVisibility());

		MainActivityTest.gps(table).simulateSatellites(AppHost.satellites("5:45:120:38.4:1,70:60:40:25:0"));
		assertEquals(2, list.getCount());
		// Rows follow MyAdapter: SNR 38.4 rounds to 38, PRN 70 is at least 65 so it reads GLONASS,
		// and the last field gives Yes or No.
		assertEquals("5 GPS 38 45° 120° Yes", row(list, 0));
		assertEquals("70 GLONASS 25 60° 40° No", row(list, 1));

		// A new event replaces the rows rather than adding to them.
		MainActivityTest.gps(table).simulateSatellites(AppHost.satellites("12:30:250:30:1"));
		assertEquals(1, list.getCount());
		assertEquals("12 GPS 30 30° 250° Yes", row(list, 0));

		tap((ListView) table.findViewById(R.id.listItemRow), 2);
		shadowOf(table).receiveResult(shadowOf(table).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, table.findViewById(R.id.tbRow).getVisibility());

		// After destroy, a two-satellite event leaves the single row in place.
		screen.pause().stop().destroy();
		MainActivityTest.gps(table).simulateSatellites(AppHost.satellites("5:45:120:38.4:1,70:60:40:25:0"));
		assertEquals(1, list.getCount());
	}

	/**
	 * Joins the six column texts of one freshly built row with single spaces.
	 */
	static String row(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		int[] ids = { R.id.tvPrn, R.id.tvSystem, R.id.tvSnr, R.id.tvElevation, R.id.tvAzimuth, R.id.tvUsedInFix };
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			s.append(s.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
		}
		return s.toString();
	}
}
