/*
 * Reads and writes app settings as static calls on the default shared preferences, one key per
 * setting. Each setter applies its change at once without waiting for the disk write. Each getter
 * falls back to a default when its key was never written.
 */
package com.brivitec.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings kept in the app's shared preferences: the alarm maxima and switches and the colours.
 */
public class ShareInfoManager {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void setIsSetCorlor(Context context, boolean isSet) {
		prefs(context).edit().putBoolean("isSetColor", isSet).apply();
	}

	/**
	 * Each slot has its own key, so slot 2 is stored under color2.
	 */
	public static void setColor(Context context, int slot, int color) {
		prefs(context).edit().putInt("color" + slot, color).apply();
	}

	/** The systolic maximum of the alarm. */
	public static int getShouShuYaMaxValue(Context context) {
		// Gives 140 until a value has been stored.
		return prefs(context).getInt("shouShuYaMax", 140);
	}

	public static void setShouShuYaMaxValue(Context context, int value) {
		prefs(context).edit().putInt("shouShuYaMax", value).apply();
	}

	/** The diastolic maximum of the alarm. */
	public static int getShuZhangYaMaxValue(Context context) {
		// Gives 90 until a value has been stored.
		return prefs(context).getInt("shuZhangYaMax", 90);
	}

	public static void setShuZhangYaMaxValue(Context context, int value) {
		prefs(context).edit().putInt("shuZhangYaMax", value).apply();
	}

	public static boolean isOpenBaoJing(Context context) {
		// Off until first switched on; the failure alarm's switch behaves the same way.
		return prefs(context).getBoolean("openBaoJing", false);
	}

	public static void setIsOpenBaoJing(Context context, boolean open) {
		prefs(context).edit().putBoolean("openBaoJing", open).apply();
	}

	/** The alarm for a failed measurement. */
	public static boolean isOpenShiBaiBaoJing(Context context) {
		return prefs(context).getBoolean("openShiBaiBaoJing", false);
	}

	public static void setIsOpenShiBaiBaoJing(Context context, boolean open) {
		prefs(context).edit().putBoolean("openShiBaiBaoJing", open).apply();
	}
}
