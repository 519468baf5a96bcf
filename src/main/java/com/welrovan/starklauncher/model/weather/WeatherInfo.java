/*
 * Carries the weather between the service's answer and preferences: DeviceUtils.SaveWeather writes
 * its four fields and RetriveWeatherInfo rebuilds it, so a null icon marks weather that was never
 * stored.
 */
package com.welrovan.starklauncher.model.weather;

/**
 * The weather as the launcher stores it; the temperature is in Kelvin.
 */
public class WeatherInfo {
	private String location;
	/**
	 * Kept in Kelvin, as stored; showWeather converts it to the chosen unit.
	 */
	private float temprature;
	private String weatherConditiongString;
	private String weatherIcon;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public float getTemprature() {
		return temprature;
	}

	public void setTemprature(float temprature) {
		this.temprature = temprature;
	}

	public String getWeatherConditiongString() {
		return weatherConditiongString;
	}

	public void setWeatherConditiongString(String weatherConditiongString) {
		this.weatherConditiongString = weatherConditiongString;
	}

	public String getWeatherIcon() {
		return weatherIcon;
	}

	public void setWeatherIcon(String weatherIcon) {
		this.weatherIcon = weatherIcon;
	}
}
