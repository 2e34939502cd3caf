package com.app.soapp.activitys;

import android.app.Activity;

/**
 * Base of the app's screens; TAG names the screen in the log.
 */
public class BaseActivity extends Activity {
	protected final String TAG = getClass().getSimpleName();
}
