/*
 * Drives DeviceDelActivity under Robolectric against a local DeviceServer that holds the test
 * user's devices. The tests check that marked devices are removed both on the server and from the
 * list, and what list the activity hands back to its caller. setUp starts the server with D1 and
 * D2, stores its address and the user name in default preferences, then launches the activity with
 * D1, D2 and D9 in the "deviceID" extra, so D9 is a device the server does not know. The delete
 * requests run on other threads, so each test clicks delete, confirms the dialog, then polls with
 * await before asserting.
 */
package com.app.soapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.app.hingmedapp.R;
import com.brivitec.data.model.DeviceInfoModel;

import devserver.DeviceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DeviceDelActivityTest {

	/**
	 * Reassigned by serve, so a test can swap in a server with other devices; tearDown stops
	 * whichever one is current.
	 */
	private DeviceServer server;

	private DeviceDelActivity activity;

	/** Starts the stand-in server with Ann Lee's devices and points the serverAddress setting at it. */
	private void serve(String devices) throws Exception {
		// Port 0 lets the server pick a free port, and the preference is written from port()
		// afterwards, so the activity always reaches the current server.
		server = new DeviceServer(0, "Ann Lee=" + devices);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("serverAddress", "http://127.0.0.1:" + server.port()).apply();
	}

	@Before
	public void setUp() throws Exception {
		serve("D1,D2");
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userName", "Ann Lee").apply();
		ArrayList<DeviceInfoModel> devices = new ArrayList<DeviceInfoModel>();
		for (String id : new String[] { "D1", "D2", "D9" }) {
			DeviceInfoModel device = new DeviceInfoModel();
			device.mDeviceID = id;
			devices.add(device);
		}
		Intent intent = new Intent(app, DeviceDelActivity.class).putParcelableArrayListExtra("deviceID", devices);
		// setup() runs create, start and resume, so the list is filled before any test clicks.
		activity = Robolectric.buildActivity(DeviceDelActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads the message of the most recent AlertDialog, so a dialog must already have been shown.
	 */
	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private void deleteAndConfirm() {
		activity.findViewById(R.id.btn_del).performClick();
		// The confirmation prompt must be showing before its positive button is pressed. Idling
		// the main looper then runs whatever that click posted.
		assertEquals(activity.getString(R.string.str_del_device), latestMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the requests' threads answer and their results reach the screen, until done or 5 s. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 25 ms make the 5 s limit. await never fails on timeout, so each caller
		// asserts afterwards.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void awaitMessage(int stringId) throws InterruptedException {
		String expected = activity.getString(stringId);
		await(() -> expected.equals(latestMessage()));
		assertEquals(expected, latestMessage());
	}

	private List<String> listed() {
		ListView list = activity.findViewById(R.id.lv_list);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((DeviceInfoModel) list.getAdapter().getItem(i)).mDeviceID);
		}
		return ids;
	}

	private List<String> returned() {
		// The activity must have set result code 1 before the returned "deviceID" list is read.
		assertEquals(1, shadowOf(activity).getResultCode());
		List<String> ids = new ArrayList<String>();
		for (DeviceInfoModel device : shadowOf(activity).getResultIntent().<DeviceInfoModel>getParcelableArrayListExtra("deviceID")) {
			ids.add(device.mDeviceID);
		}
		return ids;
	}

	@Test
	public void markedDevicesAreDeletedOnTheServerAndTheRestReturned() throws Exception {
		// With nothing marked, delete only shows str_noselecteddelrecord.
		activity.findViewById(R.id.btn_del).performClick();
		assertEquals(activity.getString(R.string.str_noselecteddelrecord), latestMessage());

		// rd_all marks all three devices. The server removes D1 and D2 but answers "record exist"
		// for D9, so str_device_no_exist appears, D9 stays listed and the server's set ends empty.
		activity.findViewById(R.id.rd_all).performClick();
		deleteAndConfirm();
		awaitMessage(R.string.str_device_no_exist);
		await(() -> listed().size() == 1);
		assertEquals(List.of("D9"), listed());
		assertEquals(Set.of(), server.devicesOf("Ann Lee"));

		// Cancel closes the screen and returns the devices still listed.
		activity.findViewById(R.id.btn_cancel).performClick();
		assertEquals(List.of("D9"), returned());
	}

	@Test
	public void backKeyAfterADeletionReturnsTheRest() throws Exception {
		ListView list = activity.findViewById(R.id.lv_list);
		// Only position 0 (D1) is marked, so D2 and D9 remain, and the back key must return them.
		list.performItemClick(null, 0, 0);
		deleteAndConfirm();
		await(() -> listed().size() == 2);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(List.of("D2", "D9"), returned());
	}

	@Test
	public void deletingEveryDeviceClosesTheScreenWithAnEmptyList() throws Exception {
		// The new server knows all three devices, so every delete succeeds, the list empties and
		// the activity finishes without further input, returning an empty list.
		server.stop();
		serve("D1,D2,D9");
		activity.findViewById(R.id.rd_all).performClick();
		deleteAndConfirm();
		await(activity::isFinishing);
		assertEquals(List.of(), returned());
	}

	@Test
	public void stoppedServerShowsTheServerError() throws Exception {
		// With the server down the request fails, so str_error_to_server is shown and all three
		// devices stay listed.
		server.stop();
		ListView list = activity.findViewById(R.id.lv_list);
		list.performItemClick(null, 0, 0);
		deleteAndConfirm();
		awaitMessage(R.string.str_error_to_server);
		assertEquals(List.of("D1", "D2", "D9"), listed());
	}

	@Test
	public void withoutNetworkNothingIsSent() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the error message appears at once, without await, and the server
		// still holds D1 and D2, so no request was made.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.findViewById(R.id.rd_all).performClick();
		deleteAndConfirm();
		assertEquals(activity.getString(R.string.str_error_to_server), latestMessage());
		assertEquals(Set.of("D1", "D2"), server.devicesOf("Ann Lee"));
	}
}
