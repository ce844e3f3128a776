/*
 * Checks the screens where a user types their own datum, ellipsoid and scale factor. Invalid input
 * shows an error alert and leaves both the stored values and the open screen as they were. Valid
 * input is saved or returned. The datum and ellipsoid are read back through CommonUtils, and the
 * scale factor through the result intent, under the extra key the settings screen also reads.
 */
package com.galridor.activity;

import static com.galridor.activity.MeridianTabsTest.alert;
import static com.galridor.activity.MeridianTabsTest.press;
import static com.galridor.activity.MeridianTabsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galridor.model.DatumDTO;
import com.galridor.model.ElipsoidDTO;
import com.galridor.utils.CommonUtils;
import com.galverix.gps.viewe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user datum and ellipsoid, and the scale factor. */
@RunWith(RobolectricTestRunner.class)
public class UserInputTest {
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void userDatumIsSavedAsOtherOnlyWhenEveryFieldIsANumber() {
		Activity screen = Robolectric.buildActivity(HequychieuNguoidungDatumActivity.class).setup().get();
		assertEquals("1.0", ((TextView) screen.findViewById(R.id.datumm)).getText().toString());
		// An empty field makes Apply fail with the input error, and the stored datum stays WGS84,
		// so nothing is saved unless every field parses.
		type(screen, R.id.datumdx, "");
		press(screen, "Apply");
		assertEquals(context.getString(R.string.smsLoiNhapDuLieu), alert());
		assertEquals("WGS84", CommonUtils.loadDatum(context).getname());
		// Reset refills the fields with numbers, so the two typed values below are enough for a
		// valid Apply.
		press(screen, "Reset");
		assertEquals("0.0", ((TextView) screen.findViewById(R.id.datumdx)).getText().toString());

		type(screen, R.id.datumdx, "-191.9");
		type(screen, R.id.datumwy, "0.0197");
		press(screen, "Apply");
		assertTrue(screen.isFinishing());
		// A saved user datum is always named -Other-, whatever values it holds.
		DatumDTO saved = CommonUtils.loadDatum(context);
		assertEquals("-Other-", saved.getname());
		assertEquals(-191.9, saved.getdx(), 1e-4);
		assertEquals(0.0197, saved.getwy(), 1e-6);

		// The ellipsoid screen follows the same rule and saves its typed values under -Other- as
		// well.
		Activity elipsoid = Robolectric.buildActivity(HequychieuNguoidungElipsoidActivity.class).setup().get();
		type(elipsoid, R.id.elipsoida, "6378245");
		type(elipsoid, R.id.elipsoidf, "298.3");
		press(elipsoid, "Apply");
		ElipsoidDTO krassovsky = CommonUtils.loadElipsoid(context);
		assertEquals("-Other-", krassovsky.getname());
		assertEquals(6378245, krassovsky.geta(), 0);
		assertEquals(298.3, krassovsky.getf(), 1e-4);
	}

	@Test
	public void scaleFactorFromZeroToFiveIsReturned() {
		// The current factor comes in as a float extra under the same key the result uses, and the
		// screen shows it as 0.9999.
		Intent open = new Intent(context, InputSimpleActivity.class).putExtra("com.galridor.compass.activity.elipsoit.sokhac", 0.9999f);
		Activity screen = Robolectric.buildActivity(InputSimpleActivity.class, open).setup().get();
		assertEquals("0.9999", ((TextView) screen.findViewById(R.id.valueInput)).getText().toString());
		// 7 is above five and gives the range message, while "one" is not a number and gives the
		// input error; neither closes the screen.
		type(screen, R.id.valueInput, "7");
		press(screen, "Apply");
		assertEquals(context.getString(R.string.smsLoiNhapDuLieuPhamVi), alert());
		type(screen, R.id.valueInput, "one");
		press(screen, "Apply");
		assertEquals(context.getString(R.string.smsLoiNhapDuLieu), alert());
		assertFalse(screen.isFinishing());

		// A valid value is returned with RESULT_OK as a float extra under the same key, which is
		// how SettingsActivity receives 0.9998 in its own test.
		type(screen, R.id.valueInput, "0.9996");
		press(screen, "Apply");
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(0.9996f, shadowOf(screen).getResultIntent().getFloatExtra("com.galridor.compass.activity.elipsoit.sokhac", 0), 0);
	}
}
