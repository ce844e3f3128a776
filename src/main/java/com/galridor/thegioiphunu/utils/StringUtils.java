package com.galridor.thegioiphunu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class StringUtils {

	/**
	 * The versionName of the installed app, or "" when it cannot be read.
	 */
	public static String getVersion(Context context) {
		try {
			// A manifest without versionName gives null here, not "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
