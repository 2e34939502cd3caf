package com.brivitec.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings: the current user, and the address of the server that keeps the devices.
 */
public class AppSite {

	private final SharedPreferences prefs;

	private AppSite(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Reads the settings as they are now; Android caches the preferences themselves.
	 */
	public static AppSite getInstance(Context context) {
		return new AppSite(context);
	}

	public int getUserID() {
		return prefs.getInt("userID", 0);
	}

	public String getUserName() {
		return prefs.getString("userName", "");
	}

	/** Scheme and host (and port) of the server, without a trailing slash. */
	public String getServerAddress() {
		return prefs.getString("serverAddress", "http://203.0.113.10");
	}
}
