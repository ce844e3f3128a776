package com.galverix.gps.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Host fix, registered in robolectric.properties: Robolectric lists an asset folder of the APK with
 * the path of every file below it, where a device lists the folder's own files and sub-folders;
 * this shadow gives the device's answer.
 */
@Implements(AssetManager.class)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] paths = ShadowArscAssetManager10.nativeList(ptr, path);
		if (paths == null) {
			return null;
		}
		Set<String> names = new LinkedHashSet<String>();
		for (String p : paths) {
			names.add(p.split("/")[0]);
		}
		return names.toArray(new String[0]);
	}
}
