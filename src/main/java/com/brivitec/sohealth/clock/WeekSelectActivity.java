/*
 * Lets the user pick days of the week for a repeating schedule and returns the choice to the
 * calling activity as a bit mask plus a readable description. The incoming mask is read from the
 * intent extras and unpacked into seven 0/1 flags, which are shown as checked or unchecked button
 * backgrounds. Each day button flips its own flag and image, and OK packs the flags back into a
 * mask. onCreate must look up the buttons, then read the mask, then apply it, because setStatus
 * uses both the buttons and the mask.
 */
package com.brivitec.sohealth.clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.hingmedapp.R;
import com.app.soapp.activitys.BaseActivity;

public class WeekSelectActivity extends BaseActivity {
	/**
	 * Extras key under which the mask arrives and is returned; key_desc carries the description
	 * back.
	 */
	public static final String key_type = "type";
	public static final String key_desc = "desc";
	Button mbtn_monday;
	Button mbtn_tuesday;
	Button mbtn_wednesday;
	Button mbtn_thursday;
	Button mbtn_friday;
	Button mbtn_saturday;
	Button mbtn_sunday;
	Button mbtn_ok;
	Button mbtn_cancel;
	
	/**
	 * Bit mask of selected days, with Monday in bit 1 up to Sunday in bit 64. The value 255 is
	 * kept only when the intent has no extras; it sets all seven day bits, so every day starts
	 * checked. Extras without key_type give 0 instead.
	 */
	int type = 255;

	/**
	 * One flag per day, 1 for selected and 0 otherwise, with day1 being Monday and day7 Sunday;
	 * they hold the working state between setStatus and finishSet.
	 */
	int day1 = 0;
	int day2 = 0;
	int day3 = 0;
	int day4 = 0;
	int day5 = 0;
	int day6 = 0;
	int day7 = 0;

