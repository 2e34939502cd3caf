/*
 * Checks WeekSelectActivity, which shows a day-of-week bit mask passed under key_type as toggle
 * buttons and returns the edited mask plus a text under key_desc. start launches the activity with
 * a given mask, click presses buttons in order, and strings joins resource strings to build the
 * expected text.
 */
package com.brivitec.sohealth.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.hingmedapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeekSelectActivityTest {

	private static WeekSelectActivity start(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekSelectActivity.class)
				.putExtra(WeekSelectActivity.key_type, type);
		return Robolectric.buildActivity(WeekSelectActivity.class, intent).setup().get();
	}

	private static void click(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	private static String strings(Activity activity, int... ids) {
		StringBuilder text = new StringBuilder();
		for (int id : ids) {
			text.append(activity.getString(id));
		}
		return text.toString();
	}

	@Test
	public void okReturnsTheChosenDaysAsMaskAndText() {
		// Mask 21 is 1+4+16, which the expected text reads as Monday, Wednesday and Friday. So
		// Wednesday shows schecked and Tuesday scheckno.
		WeekSelectActivity activity = start(21);
		assertEquals(R.drawable.schecked, shadowOf(activity.findViewById(R.id.btn_wedday).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.scheckno, shadowOf(activity.findViewById(R.id.btn_tuesday).getBackground()).getCreatedFromResId());

		// Adding Sunday gives 85 = 21 + 64. The text puts the first chosen day in plain form and
		// each later day in its dotted form.
		click(activity, R.id.btn_sunday, R.id.btn_ok);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(WeekSelectActivity.resultCode, shadowOf(activity).getResultCode());
		assertEquals(85, result.getIntExtra(WeekSelectActivity.key_type, -1));
		assertEquals(strings(activity, R.string.str_time_xingqi, R.string.str_time_mon, R.string.str_time_wed_dot,
				R.string.str_time_fri_dot, R.string.str_time_sun_dot), result.getStringExtra(WeekSelectActivity.key_desc));
	}

	@Test
	public void textStartsAtTheFirstChosenDayAndNoDayMeansSingle() {
		// 2|64 is Tuesday and Sunday, so the text starts with the plain Tuesday string followed by
		// the dotted Sunday one.
		WeekSelectActivity activity = start(2 | 64);
		click(activity, R.id.btn_ok);
		assertEquals(strings(activity, R.string.str_time_xingqi, R.string.str_time_tue, R.string.str_time_sun_dot),
				shadowOf(activity).getResultIntent().getStringExtra(WeekSelectActivity.key_desc));

		activity = start(21);
		// Unchecking Monday, Wednesday and Friday from 21 leaves 0, which is returned with the
		// str_time_single text.
		click(activity, R.id.btn_monday, R.id.btn_wedday, R.id.btn_friday, R.id.btn_ok);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(0, result.getIntExtra(WeekSelectActivity.key_type, -1));
		assertEquals(activity.getString(R.string.str_time_single), result.getStringExtra(WeekSelectActivity.key_desc));

		activity = start(21);
		// Cancel must leave RESULT_CANCELED with no result intent.
		click(activity, R.id.btn_cancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
	}
}
