package com.galverix.gps.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.vetinh.MainActivity;
import com.galverix.gps.viewe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's host here (Robolectric stands in for a device): starts MainActivity as the launcher
 * does, hands it the fix and the satellites given on the command line through the GPS stand-in,
 * prints what the main screen then shows and writes it to target/main-screen.png.
 *
 * -Dfix=latitude,longitude,altitude,accuracy,speed,bearing
 * -Dsatellites=prn:elevation:azimuth:snr:usedInFix,... (PRN 65 and up are GLONASS)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowGpsLocationManager gps = Shadow.extract(main.getSystemService(Context.LOCATION_SERVICE));

		String[] fix = System.getProperty("fix", "21.0285,105.8542,12.5,4,1.2,90").split(",");
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(Double.parseDouble(fix[0]));
		location.setLongitude(Double.parseDouble(fix[1]));
		location.setAltitude(Double.parseDouble(fix[2]));
		location.setAccuracy(Float.parseFloat(fix[3]));
		location.setSpeed(Float.parseFloat(fix[4]));
		location.setBearing(Float.parseFloat(fix[5]));
		location.setTime(System.currentTimeMillis());
		gps.simulateLocation(location);
		gps.simulateSatellites(satellites(System.getProperty("satellites", "5:45:120:38:1,12:30:250:30:1,70:60:40:25:0")));
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("title     : " + main.getActionBar().getTitle());
		int[] shown = { R.id.tvInUse, R.id.tvInView, R.id.tvUsa, R.id.tvRussia, R.id.tvUTM, R.id.tvLongitude,
				R.id.tvNumberOfLo, R.id.tvLatitude, R.id.tvNumberOfLa, R.id.tvAltitude, R.id.tvAccuracy, R.id.tvSpeed,
				R.id.tvBearing };
		String[] names = { "in use", "in view", "GPS", "GLONASS", "display", "B / X", "B decimal", "L / Y",
				"L decimal", "altitude", "accuracy", "speed", "bearing" };
		for (int i = 0; i < shown.length; i++) {
			System.out.printf("%-10s: %s%n", names[i], ((TextView) main.findViewById(shown[i])).getText());
		}

		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main-screen.png");
	}

	/**
	 * The satellites of prn:elevation:azimuth:snr:usedInFix items, as the receiver reports them.
	 */
	public static GnssStatus satellites(String items) {
		GnssStatus.Builder builder = new GnssStatus.Builder();
		for (String item : items.split(",")) {
			String[] v = item.split(":");
			int prn = Integer.parseInt(v[0]);
			builder.addSatellite(prn >= 65 ? GnssStatus.CONSTELLATION_GLONASS : GnssStatus.CONSTELLATION_GPS,
					prn >= 65 ? prn - 64 : prn, Float.parseFloat(v[3]), Float.parseFloat(v[1]), Float.parseFloat(v[2]),
					true, true, "1".equals(v[4]), false, 0, false, 0);
		}
		return builder.build();
	}
}
