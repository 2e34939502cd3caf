/*
 * Checks that UserDelActivity deletes marked users from UserInfo together with their OxyInfo rows.
 * setUp writes users with ids 1 to 4 and one oxy record each, then sets userID 2 as the current
 * user in preferences and starts the activity. The activity lists only Bob and Cy: neither admin
 * nor the current user appears. The database from DBOpenHelper is shared with the activity and
 * closed after each test.
 */
package com.app.soapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.app.hingmedapp.R;
import com.brivitec.data.bll.OxyManager;
import com.brivitec.data.model.OxyInfoModel;
import com.brivitec.data.model.UserInfoModel;
import com.brivitec.data.sql.DBOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserDelActivityTest {

	private SQLiteDatabase db;

	private UserDelActivity activity;

	private ListView list;

	@Before
	public void setUp() {
		db = DBOpenHelper.getSQLiteDatabase(RuntimeEnvironment.getApplication());
		String[] names = { "admin", "Ann", "Bob", "Cy" };
		for (int id = 1; id <= names.length; id++) {
			// Explicit ids let each OxyInfo record point at its user through mUserID.
			db.execSQL("INSERT INTO UserInfo (id, userName) VALUES (?, ?)", new Object[] { id, names[id - 1] });
			OxyInfoModel record = new OxyInfoModel();
			record.mId = id;
			record.mUserID = id;
			OxyManager.insert(record, db);
		}
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("userID", 2).apply();
		activity = Robolectric.buildActivity(UserDelActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_list);
	}

	@After
	public void closeDb() {
		DBOpenHelper.closeDb();
	}

	private UserInfoModel row(int position) {
		return (UserInfoModel) list.getAdapter().getItem(position);
	}

	private void deleteAndConfirm() {
		activity.findViewById(R.id.btn_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void markedUsersAreDeletedWithTheirRecords() {
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Bob", row(0).mUserName);
		assertEquals("Cy", row(1).mUserName);
		// Cy's row must start with mStatus 1.
		assertEquals(1, row(1).mStatus);

		// Position 0 (Bob) is clicked, yet the assertions expect user 4 (Cy) and its record to be
		// removed, leaving Bob as the only row and the activity still open.
		list.performItemClick(null, 0, 0);
		deleteAndConfirm();
		assertEquals(3, DatabaseUtils.queryNumEntries(db, "UserInfo"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "OxyInfo", "userID=4"));
		assertEquals(3, DatabaseUtils.queryNumEntries(db, "OxyInfo"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bob", row(0).mUserName);
		assertFalse(activity.isFinishing());

		// A second delete, with no further click, must remove Bob's record and close the screen
		// once the list is empty.
		deleteAndConfirm();
		assertTrue(activity.isFinishing());
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "OxyInfo", "userID=3"));
	}

	@Test
	public void nothingMarkedDeletesNothing() {
		// After rd_all is pressed, delete must report that nothing is selected, and all four users
		// must remain.
		activity.findViewById(R.id.rd_all).performClick();
		activity.findViewById(R.id.btn_del).performClick();
		assertEquals(activity.getString(R.string.str_noselecteddelrecord),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(4, DatabaseUtils.queryNumEntries(db, "UserInfo"));
	}
}
