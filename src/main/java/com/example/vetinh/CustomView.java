package com.example.vetinh;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.GpsSatellite;
import android.view.View;

import com.galverix.gps.viewe.R;

import java.util.ArrayList;

/**
 * Draws the satellites on the dial that HinhTron draws, around the same centre (half the width,
 * three quarters of the height) and turned with the heading the same way. A satellite stands at
 * its azimuth, clockwise from north, and at its elevation, 90 at the centre and 0 on the rim of
 * the dial; it is labelled with its PRN, green when it is used in the fix, red otherwise.
 */
class CustomView extends View {
	/**
	 * setVeTinh keeps the caller's list itself, not a copy, so changes made to that list show at
	 * the next draw.
	 */
	ArrayList<GpsSatellite> veTinh = new ArrayList<GpsSatellite>();
	private float direction = 0;
	private final float banKinh;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomView(Context context) {
		super(context);
		// The rim of the dial is the edge of its bitmap.
		banKinh = BitmapFactory.decodeResource(getResources(), R.drawable.laban).getWidth() / 2;
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setVeTinh(ArrayList<GpsSatellite> veTinh) {
		this.veTinh = veTinh;
		invalidate();
	}

	public void setDirection(float d) {
		// Turning the canvas by minus the heading keeps north on the dial where north lies: at
		// heading 90 a satellite at azimuth 90 moves from right of the centre to above it.
		direction = -d;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both divisions are done on ints before widening, so an odd size loses its half pixel.
		float mX = canvas.getWidth() / 2;
		float mY = (3 * canvas.getHeight()) / 4;
		canvas.rotate(direction, mX, mY);
		for (GpsSatellite satellite : veTinh) {
			// Elevation 90 gives 0 (the centre), 45 gives half the rim, 0 gives the rim.
			double r = banKinh * (90 - satellite.getElevation()) / 90;
			double azimuth = Math.toRadians(satellite.getAzimuth());
			float x = (float) (mX + r * Math.sin(azimuth));
			// Minus because screen y grows downward: azimuth 0 draws straight above the centre.
			float y = (float) (mY - r * Math.cos(azimuth));
			paint.setColor(satellite.usedInFix() ? Color.GREEN : Color.RED);
			canvas.drawCircle(x, y, 6, paint);
			paint.setColor(Color.WHITE);
			// The label starts 8 px right of the centre, clear of the 6 px dot.
			canvas.drawText(Integer.toString(satellite.getPrn()), x + 8, y + 4, paint);
		}
	}
}
