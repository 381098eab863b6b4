/*
 * Singleton that reads device facts through the injected Context: the current orientation, the
 * package name, the version name, the secure Android id, and the manufacturer and model. It also
 * turns a folio's SupportedOrientations into the orientation an Activity requests. Each call
 * queries the platform again; nothing is cached.
 */
package edu.mirorio.cherrytraining.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import edu.mirorio.cherrytraining.foliomodel.SupportedOrientations;
import edu.mirorio.cherrytraining.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {
	private final Context _context;

	@Inject
	public DeviceUtils(Context context) {
		_context = context;
	}

	public Orientation getCurrentOrientation() {
		// Any configuration other than landscape, including undefined, reads as PORTRAIT.
		return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}

	/**
	 * Requests the orientation the folio supports; with sensor set, a folio that supports both
	 * follows the device's sensor.
	 */
	public void setRequestedOrientation(Activity activity, SupportedOrientations orientation, boolean sensor) {
		// With sensor set, PORTRAIT_ONLY maps to SENSOR_PORTRAIT, LANDSCAPE_ONLY to
		// SENSOR_LANDSCAPE, and anything else to SENSOR; without it they map to PORTRAIT,
		// LANDSCAPE and UNSPECIFIED. A null orientation throws in the switch.
		switch (orientation) {
			case PORTRAIT_ONLY:
				activity.setRequestedOrientation(sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case LANDSCAPE_ONLY:
				activity.setRequestedOrientation(sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
						: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			// Covers BOTH and any other value.
			default:
				activity.setRequestedOrientation(sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
						: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				break;
		}
	}

	public String getApplicationId() {
		return _context.getPackageName();
	}

	public String getMarketingVersion() {
		try {
			// Flags 0 ask for no extra package data; versionName is the only field used.
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Callers get null when the package lookup fails.
			return null;
		}
	}

	public String getDeviceId() {
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceName() {
		// Manufacturer and model joined by a single space.
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
