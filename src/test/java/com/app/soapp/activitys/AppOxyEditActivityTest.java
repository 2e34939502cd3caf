/*
 * Tests the SpO2 record editor. Started with a date extra, it makes a new record for the current
 * user; started with an id extra, it loads that row and saves changes back to it. The tests drive
 * the wheels and the date picker screen, then check the stored OxyInfo row.
 */
package com.app.soapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.so.util.view.wheel.WheelView;

import com.app.hingmedapp.R;
import com.brivitec.data.bll.OxyManager;
import com.brivitec.data.model.OxyInfoModel;
import com.brivitec.data.sql.DBOpenHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppOxyEditActivityTest {

	@After
	public void closeDb() {
		// Closes the static connection, so the next test opens its own database.
		DBOpenHelper.closeDb();
	}

	private static AppOxyEditActivity start(String extra, int value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppOxyEditActivity.class).putExtra(extra, value);
		return Robolectric.buildActivity(AppOxyEditActivity.class, intent).setup().get();
	}

	private static WheelView wheel(AppOxyEditActivity activity, int id) {
		return activity.findViewById(id);
	}

	private static String dateText(AppOxyEditActivity activity) {
		return ((TextView) activity.findViewById(R.id.txt_date)).getText().toString();
	}

	@Test
	public void newRecordIsStoredForTheCurrentUser() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("userID", 5).apply();
		AppOxyEditActivity activity = start("date", 20260205);
		// The date extra keeps a zero-based month, so 20260205 shows as March: 2026-03-05.
		assertTrue(dateText(activity), dateText(activity).matches("2026-03-05 \\d\\d:\\d\\d"));

		// The value wheels start at 40, so item 58 is 98 and item 32 is 72.
		wheel(activity, R.id.wl_shousuoya).setCurrentItem(98 - 40);
		AlertSetActivityTest.drag(wheel(activity, R.id.wl_shuzhangya), 11);
		wheel(activity, R.id.wl_xinlv).setCurrentItem(72 - 40);
		activity.findViewById(R.id.btn_add).performClick();

		// A new record in an empty table is expected to get id 1.
		OxyInfoModel saved = OxyManager.getByID(1, DBOpenHelper.getSQLiteDatabase(activity));
		assertEquals(98, saved.mHighSpO2);
		assertEquals(91, saved.mMinSpO2);
		assertEquals(72, saved.mPulse);
		assertEquals(5, saved.mUserID);
		assertEquals(1, saved.mState);
		assertEquals(20260205, saved.mDate);
		// Saving must also send a broadcast with the action recondChange.
		assertEquals(AppOxyEditActivity.recondChange, shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());

		AlertSetActivityTest.assertSavedDialogClosesWithResult1(activity);
	}

	@Test
	public void storedRecordIsUpdatedWithNewStateAndDate() {
		SQLiteDatabase db = DBOpenHelper.getSQLiteDatabase(RuntimeEnvironment.getApplication());
		OxyInfoModel stored = new OxyInfoModel();
		stored.mId = 7;
		stored.mHighSpO2 = 97;
		stored.mMinSpO2 = 93;
		stored.mPulse = 80;
		stored.mDate = 20260205;
		// 81500 stands for 08:15 in the hour*10000 + minute*100 form.
		stored.mTime = 81500;
		stored.mState = 1;
		OxyManager.insert(stored, db);

		AppOxyEditActivity activity = start("id", 7);
		assertEquals(97 - 40, wheel(activity, R.id.wl_shousuoya).getCurrentItem());
		assertEquals("2026-03-05 08:15", dateText(activity));
		// Forty-one rows down from item 40 (a pulse of 80) passes the start. The saved pulse of
		// 255 shows that the wheel goes round to its last value, 255.
		AlertSetActivityTest.drag(wheel(activity, R.id.wl_xinlv), -41);
		activity.findViewById(R.id.btn_status).performClick();

		activity.findViewById(R.id.btn_changDate).performClick();
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		DateSelectActivity picker = Robolectric.buildActivity(DateSelectActivity.class, asked).setup().get();
		DatePicker datePicker = picker.findViewById(R.id.dp_date);
		assertEquals(2, datePicker.getMonth());
		datePicker.updateDate(2025, 11, 31);
		((TimePicker) picker.findViewById(R.id.tp_time)).setHour(23);
		picker.findViewById(R.id.btn_ok).performClick();
		// Robolectric does not pass the picker's result back on its own, so the test hands it to
		// the editor.
		shadowOf(activity).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("2025-12-31 23:15", dateText(activity));

		activity.findViewById(R.id.btn_add).performClick();
		OxyInfoModel saved = OxyManager.getByID(7, db);
		// The table still holds one row, so an id extra leads to an update, not an insert.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "OxyInfo"));
		assertEquals(0, saved.mState);
		assertEquals(255, saved.mPulse);
		// December 31 is saved as 20251131 because the month stays zero-based; 23:15 keeps the
		// minute that was stored.
		assertEquals(20251131, saved.mDate);
		assertEquals(231500, saved.mTime);
	}
}
