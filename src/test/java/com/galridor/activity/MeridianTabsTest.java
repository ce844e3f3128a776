/*
 * Drives the central meridian tab screen under Robolectric in three ways: typing a meridian,
 * picking a nation and province, and editing the list of entries behind the nation picker. Each
 * test builds the tab host, selects a tab and acts on that tab's current activity. Shared helpers
 * click by label, type into fields, read the newest alert and hand a detail screen's result back
 * to the list tab. Results end up in SettingsActivity, in the MyPrefsFile preferences or in the
 * list file on external storage, so the tests seed and read those stores directly.
 */
package com.galridor.activity;

import static com.galverix.geopro.SettingsActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ComponentCaller;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galridor.utils.FileUtil;
import com.galverix.geopro.SettingsActivity;
import com.galverix.gps.viewe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The central meridian tabs. */
@RunWith(RobolectricTestRunner.class)
public class MeridianTabsTest {
	Context context = RuntimeEnvironment.getApplication();
	/**
	 * Same preferences file the screens read and write, so a test can set a flag before building
	 * an activity and check saved values afterwards.
	 */
	SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", 0);

	@Before
	public void copyTheLists() {
		// Runs before each test so every test starts from the configuration files initFileConfig
		// sets up; the entry counts and nation lists asserted below depend on that starting state.
		FileUtil.initFileConfig(context);
	}

	/** Presses the button labelled label, as a user would. */
	public static void press(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// With FIND_VIEWS_WITH_TEXT a view matches when its text contains the label, ignoring
		// case. Only the first match in the decor view walk is clicked, so a label shared by two
		// views presses whichever comes first, and an absent label throws from get(0).
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Runs the main looper so that work posted by the click, such as a dialog or a finish, is
		// done before the caller asserts.
		idle();
	}

	/** The tabs' own shadow (Shadows.shadowOf would take it for Robolectric's TabActivity fake). */
	static ShadowActivity host(Activity tabs) {
		return Shadow.extract(tabs);
	}

	/** Hands the detail screen's result to the tab that asked for it, as a device's activity thread does. */
	static void detailResult(Activity tabs, Activity detail) {
		// Calls the hidden Activity method that routes a result to a child, passing "update" as
		// the target key and 1010 as the request code the list tab used when it started the detail
		// screen. The reflective parameter list must match the platform's signature exactly or the
		// call fails.
		ReflectionHelpers.callInstanceMethod(tabs, "dispatchActivityResult", from(String.class, "update"),
				from(int.class, 1010), from(int.class, Activity.RESULT_OK), from(Intent.class, host(detail).getResultIntent()),
				from(ComponentCaller.class, null), from(String.class, "sendActivityResult"));
		idle();
	}

