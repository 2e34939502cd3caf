package com.brivitec.adapters;

import com.brivitec.data.model.ClockInfoModel;

/**
 * Told by ClockListAdapter which row was tapped; type is ClockListAdapter.edittype or deltype.
 */
public interface IClockItemOnClicklistener {
	void onClick(int type, int position, ClockInfoModel item);
}
