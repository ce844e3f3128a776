package com.example.vetinh;

import android.content.Context;
import android.location.GpsSatellite;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galverix.gps.viewe.R;

import java.util.ArrayList;

/**
 * One row a satellite, in the columns of SatelliteTable's header row: PRN, system (GLONASS from
 * PRN 65 on, as MainActivity counts them), SNR, elevation, azimuth and whether it is used in the
 * fix.
 */
class MyAdapter extends ArrayAdapter<GpsSatellite> {
	private final int layout;

	public MyAdapter(Context context, int layout, ArrayList<GpsSatellite> veTinh) {
		super(context, layout, veTinh);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row gets every column set again below, so no value from its last satellite
		// stays.
		View v = convertView;
		if (v == null) {
			// The parent supplies the layout params; the list attaches the row itself, so it is
			// not attached here.
			v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		GpsSatellite satellite = getItem(position);
		((TextView) v.findViewById(R.id.tvPrn)).setText(Integer.toString(satellite.getPrn()));
		((TextView) v.findViewById(R.id.tvSystem)).setText(satellite.getPrn() >= 65 ? "GLONASS" : "GPS");
		((TextView) v.findViewById(R.id.tvSnr)).setText(Integer.toString(Math.round(satellite.getSnr())));
		((TextView) v.findViewById(R.id.tvElevation)).setText(Math.round(satellite.getElevation()) + "\u00B0");
		((TextView) v.findViewById(R.id.tvAzimuth)).setText(Math.round(satellite.getAzimuth()) + "\u00B0");
		((TextView) v.findViewById(R.id.tvUsedInFix)).setText(satellite.usedInFix() ? "Yes" : "No");
		return v;
	}
}
