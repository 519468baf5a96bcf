/*
 * Shows every launcher-visible app in a searchable list so the user can pick one. onCreate loads
 * apps from the package manager, copies them into applications, which backs the adapter, and
 * attaches the search watcher and the click listener. Searching rebuilds applications from apps,
 * and a pick goes back to the caller through AppsListItemClickListener.
 */
package com.welrovan.starklauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.adapter.AppListAdapter;
import com.welrovan.starklauncher.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppsListActivity extends Activity {

	/**
	 * Taken from the caller's "name" extra and sent back unchanged with the picked app.
	 */
	String name;
	AppListAdapter adapter;
	private ListView list;
	List<AppInfo> apps;
	/**
	 * The subset of apps now shown. The adapter holds this same list, so it is edited in place and
	 * never replaced.
	 */
	ArrayList<AppInfo> applications = new ArrayList<>();

	private void addClickListener() {
		list.setOnItemClickListener(new AppsListItemClickListener(this));

	}

	/**
	 * Matches label prefixes without regard to case: for "ca", "Camera" and "Calendar" stay but
	 * "Pocket Cal" is dropped. It always filters the full apps list, not the current results.
	 */
	final void getFilteredList(String value) {
		ArrayList<AppInfo> searchedItems = new ArrayList<>();
		for (int j = 0; j < apps.size(); j++) {
			if (apps.get(j).label.toLowerCase().startsWith(value.toLowerCase())) {
				searchedItems.add(apps.get(j));
			}
		}
		applications.clear();
		applications.addAll(searchedItems);
		adapter.notifyDataSetChanged();
	}

	private void loadApps() {
		try {
			PackageManager manager = getPackageManager();
			// Reused on reloads. If an exception is thrown partway, apps keeps only the entries
			// added before it.
			if (apps != null)
				apps.clear();
			else
				apps = new ArrayList<>();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> availableActivities = manager.queryIntentActivities(mainIntent, 0);
			for (ResolveInfo ri : availableActivities) {
				AppInfo app = new AppInfo();
				app.label = ri.loadLabel(manager).toString();
				app.pkg = ri.activityInfo.packageName;
				app.info = ri.activityInfo;
				apps.add(app);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadListView() {
		((EditText) findViewById(R.id.search_field)).addTextChangedListener(new SearchTextWatcher(this));
		list = findViewById(R.id.apps_list);
		applications.clear();
		applications.addAll(apps);
		adapter = new AppListAdapter(this, applications);
		list.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applist_activity);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		// Order matters: loadListView copies apps, so loadApps must fill it first, and
		// addClickListener needs the list that loadListView sets.
		loadApps();
		loadListView();
		addClickListener();
	}

}
