/*
 * Routes every tap on the home screen's controls to MainActivity. onCreate registers one instance
 * on each id in CONTROLS, and onClick switches on the tapped view's id. Panels go through
 * togglePanel, which takes a listener for the opening fade and a Runnable that finishes the
 * closing one. The all-apps grid checks its own visibility instead, because closing it must also
 * bring the top widgets back.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;

import com.welrovan.starklauncher.R;

/**
 * The home screen's controls: each panel opens on one tap and closes on the next.
 */
class HomeClickListener implements View.OnClickListener {
	/**
	 * Any id added to the switch must also be listed here, since onCreate sets this listener only
	 * on these views.
	 */
	static final int[] CONTROLS = {R.id.btn_apps, R.id.btn_system, R.id.btn_settings, R.id.iv_weather, R.id.btn_refresh,
			R.id.tv_celsius, R.id.tv_fahrenheit, R.id.btn_remove_ads, R.id.btn_msg, R.id.btn_camera};

	final MainActivity activity;

	HomeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_apps:
				if (activity.ll_all_apps.getVisibility() == View.VISIBLE) {
					activity.hideAllAppsMenu();
					activity.showTopWidgetLayout();
				} else {
					activity.showAllAppsMenu();
				}
				break;
			case R.id.btn_system:
				// A scheduled TimerTask cannot be scheduled again, so each opening gets a new one.
				if (activity.cpuUsageRefreshTimer != null) activity.cpuUsageRefreshTimer.cancel();
				activity.cpuUsageTask = new CpuUsageTimerTask(activity);
				activity.togglePanel(activity.ll_storage_layout, new MemoryAnimationListener(activity), new HideStorageRunnable(activity));
				break;
			case R.id.btn_settings:
				activity.togglePanel(activity.ll_settings_layout, null, new HideSettingsRunnable(activity));
				break;
			case R.id.iv_weather:
				activity.togglePanel(activity.ll_weather_details, null, new HideWeatherRunnable(activity));
				break;
			case R.id.btn_refresh:
				// Runs on the main thread right away rather than being posted; the manual refresh
				// passes true, while onCreate's sync passes false.
				new WeatherSyncRunnable(activity, true).run();
				break;
			case R.id.tv_celsius:
			case R.id.tv_fahrenheit:
				// Both temperature labels share one branch: the tapped id decides the stored unit,
				// and the same boolean redraws the weather at once, so the choice shows before the
				// next sync.
				activity.editor.putBoolean("isCelsius", view.getId() == R.id.tv_celsius).apply();
				activity.showWeather(view.getId() == R.id.tv_celsius);
				break;
			case R.id.btn_remove_ads:
				activity.removeAds();
				break;
			case R.id.btn_msg:
				activity.showShortcutPopup(view, "msg");
				break;
			case R.id.btn_camera:
				activity.showShortcutPopup(view, "camera");
				break;
		}
	}
}
