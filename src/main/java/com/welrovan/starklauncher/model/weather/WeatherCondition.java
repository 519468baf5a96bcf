/*
 * Read-only pair of one condition's main word and icon code, set only by reflection since it has
 * no setters.
 */
package com.welrovan.starklauncher.model.weather;

/**
 * One entry of the answer's "weather" list, e.g. main "Clouds" with icon "04d".
 */
public class WeatherCondition {
	private String main;
	private String icon;

	public String getMain() {
		return main;
	}

	public String getIcon() {
		return icon;
	}
}