	/**
	 * Passed to setResult on OK, so callers see 2 as the result code, not RESULT_OK.
	 */
	public static final int resultCode = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekselect);
		initData();
		initStatus();
		setStatus();
	}

	private void initStatus() {
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				type = bundle.getInt(key_type, 0);
			}
		}
	}

	private void setStatus() {
		// Each day tests its own bit, so a mask of 5 (1|4) starts with only Monday and Wednesday
		// checked; bit 128 of the default 255 is ignored.
		if ((type & 1) > 0) {
			day1 = 1;
			mbtn_monday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			day1 = 0;
			mbtn_monday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		}

		if ((type & 2) > 0) {
			day2 = 1;
			mbtn_tuesday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			day2 = 0;
			mbtn_tuesday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		}

		if ((type & 4) > 0) {
			day3 = 1;
			mbtn_wednesday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			day3 = 0;
			mbtn_wednesday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		}

		if ((type & 8) > 0) {
			day4 = 1;
			mbtn_thursday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			day4 = 0;
			mbtn_thursday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		}

		if ((type & 16) > 0) {
			day5 = 1;
			mbtn_friday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			day5 = 0;
			mbtn_friday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		}

		if ((type & 32) > 0) {
			day6 = 1;
			mbtn_saturday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			day6 = 0;
			mbtn_saturday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		}

		if ((type & 64) > 0) {
			day7 = 1;
			mbtn_sunday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			day7 = 0;
			mbtn_sunday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		}
	}

	private void initData() {
		mbtn_monday = (Button) findViewById(R.id.btn_monday);
		mbtn_tuesday = (Button) findViewById(R.id.btn_tuesday);
		mbtn_wednesday = (Button) findViewById(R.id.btn_wedday);
		mbtn_thursday = (Button) findViewById(R.id.btn_thursday);
		mbtn_friday = (Button) findViewById(R.id.btn_friday);
		mbtn_saturday = (Button) findViewById(R.id.btn_saturday);
		mbtn_sunday = (Button) findViewById(R.id.btn_sunday);
		mbtn_ok = (Button) findViewById(R.id.btn_ok);
		mbtn_cancel = (Button) findViewById(R.id.btn_cancel);
	}

	private void setMonday() {
		// Each setX method flips one flag between 0 and 1 and swaps the background to match,
		// keeping the flag and the image in step.
		if (day1 == 1) {
			day1 = 0;
			mbtn_monday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		} else {
			day1 = 1;
			mbtn_monday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		}
	}

	private void setTuesday() {
		if (day2 == 1) {
			day2 = 0;
			mbtn_tuesday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		} else {
			day2 = 1;
			mbtn_tuesday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		}
	}

	private void setWednesday() {
		if (day3 == 1) {
			day3 = 0;
			mbtn_wednesday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		} else {
			day3 = 1;
			mbtn_wednesday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		}
	}

	private void setThursday() {
		if (day4 == 1) {
			day4 = 0;
			mbtn_thursday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		} else {
			day4 = 1;
			mbtn_thursday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		}
	}

	private void setFriday() {
		if (day5 == 1) {
			day5 = 0;
			mbtn_friday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		} else {
			day5 = 1;
			mbtn_friday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		}
	}

	private void setSaturday() {
		if (day6 == 1) {
			day6 = 0;
			mbtn_saturday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		} else {
			day6 = 1;
			mbtn_saturday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		}
	}

	private void setSunday() {
		if (day7 == 1) {
			day7 = 0;
			mbtn_sunday.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		} else {
			day7 = 1;
			mbtn_sunday.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		}
	}

	public void finishSet() {
		String desc = "";
		int newType = 0;

		boolean dayAdded = false;

		// The description starts with the str_time_xingqi text and then appends each selected day
		// in Monday-to-Sunday order.
		desc = getResources().getString(R.string.str_time_xingqi);
		if (day1 == 1) {
			newType |= 1;
			dayAdded = true;
			desc = desc + getResources().getString(R.string.str_time_mon);
		}
		if (day2 == 1) {
			newType |= 2;
			// The first selected day uses the plain string and later days use the _dot variant,
			// tracked by dayAdded. With Tuesday and Friday selected, desc becomes str_time_xingqi
			// + str_time_tue + str_time_fri_dot and newType is 2|16 = 18.
			if (dayAdded == false)
				desc = desc + getResources().getString(R.string.str_time_tue);
			else
				desc = desc
						+ getResources().getString(R.string.str_time_tue_dot);
			dayAdded = true;
		}
		if (day3 == 1) {
			newType |= 4;
			if (dayAdded == false)
				desc = desc + getResources().getString(R.string.str_time_wed);
			else
				desc = desc
						+ getResources().getString(R.string.str_time_wed_dot);
			dayAdded = true;
		}
		if (day4 == 1) {
			newType |= 8;
			if (dayAdded == false)
				desc = desc + getResources().getString(R.string.str_time_thu);
			else
				desc = desc
						+ getResources().getString(R.string.str_time_thu_dot);
			dayAdded = true;
		}
		if (day5 == 1) {
			newType |= 16;
			if (dayAdded == false)
				desc = desc + getResources().getString(R.string.str_time_fri);
			else
				desc = desc
						+ getResources().getString(R.string.str_time_fri_dot);
			dayAdded = true;
		}
		if (day6 == 1) {
			newType |= 32;
			if (dayAdded == false)
				desc = desc + getResources().getString(R.string.str_time_sat);
			else
				desc = desc
						+ getResources().getString(R.string.str_time_sat_dot);
			dayAdded = true;
		}
		if (day7 == 1) {
			newType |= 64;
			if (dayAdded == false)
				desc = desc + getResources().getString(R.string.str_time_sun);
			else
				desc = desc
						+ getResources().getString(R.string.str_time_sun_dot);
			dayAdded = true;
		}

		// With no day selected, the whole description is replaced by str_time_single and the
		// returned mask is 0.
		if (dayAdded == false)
		{
			desc = getResources().getString(R.string.str_time_single);
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt(key_type, newType);
		bundle.putString(key_desc, desc);
		intent.putExtras(bundle);
		// The result is set before finish so the caller receives the mask and description when
		// this activity closes.
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * Routes a click by the view's id: day buttons toggle one day, OK returns the selection, and
	 * Cancel closes without setting a result, so the caller gets Android's default cancelled
	 * result and no data.
	 */
	public void btnClicked(View v) {
		if (v.getId() == R.id.btn_monday) {
			setMonday();
		} else if (v.getId() == R.id.btn_tuesday) {
			setTuesday();
		} else if (v.getId() == R.id.btn_wedday) {
			setWednesday();
		} else if (v.getId() == R.id.btn_thursday) {
			setThursday();
		} else if (v.getId() == R.id.btn_friday) {
			setFriday();
		} else if (v.getId() == R.id.btn_saturday) {
			setSaturday();
		} else if (v.getId() == R.id.btn_sunday) {
			setSunday();
		} else if (v.getId() == R.id.btn_ok) {
			finishSet();
		} else if (v.getId() == R.id.btn_cancel) {
			finish();
		}
	}
}
