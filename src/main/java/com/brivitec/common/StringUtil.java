package com.brivitec.common;

public class StringUtil {

	/**
	 * A part of a date or time in at least two digits: 7 gives "07".
	 */
	public static String getTime(int value) {
		return (value < 10 ? "0" : "") + value;
	}
}
