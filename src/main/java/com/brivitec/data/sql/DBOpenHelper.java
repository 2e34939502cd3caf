/*
 * Keeps one static connection to the app's database. The connection is opened on first use and
 * opened again after closeDb or after it was closed elsewhere.
 */
package com.brivitec.data.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's one database, shared by the screens and opened with its tables.
 */
public class DBOpenHelper {

	public static final String DB_NAME = "soapp.db";

	private static SQLiteDatabase database = null;

	public static synchronized SQLiteDatabase getSQLiteDatabase(Context context) {
		// Opening also creates any missing tables. Both methods are synchronized, so two threads
		// cannot open the database twice or use a connection while it is being closed.
		if (database == null || !database.isOpen()) {
			database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			DatabaseCreater.createTable(database);
		}
		return database;
	}

	public static synchronized void closeDb() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
