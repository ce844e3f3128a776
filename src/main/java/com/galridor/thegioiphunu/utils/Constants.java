/*
 * Shared preference name, first-run key and an empty ad link.
 */
package com.galridor.thegioiphunu.utils;

public class Constants {
	public static String 			PLAY_AD_LINK_2 = "";
	public static String 			PREFS_NAME = "PREFS_NAME";
	public static String 			KEY_FIRST_TIME= "KEY_FIRST_TIME";
}
