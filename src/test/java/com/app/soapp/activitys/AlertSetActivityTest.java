/*
 * Tests the alarm settings screen under Robolectric: the systolic and diastolic maximum wheels, OK
 * and Cancel, and two switches, each checked against ShareInfoManager. The drag and saved-dialog
 * helpers are reused by AppOxyEditActivityTest.
 */
package com.app.soapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.so.util.view.wheel.WheelView;

import com.app.hingmedapp.R;
import com.brivitec.config.ShareInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertSetActivityTest {

	/** Drags the wheel up by rows (down when negative), as a finger would. */
	static void drag(WheelView wheel, int rows) {
		// Moves the finger by a third of the wheel's height per row, which is WheelView's row
		// height for its three visible rows, so each row changes the item by one.
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, to = y - rows * wheel.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		// The finger goes down at the centre, then moves and lifts at the target. WheelView sets
		// the item on both the move and the lift, counting from the item held at the down.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 }, { MotionEvent.ACTION_UP, 1 } }) {
			MotionEvent event = MotionEvent.obtain(t, t, step[0], x, step[1] == 0 ? y : to, 0);
			wheel.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** The saved dialog is showing; its OK closes the screen with result 1. */
	static void assertSavedDialogClosesWithResult1(Activity activity) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.str_saveok), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work, so the OK handler has finished the screen before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultCode());
	}

	private static AlertSetActivity start() {
		return Robolectric.buildActivity(AlertSetActivity.class).setup().get();
	}

	private static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void draggedMaximumIsStoredAndSavedDialogClosesWithResult1() {
		ShareInfoManager.setShouShuYaMaxValue(RuntimeEnvironment.getApplication(), 170);
		ShareInfoManager.setShuZhangYaMaxValue(RuntimeEnvironment.getApplication(), 110);
		AlertSetActivity activity = start();
		WheelView systolic = activity.findViewById(R.id.wheelView1);
		// Stored maxima of 170 and 110 open on items 3 and 2, and a drag of two rows then saves
		// 190, so each item is a step of ten.
		assertEquals(3, systolic.getCurrentItem());
		assertEquals(2, ((WheelView) activity.findViewById(R.id.wheelView2)).getCurrentItem());

		drag(systolic, 2);
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals(190, ShareInfoManager.getShouShuYaMaxValue(activity));
		assertEquals(110, ShareInfoManager.getShuZhangYaMaxValue(activity));

		assertSavedDialogClosesWithResult1(activity);
	}

	@Test
	public void lowStoredMaximaOpenOnTheMinimaAndWheelsStopAtTheirEnds() {
		// 100 is below the systolic wheel's first value, so the screen opens that wheel on item 0;
		// the diastolic maximum is left at its default.
		ShareInfoManager.setShouShuYaMaxValue(RuntimeEnvironment.getApplication(), 100);
		AlertSetActivity activity = start();
		WheelView systolic = activity.findViewById(R.id.wheelView1);
		WheelView diastolic = activity.findViewById(R.id.wheelView2);
		assertEquals(0, systolic.getCurrentItem());
		assertEquals(0, diastolic.getCurrentItem());

		drag(systolic, 9);
		// Nine rows would pass the end, so the non-cyclic wheel stops on its last item, 6. A drag
		// of one row down from item 0 likewise stays at 0.
		assertEquals(6, systolic.getCurrentItem());
		drag(diastolic, -1);
		assertEquals(0, diastolic.getCurrentItem());

		activity.findViewById(R.id.btn_cancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(100, ShareInfoManager.getShouShuYaMaxValue(activity));
	}

	@Test
	public void alarmSwitchesFlipAtOnceAndLast() {
		AlertSetActivity activity = start();
		// Each switch shows btn_on or btn_off as its background. A click stores the new state at
		// once, with no OK needed.
		assertEquals(R.drawable.btn_off, background(activity, R.id.btn_status));
		activity.findViewById(R.id.btn_status).performClick();
		activity.findViewById(R.id.btn_shibai_status).performClick();
		assertEquals(R.drawable.btn_on, background(activity, R.id.btn_status));
		assertTrue(ShareInfoManager.isOpenBaoJing(activity));
		assertTrue(ShareInfoManager.isOpenShiBaiBaoJing(activity));

		// A new screen reads the stored switches back, so the failure alarm opens switched on.
		activity = start();
		assertEquals(R.drawable.btn_on, background(activity, R.id.btn_shibai_status));
		activity.findViewById(R.id.btn_shibai_status).performClick();
		assertFalse(ShareInfoManager.isOpenShiBaiBaoJing(activity));
		assertEquals(R.drawable.btn_off, background(activity, R.id.btn_shibai_status));
	}
}
