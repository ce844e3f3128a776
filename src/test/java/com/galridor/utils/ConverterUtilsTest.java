/*
 * Checks ConverterUtils conversions on setups loaded or saved through CommonUtils. The default
 * setup leaves WGS84 latitude and longitude unchanged. Grid coordinates convert back to the same
 * local latitude and longitude. A projection line picks up a known datum by name or applies no
 * shift. Decimal degrees split into degrees, minutes and seconds with carry and sign.
 */
package com.galridor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import com.galridor.model.DatumDTO;
import com.galridor.model.LocalSetupDTO;
import com.galridor.model.PointDTO;
import com.galridor.model.PointblhDTO;
import com.galridor.model.SetupRulesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The conversion rules the position rests on. */
@RunWith(RobolectricTestRunner.class)
public class ConverterUtilsTest {

	/**
	 * The BL conversions take radians, while convertWGS84BL_to_LocalXY takes degrees and
	 * convertXYtoBL returns degrees, as the calls below show.
	 */
	static PointblhDTO radians(double b, double l) {
		return new PointblhDTO(Math.toRadians(b), Math.toRadians(l), 0);
	}

	@Test
	public void theDefaultSetupLeavesWgs84AsItIs() {
		LocalSetupDTO setup = CommonUtils.loadLocalSetup(RuntimeEnvironment.getApplication());
		// With a 1e-7 degree tolerance, the default setup must apply no datum shift at all.
		PointblhDTO p = ConverterUtils.convertWGS84BLtoLocalBL(setup, radians(21.0285, 105.8542));
		assertEquals(21.0285, Math.toDegrees(p.getB()), 1e-7);
		assertEquals(105.8542, Math.toDegrees(p.getL()), 1e-7);
	}

	@Test
	public void gridCoordinatesGoBackToTheLocalLatitudeAndLongitude() {
		Context context = RuntimeEnvironment.getApplication();
		CommonUtils.saveDatum(context, new DatumDTO("NAD 27", -8, 160, 176, 0, 0, 0, 1));
		LocalSetupDTO setup = CommonUtils.loadLocalSetup(context);
		// Each point is converted both to grid XY and to local BL, and converting the XY back must
		// match that BL within 1e-7 degrees.
		PointDTO xy = ConverterUtils.convertWGS84BL_to_LocalXY(setup, new PointblhDTO(40.7128, -74.006, 0));
		PointblhDTO bl = ConverterUtils.convertWGS84BLtoLocalBL(setup, radians(40.7128, -74.006));

		assertEquals(-74, setup.getKinhtuyentruc().getDoGoc());
		PointblhDTO back = ConverterUtils.convertXYtoBL(setup, xy);
		assertEquals(Math.toDegrees(bl.getB()), back.getB(), 1e-7);
		assertEquals(Math.toDegrees(bl.getL()), back.getL(), 1e-7);

		// The second point lies south of the equator and 1.2 degrees west of the -74 meridian, so
		// the inverse is checked there too.
		xy = ConverterUtils.convertWGS84BL_to_LocalXY(setup, new PointblhDTO(-12.0464, -75.2, 0));
		bl = ConverterUtils.convertWGS84BLtoLocalBL(setup, radians(-12.0464, -75.2));
		back = ConverterUtils.convertXYtoBL(setup, xy);
		assertEquals(Math.toDegrees(bl.getB()), back.getB(), 1e-7);
		assertEquals(Math.toDegrees(bl.getL()), back.getL(), 1e-7);
	}

	@Test
	public void projectionLineTakesItsOwnDatumOrNoShift() {
		Context context = RuntimeEnvironment.getApplication();
		// A directory created at the file's own path makes listdatum.txt unreadable as a file, and
		// the lookup must return null rather than throw. The directory is then removed and the
		// files set up again.
		File unreadable = new File(Environment.getExternalStorageDirectory().getPath() + "/GPSStatus/listdatum.txt");
		unreadable.mkdirs();
		assertNull(FileUtil.findOldDatumByName(context, "VN 2000"));
		unreadable.delete();
		FileUtil.initFileConfig(context);
		// D_Australian_1984 in the line resolves to the datum named Australian 1984.
		LocalSetupDTO australian = ConverterUtils.convertLineToLocalSetup(context,
				SetupRulesTest.PROJCS.replace("D_Vietnam_2000", "D_Australian_1984"), null, new ArrayList<DatumDTO>());
		assertEquals("Australian 1984", australian.getHequychieuNguoidung().getDatum().getname());

		// An unknown datum name applies no shift, so the latitude comes through within 1e-6
		// degrees.
		LocalSetupDTO unknown = ConverterUtils.convertLineToLocalSetup(context,
				SetupRulesTest.PROJCS.replace("D_Vietnam_2000", "D_Nowhere_1900"), null, new ArrayList<DatumDTO>());
		PointblhDTO p = ConverterUtils.convertWGS84BLtoLocalBL(unknown, radians(21.0285, 105.8542));
		assertEquals(21.0285, Math.toDegrees(p.getB()), 1e-6);
	}

	@Test
	public void degreesMinutesSecondsCarrySixtySecondsAndKeepTheSign() {
		// Seconds that round up to 60 carry into the degrees: 10.999999 becomes 11°0'0''. The sign
		// is kept on the degrees, and -0.999999 carries to -1, so the sign is not lost at zero
		// degrees.
		assertEquals("11°0'0''", ConverterUtils.convertDecimalToGoc(10.999999).toString());
		assertEquals("-105°30'0''", ConverterUtils.convertDecimalToGoc(-105.5).toString());
		assertEquals("-1°0'0''", ConverterUtils.convertDecimalToGoc(-0.999999).toString());

		LocalSetupDTO setup = CommonUtils.loadLocalSetup(RuntimeEnvironment.getApplication());
		// A point on the central meridian lands on the 500000 offset in Y within 2, even after the
		// meridian passes through degrees, minutes and seconds.
		setup.setKinhtuyentruc(ConverterUtils.convertDecimalToGoc(-122.4194));
		assertEquals(500000, ConverterUtils.convertWGS84BL_to_LocalXY(setup, new PointblhDTO(37.7749, -122.4194, 0)).getY(), 2);
	}
}
