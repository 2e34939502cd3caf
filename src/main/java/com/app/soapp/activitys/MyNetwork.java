/*
 * Answers two questions about the device's network: whether it is connected, and what type it is.
 * Both public calls go through activeNetwork, which asks the ConnectivityManager afresh on each
 * call.
 */
package com.app.soapp.activitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyNetwork {

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Having no active network counts as not connected.
		return info != null && info.isConnected();
	}

	/** The active network's type name, such as WIFI or MOBILE; NONE without one. */
	public static String GetNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "NONE" : info.getTypeName();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}
}
