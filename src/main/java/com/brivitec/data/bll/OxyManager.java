/*
 * Stores and fetches SpO2 records in the OxyInfo table, one OxyInfoModel per row. Reads map
 * columns to fields by name. Insert and update both write every field through the shared values
 * helper, so a new column must be added there and in getByID.
 */
package com.brivitec.data.bll;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivitec.data.model.OxyInfoModel;

/**
 * The SpO2 records in table OxyInfo.
 */
public class OxyManager {

	private static final String TABLE = "OxyInfo";

	/** The record with this id, or null when there is none. */
	public static OxyInfoModel getByID(int id, SQLiteDatabase db) {
		Cursor c = db.query(TABLE, null, "id=?", new String[] { String.valueOf(id) }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			OxyInfoModel model = new OxyInfoModel();
			// getColumnIndexOrThrow throws when a column is missing instead of reading from a
			// wrong index.
			model.mId = c.getInt(c.getColumnIndexOrThrow("id"));
			model.mUserID = c.getInt(c.getColumnIndexOrThrow("userID"));
			model.mHighSpO2 = c.getInt(c.getColumnIndexOrThrow("highSpO2"));
			model.mMinSpO2 = c.getInt(c.getColumnIndexOrThrow("minSpO2"));
			model.mPulse = c.getInt(c.getColumnIndexOrThrow("pulse"));
			model.mDate = c.getInt(c.getColumnIndexOrThrow("date"));
			model.mTime = c.getInt(c.getColumnIndexOrThrow("time"));
			model.mState = c.getInt(c.getColumnIndexOrThrow("state"));
			return model;
		} finally {
			c.close();
		}
	}

	/** The id for a new record: one past the largest. */
	public static int GetMaxID(SQLiteDatabase db) {
		Cursor c = db.rawQuery("SELECT MAX(id) FROM " + TABLE, null);
		try {
			// MAX over an empty table yields one row holding NULL, which getInt reads as 0, so the
			// first id is 1. With ids 3 and 7 stored, it returns 8.
			return c.moveToFirst() ? c.getInt(0) + 1 : 1;
		} finally {
			c.close();
		}
	}

	public static void insert(OxyInfoModel model, SQLiteDatabase db) {
		db.insert(TABLE, null, values(model));
	}

	public static void update(OxyInfoModel model, SQLiteDatabase db) {
		db.update(TABLE, values(model), "id=?", new String[] { String.valueOf(model.mId) });
	}

	public static void deleteByUserId(SQLiteDatabase db, int userId) {
		db.delete(TABLE, "userID=?", new String[] { String.valueOf(userId) });
	}

	private static ContentValues values(OxyInfoModel model) {
		ContentValues values = new ContentValues();
		// The id is written too, so an insert keeps the model's mId instead of letting SQLite
		// choose one.
		values.put("id", model.mId);
		values.put("userID", model.mUserID);
		values.put("highSpO2", model.mHighSpO2);
		values.put("minSpO2", model.mMinSpO2);
		values.put("pulse", model.mPulse);
		values.put("date", model.mDate);
		values.put("time", model.mTime);
		values.put("state", model.mState);
		return values;
	}
}
