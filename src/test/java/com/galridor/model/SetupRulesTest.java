/*
 * Tests the parsing and derived values the settings rest on. A projection text line is read into
 * LocalSetupTxtDTO and a datum transformation line into DatumTxtDTO. LocalSetupDTO derives a scale
 * factor from its muichieu value, and CommonUtils applies a range check to a central meridian.
 * PROJCS is public so ConverterUtilsTest can reuse it with its datum name swapped.
 */
package com.galridor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galridor.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the settings rest on: reading a projection and a datum line, the scale, the meridian range. */
@RunWith(RobolectricTestRunner.class)
public class SetupRulesTest {
	/**
	 * A full projection line whose named values the first test reads back. ConverterUtilsTest
	 * replaces D_Vietnam_2000 in it to select other datums.
	 */
	public static final String PROJCS = "PROJCS[\"VN_2000_UTM_Zone_48N\",GEOGCS[\"GCS_VN_2000\",DATUM[\"D_Vietnam_2000\","
			+ "SPHEROID[\"WGS_1984\",6378137.0,298.257223563]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
			+ "PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],"
			+ "PARAMETER[\"Central_Meridian\",105.0],PARAMETER[\"Scale_Factor\",0.9996],PARAMETER[\"Latitude_Of_Origin\",0.0],"
			+ "UNIT[\"Meter\",1.0]]";

	@Test
	public void projectionLineIsReadByName() {
		LocalSetupTxtDTO line = new LocalSetupTxtDTO(PROJCS);
		// Values are found by their bracketed names, not by position. The spheroid gives two
		// numbers, the Degree unit is read by name only, and Meter also yields its factor.
		assertEquals("VN_2000_UTM_Zone_48N", line.getProjcsName());
		assertEquals("D_Vietnam_2000", line.getDatumName());
		assertEquals(6378137.0, line.getSpheroid_val1(), 0);
		assertEquals(298.257223563, line.getSpheroid_val2(), 0);
		assertEquals("Transverse_Mercator", line.getProjectionName());
		assertEquals(105.0, line.getpCentral_Meridian(), 0);
		assertEquals(500000.0, line.getpFalse_Easting(), 0);
		assertEquals(0.9996, line.getpScale_factor(), 0);
		assertEquals("Degree", line.getUnitGName());
		assertEquals("Meter", line.getUnitDaiName());
		assertEquals(1.0, line.getUnitDai_val1(), 0);
		// A line without a Scale_Factor parameter reads the scale as 0 rather than failing.
		assertEquals(0, new LocalSetupTxtDTO("GEOGCS[\"GCS_WGS_1984\"]").getpScale_factor(), 0);
	}

	@Test
	public void datumLineGivesShiftsRotationsAndScaleInPartsPerMillion() {
		DatumTxtDTO seven = new DatumTxtDTO("GEOGTRAN[\"Luxembourg_1930_To_WGS_1984_3\",METHOD[\"Coordinate_Frame\"],"
				+ "PARAMETER[\"X_Axis_Translation\",-189.681],PARAMETER[\"Y_Axis_Translation\",18.3463],"
				+ "PARAMETER[\"Z_Axis_Translation\",-42.7695],PARAMETER[\"X_Axis_Rotation\",-0.33746],"
				+ "PARAMETER[\"Y_Axis_Rotation\",-3.09264],PARAMETER[\"Z_Axis_Rotation\",2.53861],"
				+ "PARAMETER[\"Scale_Difference\",0.4598]]");
		// Scale_Difference is in parts per million, so getm returns 1 + 0.4598 / 1e6 =
		// 1.0000004598.
		assertEquals("Luxembourg_1930_To_WGS_1984_3", seven.getname());
		assertEquals(-189.681, seven.getdx(), 1e-4);
		assertEquals(2.53861, seven.getwz(), 1e-5);
		assertEquals(1.0000004598, seven.getm(), 1e-12);
		// Without Scale_Difference, getm is exactly 1; a line with no METHOD still parses.
		assertEquals(1, new DatumTxtDTO("GEOGTRAN[\"Hanoi_1972_To_WGS_1984_1\",PARAMETER[\"X_Axis_Translation\",-17.51]]").getm(), 0);
	}

	@Test
	public void zoneGivesTheScaleFactor() {
		// muichieu is a string. "3" gives 0.9999 and "6" gives 0.9996. A value such as "0.9998" is
		// taken as the factor itself. "0" or null fall back to 0.9999, as for "3".
		LocalSetupDTO setup = new LocalSetupDTO(null, new GocDTO(105, 0, 0), "3", 0, 0, 500000, true, null);
		assertEquals(0.9999, setup.getK(), 0);
		setup.setMuichieu("6");
		assertEquals(0.9996, setup.getK(), 0);
		setup.setMuichieu("0.9998");
		assertEquals(0.9998, setup.getK(), 0);
		setup.setMuichieu("0");
		assertEquals(0.9999, setup.getK(), 0);
		setup.setMuichieu(null);
		assertEquals(0.9999, setup.getK(), 0);
	}

	@Test
	public void meridianStaysWithinDegreesMinutesAndSeconds() {
		// True means in range: degrees from -180 to 180 inclusive, minutes below 60 and seconds
		// below 60, so 180° 59' 59.9'' passes. 181 degrees, -1 minutes and 60 seconds each fail.
		assertTrue(CommonUtils.alertNhapSoLieuPhamViKTT(-180, 0, 0, RuntimeEnvironment.getApplication()));
		assertTrue(CommonUtils.alertNhapSoLieuPhamViKTT(180, 59, 59.9, RuntimeEnvironment.getApplication()));
		assertFalse(CommonUtils.alertNhapSoLieuPhamViKTT(181, 0, 0, RuntimeEnvironment.getApplication()));
		assertFalse(CommonUtils.alertNhapSoLieuPhamViKTT(105, -1, 0, RuntimeEnvironment.getApplication()));
		assertFalse(CommonUtils.alertNhapSoLieuPhamViKTT(105, 0, 60, RuntimeEnvironment.getApplication()));
	}
}
