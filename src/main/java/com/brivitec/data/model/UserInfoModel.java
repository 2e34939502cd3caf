package com.brivitec.data.model;

/**
 * A user; mStatus is not stored and only marks a row in a list.
 */
public class UserInfoModel {
	public int mId;
	public String mUserName;
	public int mStatus;
}
