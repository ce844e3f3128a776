/*
 * Drives SettingsActivity in both of its modes and checks what each one saves through CommonUtils
 * and the MyPrefsFile preferences. The quick setup is three picks from list dialogs followed by
 * OK, which asks for a datum when the chosen projection offers several. The custom setup saves
 * each choice as it is made, and saves the typed fields when the activity stops. idle and pick are
 * shared helpers, and MeridianTabsTest imports idle too.
 */
package com.galverix.geopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galridor.activity.HequychieuNguoidungDatumActivity;
import com.galridor.activity.InputSimpleActivity;
import com.galridor.model.DatumDTO;
import com.galridor.model.LocalSetupDTO;
import com.galridor.utils.CommonUtils;
import com.galridor.utils.FileUtil;
import com.galverix.gps.viewe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The quick setup and the custom setup. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", 0);

	@Before
	public void copyTheLists() {
		// Runs initFileConfig before each test; every name picked below must be among the entries
		// that leaves available.
		FileUtil.initFileConfig(context);
	}

	public static void idle() {
		// Runs every task queued on the main looper, including messages posted by clicks and
		// dialog callbacks, so a caller can assert on their effects right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the entry of the latest list dialog that reads name. */
	static void pick(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.list_config);
		// Rows are built through the adapter, one getView per index, so rows not on screen are
		// searched too. The first row whose config_name equals name exactly is clicked through
		// performItemClick, which calls the list's item listener.
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.config_name)).getText().toString())) {
				list.performItemClick(row, i, i);
				idle();
				return;
			}
		}
		// A name that is not listed fails the test here rather than at a later, less clear assert.
		throw new AssertionError(name + " is not listed");
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void quickSetupSavesTheProjectionAndTheDatumPicked() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Step 1 picks the group, step 2 a datum and step 3 a projection.
		settings.findViewById(R.id.stop1_v).performClick();
		pick("World");
		settings.findViewById(R.id.stop2_v).performClick();
		pick("Indian 1975");
		settings.findViewById(R.id.stop3_v).performClick();
		pick("Indian 1975 UTM Zone 47N");
		settings.findViewById(R.id.btn_ok).performClick();
		idle();

		// OK does not close yet: this projection offers three datum choices, and item 1,
		// Indian_1975_To_WGS_1984_2, is the one saved.
		assertFalse(settings.isFinishing());
		ShadowAlertDialog chooseDatum = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, chooseDatum.getItems().length);
		chooseDatum.clickOnItem(1);
		idle();
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

		// The saved setup takes that datum's shift, meridian 99 and scale 0.9996, a Y offset of
		// 500000 and the XY display.
		LocalSetupDTO saved = CommonUtils.loadLocalSetup(context);
		DatumDTO datum = saved.getHequychieuNguoidung().getDatum();
		assertEquals("Indian_1975_To_WGS_1984_2", datum.getname());
		assertEquals(293, datum.getdx(), 0);
		assertEquals(1, datum.getm(), 0);
		assertEquals(6377276.345, saved.getHequychieuNguoidung().getElipsoid().geta(), 0.5);
		assertEquals("99°0'0''", saved.getKinhtuyentruc().toString());
		assertEquals(0.9996, saved.getK(), 1e-9);
		assertEquals(500000, saved.getDolechY(), 0);
		assertTrue(saved.isCoordiXY());

		// A new activity shows the three picks again, so the picks are saved alongside the setup.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("World", text(again, R.id.stop1_v));
		assertEquals("Indian 1975", text(again, R.id.stop2_v));
		assertEquals("Indian 1975 UTM Zone 47N", text(again, R.id.stop3_v));
	}

	@Test
	public void quickSetupOfTheExtendsGroupSkipsStepTwoAndClosesOnAKnownDatum() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.stop1_v).performClick();
		pick("extends");
		// For the extends group, step 2 is hidden and step 3 carries the step 2 label, so the user
		// sees two steps.
		assertEquals(View.GONE, settings.findViewById(R.id.step2_block).getVisibility());
		assertEquals(settings.getString(R.string.step_2), text(settings, R.id.step3_l));
		settings.findViewById(R.id.stop3_v).performClick();
		pick("NAD 1983 UTM Zone 10N");
		settings.findViewById(R.id.btn_ok).performClick();
		idle();

		// With a single known datum, no datum choice is asked and OK closes at once.
		assertTrue(settings.isFinishing());
		assertEquals("NAD 83", CommonUtils.loadDatum(context).getname());
		assertEquals("-123°0'0''", CommonUtils.loadLocalSetup(context).getKinhtuyentruc().toString());
	}

	@Test
	public void customSetupSavesEachChoice() {
		// With the quick setup off, the OK button is gone, since each choice is saved as it is
		// made.
		prefs.edit().putBoolean("use_fastconfig", false).commit();
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		assertEquals(View.GONE, settings.findViewById(R.id.btn_ok).getVisibility());

		settings.findViewById(R.id.datum_val).performClick();
		// Item 1 of the datum list is VN 2000, and it is saved at once with its dx.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals("VN 2000", text(settings, R.id.datum_val));
		assertEquals(-191.90441429, CommonUtils.loadDatum(context).getdx(), 1e-9);

		settings.findViewById(R.id.elipsoid_val).performClick();
		// Item 9 of the ellipsoid list starts another screen with request code 1011; an OK result
		// with an empty intent is enough for the row to read -Other-.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
		idle();
		ShadowActivity.IntentForResult other = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(1011, other.requestCode);
		shadowOf(settings).receiveResult(other.intent, Activity.RESULT_OK, new Intent());
		assertEquals("-Other-", text(settings, R.id.elipsoid_val));

		// The 6 degree option stores "6" at once. The other option opens InputSimpleActivity and
		// stores the returned float as the string "0.9998", which getK then uses.
		settings.findViewById(R.id.opt6degree).performClick();
		assertEquals("6", prefs.getString("muichieu", null));
		settings.findViewById(R.id.optotherdegree).performClick();
		ShadowActivity.IntentForResult zone = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(InputSimpleActivity.class.getName(), zone.intent.getComponent().getClassName());
		shadowOf(settings).receiveResult(zone.intent, Activity.RESULT_OK,
				new Intent().putExtra("com.galridor.compass.activity.elipsoit.sokhac", 0.9998f));
		assertEquals("0.9998", prefs.getString("muichieu", null));

		// The BL option clears the XY display flag.
		settings.findViewById(R.id.opt_bl).performClick();
		assertFalse(prefs.getBoolean("kieuhhienthiXY", true));
		((EditText) settings.findViewById(R.id.offset_1)).setText("100");
		((EditText) settings.findViewById(R.id.height_water)).setText("12.5");
		// The typed offset and height are saved as the activity pauses and stops, so the
		// controller runs those steps before the setup is loaded.
		controller.pause().stop();
		LocalSetupDTO saved = CommonUtils.loadLocalSetup(context);
		assertEquals(100, saved.getDolechX(), 0);
		assertEquals(12.5, saved.getDocaomucnuocbien(), 0);
		assertEquals(0.9998, saved.getK(), 1e-6);
	}
}
