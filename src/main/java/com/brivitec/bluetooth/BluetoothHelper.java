/*
 * Hands out one shared Bluetooth helper. getInstance ignores its context and always returns the
 * same object.
 */
package com.brivitec.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BluetoothHelper {

	private static final BluetoothHelper instance = new BluetoothHelper();

	public static BluetoothHelper getInstance(Context context) {
		return instance;
	}

	/** Whether the device has a Bluetooth adapter. */
	public boolean isExistsBlueAdapter() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}
}