	/**
	 * Sets the text directly with no focus or key events, so only listeners on the text itself see
	 * the change.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String alert() {
		// Reads the most recent alert dialog, which may be left over from an earlier step, so a
		// caller must be sure its own action showed a new dialog. If no alert has been shown yet,
		// this throws a NullPointerException.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static KinhTuyenTrucTabsActivity tabs(int tab) {
		// Builds the tab host with no start intent. The tests treat index 1 as the nation and
		// province picker and index 2 as the list of entries.
		KinhTuyenTrucTabsActivity tabs = Robolectric.buildActivity(KinhTuyenTrucTabsActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(tab);
		return tabs;
	}

	@Test
	public void typedMeridianIsCheckedSavedAndShownInTheCustomSetup() {
		// Turns off the quick setup so SettingsActivity offers the custom setup's central meridian
		// row.
		prefs.edit().putBoolean("use_fastconfig", false).commit();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.central_meridian_val).performClick();
		// Clicking the meridian value starts the tabs for a result with request code 1009. The
		// test then builds the tabs itself from that same intent.
		ShadowActivity.IntentForResult open = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(1009, open.requestCode);
		KinhTuyenTrucTabsActivity tabs = Robolectric.buildActivity(KinhTuyenTrucTabsActivity.class, open.intent).setup().get();
		Activity typed = tabs.getCurrentActivity();
		assertEquals("105", ((TextView) typed.findViewById(R.id.edtPhuongVi1)).getText().toString());

		// 60 minutes is a number but out of range and gives the range message, while 4x is not a
		// number and gives the input error. The two checks are told apart only by their message,
		// and neither closes the screen.
		type(typed, R.id.edtPhuongVi2, "60");
		press(typed, "Apply");
		assertEquals(context.getString(R.string.smsLoiNhapDuLieuPhamVi), alert());
		type(typed, R.id.edtPhuongVi2, "4x");
		press(typed, "Apply");
		assertEquals(context.getString(R.string.smsLoiNhapDuLieu), alert());
		assertFalse(typed.isFinishing());

		// The seconds field is left untouched, and the settings later show 107° 45' 0'', so an
		// untouched seconds field counts as zero.
		type(typed, R.id.edtPhuongVi1, "107");
		type(typed, R.id.edtPhuongVi2, "45");
		press(typed, "Apply");
		assertTrue(typed.isFinishing());
		tabs.finishFromChild(typed); // what a device does when a tab's activity finishes
		assertTrue(tabs.isFinishing());
		assertEquals(Activity.RESULT_OK, host(tabs).getResultCode());
		// The tabs' result intent is not forwarded here; SettingsActivity gets an empty intent, so
		// the 107° 45' 0'' it shows must come from the saved preferences.
		shadowOf(settings).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
		assertEquals("107° 45' 0''", ((TextView) settings.findViewById(R.id.central_meridian_val)).getText().toString());
	}

	@Test
	public void provinceOfANationGivesItsMeridian() {
		// Picking item 1 of the nations, Thailand, and then its first province fills 99 into the
		// degrees field.
		Activity picked = tabs(1).getCurrentActivity();
		picked.findViewById(R.id.selectedNational).performClick();
		assertEquals("[Viet Nam, Thailand]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		picked.findViewById(R.id.selectedProvince).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("99", ((TextView) picked.findViewById(R.id.edtPhuongVi1_cach2)).getText().toString());

		// Apply stores degrees and seconds as strings, with the seconds in double form, hence
		// "0.0".
		press(picked, "Apply");
		assertEquals("99", prefs.getString("kinhtuyentrucDo", null));
		assertEquals("0.0", prefs.getString("kinhtuyentrucGiay", null));
	}

	@Test
	public void entriesAreAddedEditedDeletedAndSavedForTheNationPicker() throws Exception {
		KinhTuyenTrucTabsActivity tabs = tabs(2);
		KinhTuyenTrucUpdateActivity update = (KinhTuyenTrucUpdateActivity) tabs.getCurrentActivity();
		ListView list = update.getListView();
		// The list tab starts with 12 entries.
		assertEquals(12, list.getAdapter().getCount());

		// Delete first asks for confirmation; only the positive button removes the row, after
		// which Hai Phong, formerly second, is first.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("Hai Phong", update.listItems.get(0).getProvinceName());
		// Switching away and back must keep the same activity instance, so its list and unsaved
		// edits survive a tab change.
		tabs.getTabHost().setCurrentTab(1);
		tabs.getTabHost().setCurrentTab(2);
		assertSame(update, tabs.getCurrentActivity());

		// Add starts the detail screen through the tab host, so the started intent is read from
		// the tabs' shadow and the screen is built from it.
		press(update, "Add");
		Activity add = Robolectric.buildActivity(KinhTuyenTrucUpdateDetailActivity.class,
				host(tabs).getNextStartedActivityForResult().intent).setup().get();
		type(add, R.id.edtNational, "Laos");
		type(add, R.id.edtProvince, "Vientiane");
		type(add, R.id.edtPhuongVi1, "102");
		// Apply only records a result on the detail screen; detailResult then delivers that result
		// to the list tab.
		press(add, "Apply");
		detailResult(tabs, add);
		idle();
		// A new entry is appended at the end, at index 11 of 12.
		assertEquals(12, list.getCount());
		assertEquals("Vientiane", update.listItems.get(11).getProvinceName());

		// Clicking a row's linear_item opens the same detail screen filled with that entry for
		// editing.
		list.getAdapter().getView(0, null, list).findViewById(R.id.linear_item).performClick();
		Activity edit = Robolectric.buildActivity(KinhTuyenTrucUpdateDetailActivity.class,
				host(tabs).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("Hai Phong", ((TextView) edit.findViewById(R.id.edtProvince)).getText().toString());
		type(edit, R.id.edtProvince, "Hai Phong city");
		press(edit, "Apply");
		// An edit replaces the entry in place; the count stays 12 and index 0 changes.
		detailResult(tabs, edit);
		assertEquals("Hai Phong city", update.listItems.get(0).getProvinceName());

		// Save writes one line per entry as nation;province;degrees;minutes;seconds, with seconds
		// in double form. Laos was entered with degrees only, so it is saved as 102;0;0.0.
		press(update, "Save");
		String saved = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory().getPath()
				+ "/GPSStatus/listktt.txt").toPath()));
		assertTrue(saved.startsWith("Viet Nam;Hai Phong city;105;45;0.0\n"));
		assertTrue(saved.endsWith("Laos;Vientiane;102;0;0.0\n"));

		// The picker on tab 1 reflects the saved list, so Laos is now a third nation.
		tabs.getTabHost().setCurrentTab(1);
		tabs.getCurrentActivity().findViewById(R.id.selectedNational).performClick();
		assertEquals("[Viet Nam, Thailand, Laos]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}
}
