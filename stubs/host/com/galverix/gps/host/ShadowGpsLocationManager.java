package com.galverix.gps.host;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GPS receiver, registered in robolectric.properties. Robolectric refuses the
 * GpsStatus calls on SDK 35, where a device lets an app that targets SDK 30 make them; this
 * shadow keeps the GpsStatus listeners until they are removed, answers getGpsStatus with the
 * satellites it was last given, and tells the listeners GPS_EVENT_SATELLITE_STATUS when it is
 * given new ones. Fixes come from ShadowLocationManager.simulateLocation.
 */
@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {
	private final List<GpsStatus.Listener> listeners = new ArrayList<GpsStatus.Listener>();
	private GnssStatus satellites = new GnssStatus.Builder().build();

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		listeners.add(listener);
		return true;
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		listeners.remove(listener);
	}

	@Implementation
	protected GpsStatus getGpsStatus(GpsStatus status) {
		// Ignores the status passed in and always builds a new one, where LocationManager fills in
		// and returns a non-null status.
		return GpsStatus.create(satellites, 0);
	}

	/**
	 * The receiver sees these satellites now.
	 */
	public void simulateSatellites(GnssStatus satellites) {
		this.satellites = satellites;
		for (GpsStatus.Listener listener : new ArrayList<GpsStatus.Listener>(listeners)) {
			listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		}
	}
}
