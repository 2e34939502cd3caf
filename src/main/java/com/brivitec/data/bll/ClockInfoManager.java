package com.brivitec.data.bll;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivitec.data.model.ClockInfoModel;

import java.util.Calendar;

/**
 * The clocks in table ClockInfo.
 */
public class ClockInfoManager {

	private static final String TABLE = "ClockInfo";

	public static void update(ClockInfoModel model, SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("status", model.MStatus);
		values.put("title", model.MTitle);
		values.put("hour", model.MHour);
		values.put("minute", model.MMinite);
		values.put("des", model.MDes);
		db.update(TABLE, values, "id=?", new String[] { String.valueOf(model.MId) });
	}

	/**
	 * The clock now current: of those switched on, the one that rings next from now, or null
	 * when none is on.
	 */
	public static ClockInfoModel backCurren(SQLiteDatabase db) {
		Calendar now = Calendar.getInstance();
		int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		ClockInfoModel next = null;
		int nextWait = 0;
		Cursor c = db.query(TABLE, new String[] { "id", "status", "title", "hour", "minute", "des" },
				"status>0", null, null, null, null);
		try {
			while (c.moveToNext()) {
				ClockInfoModel clock = new ClockInfoModel();
				clock.MId = c.getInt(0);
				clock.MStatus = c.getInt(1);
				clock.MTitle = c.getString(2);
				clock.MHour = c.getInt(3);
				clock.MMinite = c.getInt(4);
				clock.MDes = c.getString(5);
				// Minutes until it rings; a time already past today rings tomorrow.
				int wait = (clock.MHour * 60 + clock.MMinite - nowMinutes + 24 * 60) % (24 * 60);
				if (next == null || wait < nextWait) {
					next = clock;
					nextWait = wait;
				}
			}
		} finally {
			c.close();
		}
		return next;
	}
}
