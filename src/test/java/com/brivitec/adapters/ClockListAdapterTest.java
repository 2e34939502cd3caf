/*
 * Tests how ClockListAdapter rows behave and how ClockInfoManager.backCurren picks a clock, both
 * against the ClockInfo table. store writes a clock with SQL and returns a matching model, so the
 * adapter works on models whose ids exist in the database. status reads the stored switch back by
 * id. A plain Activity supplies the context and the shared database, which is closed after each
 * test.
 */
package com.brivitec.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.hingmedapp.R;
import com.brivitec.data.bll.ClockInfoManager;
import com.brivitec.data.model.ClockInfoModel;
import com.brivitec.data.sql.DBOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockListAdapterTest {

	private Activity activity;

	private SQLiteDatabase db;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		db = DBOpenHelper.getSQLiteDatabase(activity);
	}

	@After
	public void closeDb() {
		DBOpenHelper.closeDb();
	}

	private ClockInfoModel store(int id, int status, String title, int hour, int minute) {
		db.execSQL("INSERT INTO ClockInfo (id, status, title, hour, minute, des) VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] { id, status, title, hour, minute, "daily" });
		ClockInfoModel clock = new ClockInfoModel();
		clock.MId = id;
		clock.MStatus = status;
		clock.MTitle = title;
		clock.MHour = hour;
		clock.MMinite = minute;
		clock.MDes = "daily";
		return clock;
	}

	private long status(int id) {
		return DatabaseUtils.longForQuery(db, "SELECT status FROM ClockInfo WHERE id=?", new String[] { String.valueOf(id) });
	}

	@Test
	public void rowsShowClocksSaveTheirSwitchAndReportTaps() {
		ArrayList<ClockInfoModel> clocks = new ArrayList<ClockInfoModel>();
		clocks.add(store(1, -1, "Nap", 13, 30));
		clocks.add(store(2, 1, "Wake", 7, 5));
		final List<Integer> taps = new ArrayList<Integer>();
		ListView list = new ListView(activity);
		list.setAdapter(new ClockListAdapter(activity, clocks, new IClockItemOnClicklistener() {
			@Override
			public void onClick(int type, int position, ClockInfoModel item) {
				taps.add(type);
				taps.add(position);
				taps.add(item.MId);
			}
		}));
		View row = list.getAdapter().getView(1, null, list);
		// The title pads hour and minute to two digits: 7 and 5 give "Wake(07:05)".
		assertEquals("Wake(07:05)", ((TextView) row.findViewById(R.id.lst_title)).getText().toString());

		// Each tap on img_view flips the stored status of that row's clock between 1 and -1, and
		// clock 1 stays at -1.
		row.findViewById(R.id.img_view).performClick();
		assertEquals(-1, status(2));
		row.findViewById(R.id.img_view).performClick();
		assertEquals(1, status(2));
		assertEquals(-1, status(1));

		row.findViewById(R.id.lst_title).performClick();
		row.findViewById(R.id.img_del).performClick();
		// The listener records type, position and id for each tap: the title reports edittype and
		// img_del reports deltype, both for position 1 and id 2.
		assertEquals(List.of(ClockListAdapter.edittype, 1, 2, ClockListAdapter.deltype, 1, 2), taps);
	}

	@Test
	public void currentClockIsTheSwitchedOnOneThatRingsNext() {
		// Hours are offset from now modulo 24. At 22:xx the clocks are 0:00, 21:00 (already past),
		// 23:00 (switched off) and 23:30, so clock 4 rings next. With every clock switched off,
		// backCurren must return null.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		store(1, 1, "later", (hour + 2) % 24, 0);
		store(2, 1, "past", (hour + 23) % 24, 0);
		store(3, -1, "off", (hour + 1) % 24, 0);
		store(4, 1, "next", (hour + 1) % 24, 30);
		assertEquals(4, ClockInfoManager.backCurren(db).MId);

		db.execSQL("UPDATE ClockInfo SET status=-1");
		assertNull(ClockInfoManager.backCurren(db));
	}
}
