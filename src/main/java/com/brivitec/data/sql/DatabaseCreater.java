/*
 * Sets up the schema with three tables. Each statement skips a table that already exists, so
 * running it on every open changes nothing in an existing table, including its columns.
 */
package com.brivitec.data.sql;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseCreater {

	/**
	 * Creates the user, SpO2 and clock tables where they are missing.
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS UserInfo (id INTEGER PRIMARY KEY, userName TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS OxyInfo (id INTEGER PRIMARY KEY, userID INTEGER,"
				+ " highSpO2 INTEGER, minSpO2 INTEGER, pulse INTEGER, date INTEGER, time INTEGER, state INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS ClockInfo (id INTEGER PRIMARY KEY, status INTEGER,"
				+ " title TEXT, hour INTEGER, minute INTEGER, des TEXT)");
	}
}
