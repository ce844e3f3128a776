package com.example.vetinh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.galverix.gps.host.ShadowGpsLocationManager;
import com.galverix.gps.viewe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

	static ShadowGpsLocationManager gps(MainActivity main) {
		return Shadow.extract(main.getSystemService(Context.LOCATION_SERVICE));
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void startsAndShowsTheFix() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		gps(main).simulateLocation(fix(21.0285, 105.8542));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Radar", main.getActionBar().getTitle().toString());
		assertEquals("(21.0285)", text(main, R.id.tvNumberOfLo));
		assertEquals("(105.8542)", text(main, R.id.tvNumberOfLa));
		assertEquals("21°1'42.6''", text(main, R.id.tvLongitude));
		assertEquals(" 12.5 (m)", text(main, R.id.tvAltitude));
		assertEquals("\u00B1 4.0 (m)", text(main, R.id.tvAccuracy));
		assertEquals("1.2 (m/s)", text(main, R.id.tvSpeed));
		assertEquals("90.0\u00B0", text(main, R.id.tvBearing));
	}
}
