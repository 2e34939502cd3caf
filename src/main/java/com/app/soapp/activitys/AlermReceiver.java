package com.app.soapp.activitys;

import com.brivitec.common.StringUtil;

/**
 * The clocks' alarm; getTime is the only part that the code uses.
 */
public class AlermReceiver {

	/** Two digits, as StringUtil.getTime. */
	public static String getTime(int value) {
		return StringUtil.getTime(value);
	}
}
