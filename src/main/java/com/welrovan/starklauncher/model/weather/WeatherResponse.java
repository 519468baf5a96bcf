/*
 * Has no setters or constructor, so reflection fills the private fields, whose names must match
 * the answer's keys, e.g. main.temp and weather's icon.
 */
package com.welrovan.starklauncher.model.weather;

import java.util.List;

/**
 * The weather service's answer as Gson reads it: the place, the temperature in Kelvin and the
 * conditions.
 */
public class WeatherResponse {
	private String name;
	private Main main;
	private List<WeatherCondition> weather;

	public String getName() {
		return name;
	}

	public Main getMain() {
		return main;
	}

	public List<WeatherCondition> getWeather() {
		return weather;
	}

	public static class Main {
		/**
		 * Kept as a String, unlike WeatherInfo's float temperature.
		 */
		private String temp;

		public String getTemp() {
			return temp;
		}
	}
}
