/*
 * Lists and deletes rows of the UserInfo table. getAll builds a new list ordered by id and fills
 * only id and name, so each mStatus starts at 0.
 */
package com.brivitec.data.bll;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivitec.data.model.UserInfoModel;

import java.util.ArrayList;

/**
 * The users in table UserInfo.
 */
public class UserInfoManager {

	public static ArrayList<UserInfoModel> getAll(SQLiteDatabase db) {
		ArrayList<UserInfoModel> users = new ArrayList<UserInfoModel>();
		Cursor c = db.query("UserInfo", new String[] { "id", "userName" }, null, null, null, null, "id");
		try {
			while (c.moveToNext()) {
				UserInfoModel user = new UserInfoModel();
				user.mId = c.getInt(0);
				user.mUserName = c.getString(1);
				users.add(user);
			}
		} finally {
			c.close();
		}
		return users;
	}

	/**
	 * Removes only the user row; that user's OxyInfo records stay unless OxyManager.deleteByUserId
	 * is called as well.
	 */
	public static void deleteById(SQLiteDatabase db, int id) {
		db.delete("UserInfo", "id=?", new String[] { String.valueOf(id) });
	}
}
