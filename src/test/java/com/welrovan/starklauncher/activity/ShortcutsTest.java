/*
 * Checks the shortcut flow after Host.launch. AppsListActivity acts as a filtered app picker that
 * returns its choice in a result intent, and MainActivity shows message and camera shortcut
 * popups. Also covered are the store offer for a missing app and ShortcutAppRepository's stored
 * rows. The pick and shortcut helpers tap a picker row or open a shortcut popup the way a user
 * would, and a relaunched MainActivity proves a choice was saved.
 */
package com.welrovan.starklauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.db.ShortcutAppInfo;
import com.welrovan.starklauncher.db.ShortcutAppRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 5 and 6: the app picker, the message and camera shortcuts, and their stored rows. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
	MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = Host.launch();
	}

	@Test
	public void pickerFiltersByPrefixAndReturnsTheTappedApp() throws Exception {
		// The "name" extra tags which shortcut the picker serves, and it comes back unchanged in
		// the result.
		AppsListActivity picker = Robolectric.buildActivity(AppsListActivity.class, new Intent().putExtra("name", "msg")).setup().get();
		ListView list = picker.findViewById(R.id.apps_list);
		// Waits until all six rows are bound and the first row's icon has loaded in the
		// background.
		assertTrue(Host.until(() -> list.getChildCount() == 6 && ((ImageView) list.getChildAt(0).findViewById(R.id.iv_icon)).getDrawable() != null));
		((EditText) picker.findViewById(R.id.search_field)).setText("ca");
		// "ca" keeps Camera, Calculator and Calendar, so the filter is a case-insensitive prefix
		// match on the label.
		assertEquals(3, picker.applications.size());
		for (Object app : picker.applications.toArray()) assertTrue(((com.welrovan.starklauncher.model.AppInfo) app).label.startsWith("Ca"));
		Intent result = pick(picker, "Camera");
		assertEquals("msg", result.getStringExtra("name"));
		assertEquals("org.example.camera", result.getStringExtra("pkg"));
		assertEquals("Camera", result.getStringExtra("appName"));
		assertEquals("org.example.camera.Main", result.getStringExtra("activity_info"));
		((EditText) picker.findViewById(R.id.search_field)).setText("");
		assertEquals(6, picker.applications.size());
	}

	@Test
	public void changedShortcutIsSavedAndOpensThePickedApp() throws Exception {
		// Before any change, the message shortcut entry shows the default package name rather than
		// an app label.
		assertEquals("org.example.messaging", shortcut(R.id.btn_msg).getText().toString());
		PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_change).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The change entry starts the picker for a result with request code 10, and that same
		// intent, extras included, is used to build the picker.
		assertEquals(10, request.requestCode);
		AppsListActivity picker = Robolectric.buildActivity(AppsListActivity.class, request.intent).setup().get();
		// Feeds the picker's result intent back to the activity as if the picker had returned.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, pick(picker, "Maps"));
		// A fresh MainActivity reads the shortcut back from storage, proving the choice was stored
		// and not only shown.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView app = shortcut(R.id.btn_msg);
		assertEquals("Maps", app.getText().toString());
		app.performClick();
		assertEquals("org.example.maps", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void appNotInstalledOffersTheStore() {
		// The stored camera row points to a package that is not installed, so tapping its entry
		// must offer the store instead of launching.
		new ShortcutAppRepository().save("camera", "Gone", "org.example.gone", "org.example.gone.Main");
		shortcut(R.id.btn_camera).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Looper time lets the dialog's click handling run before the started intent is read.
		Host.idle(10);
		// The positive button opens the market details URI for the missing package.
		assertEquals(Uri.parse("market://details?id=org.example.gone"), shadowOf(activity).getNextStartedActivity().getData());
		shortcut(R.id.btn_camera).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle(10);
		// The negative button only dismisses the dialog and starts nothing.
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void repositoryStoresRowsInTheDatabase() {
		ShortcutAppRepository repository = new ShortcutAppRepository();
		repository.deleteAll();
		repository.save("msg", "Maps", "org.example.maps", "org.example.maps.Main");
		repository.save("camera", "Camera", "org.example.camera", "org.example.camera.Main");
		// deleteItem matches the shortcut name, not the package, so deleting "org.example.maps"
		// removes nothing and both rows remain.
		repository.deleteItem("org.example.maps");
		assertEquals(2, repository.getAll().size());
		repository.deleteItem("msg");
		List<ShortcutAppInfo> rows = repository.getAll();
		assertEquals(1, rows.size());
		assertEquals("org.example.camera", rows.get(0).pkg);
		assertEquals("Camera", rows.get(0).appName);
		repository.deleteAll();
		// Inserting the same row twice yields two rows, so bulkInsert does not drop duplicates.
		repository.bulkInsert(Arrays.asList(rows.get(0), rows.get(0)));
		rows = repository.getAll();
		assertEquals(2, rows.size());
		assertEquals("camera", rows.get(1).name);
		assertEquals("org.example.camera.Main", rows.get(1).infoName);
		// The bulk-inserted rows come back without appName, while name and infoName are kept.
		assertNull(rows.get(1).appName);
		repository.deleteAll();
		assertTrue(repository.getAll().isEmpty());
	}

	/** Opens the shortcut's popup and returns its app entry. */
	TextView shortcut(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_shortcut_app);
	}

	Intent pick(AppsListActivity picker, String label) {
		// Finds the label's index by a linear scan; a label that is not listed runs past the end
		// and throws.
		int i = 0;
		while (!picker.applications.get(i).label.equals(label)) i++;
		shadowOf((ListView) picker.findViewById(R.id.apps_list)).performItemClick(i);
		// The picker finishes itself after a tap, handing back its result intent.
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent();
	}
}
