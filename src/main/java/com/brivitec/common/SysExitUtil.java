package com.brivitec.common;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The screens that have been opened; each adds itself in onCreate.
 */
public class SysExitUtil {
	public static ArrayList<Activity> activityList = new ArrayList<Activity>();
}
