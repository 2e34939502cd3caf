/*
 * Launches TabBarActivity under Robolectric and checks both its start-up work and how tabs are
 * selected. The three arrays run in parallel: entry i of BUTTONS is the button for tab "tid"+i,
 * and PLAIN and FOCUSED hold its normal and selected backgrounds. assertSelected requires the
 * current tab's button alone to use its focused image. Tabs are switched either by a button click
 * or by a tabChange broadcast carrying tabIndex.
 */
package com.app.soapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TabHost;

import com.app.hingmedapp.R;
import com.brivitec.data.sql.DBOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabBarActivityTest {

	private static final int[] BUTTONS = { R.id.btn_tag1, R.id.btn_tag2, R.id.btn_tag3, R.id.btn_tag4, R.id.btn_tag5 };
	private static final int[] PLAIN = { R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4, R.drawable.tab5 };
	private static final int[] FOCUSED = { R.drawable.tab1_focous, R.drawable.tab2_focous, R.drawable.tab3_focous,
			R.drawable.tab4_focous, R.drawable.tab5_focous };

	private static void assertSelected(TabBarActivity activity, int index) {
		assertEquals("tid" + index, tabHost(activity).getCurrentTabTag());
		for (int i = 0; i < BUTTONS.length; i++) {
			// getCreatedFromResId gives the drawable resource a background was loaded from, so the
			// check compares resource ids rather than pixels.
			int background = shadowOf(activity.findViewById(BUTTONS[i]).getBackground()).getCreatedFromResId();
			assertEquals(i == index ? FOCUSED[i] : PLAIN[i], background);
		}
	}

	private static TabHost tabHost(TabBarActivity activity) {
		return (TabHost) activity.findViewById(android.R.id.tabhost);
	}

	private static void broadcastTab(TabBarActivity activity, int index) {
		activity.sendBroadcast(new Intent(TabBarActivity.tabChange).putExtra(TabBarActivity.tabIndex, index));
		// Idling the main looper delivers the broadcast to the activity's receiver before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsOnSecondTabAndSwitchesByButtonAndBroadcast() {
		ActivityController<TabBarActivity> controller = Robolectric.buildActivity(TabBarActivity.class).setup();
		TabBarActivity activity = controller.get();

		// Start-up must have created the UserInfo, OxyInfo and ClockInfo tables, stored pure red
		// as color1 and added a "tid4" spec, and it must open on index 1.
		SQLiteDatabase db = DBOpenHelper.getSQLiteDatabase(activity);
		Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
				+ " AND name IN ('UserInfo','OxyInfo','ClockInfo')", null);
		assertEquals(3, tables.getCount());
		tables.close();
		assertEquals(Color.rgb(255, 0, 0), PreferenceManager.getDefaultSharedPreferences(activity).getInt("color1", 0));
		assertNotNull(shadowOf(tabHost(activity)).getSpecByTag("tid4"));
		assertSelected(activity, 1);

		activity.findViewById(R.id.btn_tag4).performClick();
		assertSelected(activity, 3);
		broadcastTab(activity, 0);
		assertSelected(activity, 0);
		// Index 9 matches no tab, so the selection stays on 0.
		broadcastTab(activity, 9);
		assertSelected(activity, 0);

		// Destroying the activity must close the database handle obtained above.
		controller.pause().stop().destroy();
		assertFalse(db.isOpen());
	}

	@Test
	public void withoutBluetoothToastsAndStillOpens() {
		// Without Bluetooth the activity still opens on tid1, after toasting str_dev_nonable.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		TabBarActivity activity = Robolectric.buildActivity(TabBarActivity.class).setup().get();
		assertEquals(activity.getString(R.string.str_dev_nonable), ShadowToast.getTextOfLatestToast());
		assertEquals("tid1", tabHost(activity).getCurrentTabTag());
	}
}
