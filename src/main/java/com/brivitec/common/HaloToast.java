package com.brivitec.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.hingmedapp.R;

/**
 * Message dialogs of the app.
 */
public class HaloToast {

	/**
	 * One OK button, which calls listener when one is given.
	 */
	public static void showInfoDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.str_ok, listener).show();
	}

	/**
	 * Two buttons, okText and cancelText, each calling its own listener when one is given.
	 */
	public static void showInfoDialogE(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			String okText, String cancelText) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).show();
	}
}
