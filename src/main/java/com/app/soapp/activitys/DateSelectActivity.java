package com.app.soapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.app.hingmedapp.R;

/**
 * Picks a date and a time. Both come in and, on OK, go back with result 1 as the extras date
 * (year*10000 + zero-based month*100 + day) and time (hour*10000 + minute*100).
 */
public class DateSelectActivity extends BaseActivity {

	DatePicker datePicker;

	TimePicker timePicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_select);
		datePicker = (DatePicker) findViewById(R.id.dp_date);
		timePicker = (TimePicker) findViewById(R.id.tp_time);
		timePicker.setIs24HourView(true);
		int date = getIntent().getIntExtra("date", 0);
		int time = getIntent().getIntExtra("time", 0);
		datePicker.updateDate(date / 10000, (date % 10000) / 100, date % 100);
		timePicker.setHour(time / 10000);
		timePicker.setMinute((time % 10000) / 100);
	}

	/** OK returns the date and time; Cancel returns nothing. */
	public void btnClicked(View v) {
		if (v.getId() == R.id.btn_ok) {
			Intent data = new Intent();
			data.putExtra("date", datePicker.getYear() * 10000 + datePicker.getMonth() * 100
					+ datePicker.getDayOfMonth());
			data.putExtra("time", timePicker.getHour() * 10000 + timePicker.getMinute() * 100);
			setResult(1, data);
		}
		finish();
	}
}
