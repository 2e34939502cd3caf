package com.brivitec.data.model;

/**
 * One SpO2 record. mDate is year*10000 + zero-based month*100 + day, mTime hour*10000 +
 * minute*100; mState 1 marks a valid record.
 */
public class OxyInfoModel {
	public int mId;
	public int mUserID;
	public int mHighSpO2;
	public int mMinSpO2;
	public int mPulse;
	public int mDate;
	public int mTime;
	public int mState;
}
