/*
 * Checks the home screen after Host.launch has installed five apps and waited for the app list.
 * Covered are the clock and date texts, the one-shot light animation, the all-apps grid with its
 * touch handling, the per-app popup's three actions and the list reload on package broadcasts.
 * Animations and background icon loading are driven by advancing the main looper with Host.idle
 * and Host.until, so each visibility check first waits out its animation.
 */
package com.welrovan.starklauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrovan.starklauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 to 4: the home screen, the all-apps grid, the app popup and the list reload. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = Host.launch();
	}

	@Test
	public void homeScreenShowsClockAndPlaysTheLightOnce() {
		// The time text must be two digits, a colon and two digits, for example "09:05".
		assertTrue(((TextView) activity.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
		assertTrue(((TextView) activity.findViewById(R.id.tv_date)).length() > 0);
		assertTrue(activity.light_animation.isRunning());
		// After 2000 ms of looper time the light animation has stopped, which shows it plays once
		// and does not repeat.
		Host.idle(2000);
		assertFalse(activity.light_animation.isRunning());
		assertTrue(b.a.a_2.database().isOpen());
	}

	@Test
	public void gridShowsIconsAndATapStartsTheApp() throws Exception {
		activity.findViewById(R.id.btn_apps).performClick();
		assertEquals(View.VISIBLE, activity.ll_all_apps.getVisibility());
		// The top bar is hidden only after the grid's opening animation, hence the 1000 ms wait.
		Host.idle(1000);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_top).getVisibility());
		GridView grid = activity.findViewById(R.id.gv_apps);
		// Icons load in the background, so the test waits for six cells and for the sixth cell's
		// drawable instead of checking at once.
		assertTrue(Host.until(() -> grid.getChildCount() == 6 && ((ImageView) grid.getChildAt(5)).getDrawable() != null));
		View maps = grid.getChildAt(activity.apps.indexOf(find("Maps")));
		// A down event at 0 ms and an up event at 1000 ms, with the looper advanced between them,
		// form a long press: it must show the popup and start no activity.
		maps.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Host.idle(1000);
		maps.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
		Host.idle(100);
		assertTrue(shadowOf(Host.app()).getLatestPopupWindow().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		int camera = activity.apps.indexOf(find("Camera"));
		// A plain tap starts the app's launcher component, "org.example.camera.Main", and then
		// closes the grid.
		grid.getChildAt(camera).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("org.example.camera.Main", started.getComponent().getClassName());
		Host.idle(1000);
		assertEquals(View.GONE, activity.ll_all_apps.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_top).getVisibility());
	}

	@Test
	public void popupOpensShowsDetailsAndUninstalls() {
		int maps = activity.apps.indexOf(find("Maps"));
		popup(maps, R.id.btn_open);
		// Open starts the app, Details opens its system settings page and Uninstall sends
		// ACTION_DELETE, all with the same "package:" URI.
		assertEquals("org.example.maps", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		popup(maps, R.id.btn_details);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals(Uri.parse("package:org.example.maps"), details.getData());
		PopupWindow popup = popup(maps, R.id.btn_uninstall);
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals(Uri.parse("package:org.example.maps"), uninstall.getData());
		assertEquals("org.example.maps", activity.appToBeDeletedPkg);
		assertFalse(popup.isShowing());
	}

	@Test
	public void packageBroadcastsReloadTheList() throws Exception {
		// At launch the message and camera shortcuts default to the installed messaging and camera
		// packages.
		assertEquals("org.example.messaging", activity.sharedPreferences.getString("msg_pkg", ""));
		assertEquals("org.example.camera", activity.sharedPreferences.getString("camera_pkg", ""));
		Host.installApp("Notes", "org.example.notes");
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.notes")));
		// The reload after PACKAGE_ADDED is awaited with Host.until until seven apps are listed,
		// Notes among them.
		assertTrue(Host.until(() -> activity.adapter.getCount() == 7 && find("Notes") != null));
		// The component is removed before the broadcast so the reload's query no longer finds Maps
		// and the count drops back to six.
		shadowOf(activity.getPackageManager()).removeActivity(new android.content.ComponentName("org.example.maps", "org.example.maps.Main"));
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.maps")));
		assertTrue(Host.until(() -> activity.adapter.getCount() == 6 && find("Maps") == null));
	}

	Object find(String label) {
		// Scans a snapshot of the list by label and returns null when no app has that label, which
		// the removal check relies on.
		for (Object app : activity.apps.toArray()) if (((com.welrovan.starklauncher.model.AppInfo) app).label.equals(label)) return app;
		return null;
	}

	PopupWindow popup(int position, int entry) {
		GridView grid = activity.findViewById(R.id.gv_apps);
		// Calls the long-click handler directly instead of simulating touches, then taps the given
		// entry in the newest popup window.
		activity.appLongClickShowPopup(grid, position);
		PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
		assertNotNull(popup);
		popup.getContentView().findViewById(entry).performClick();
		// Returned so the caller can check whether the entry dismissed the popup.
		return popup;
	}
}
