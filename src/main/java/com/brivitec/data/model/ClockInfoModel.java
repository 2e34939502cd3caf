package com.brivitec.data.model;

/**
 * A clock that rings at MHour:MMinite; MStatus above 0 means it is switched on.
 */
public class ClockInfoModel {
	public int MId;
	public int MStatus;
	public String MTitle;
	public int MHour;
	public int MMinite;
	public String MDes;
}
