/*
 * Turns a weather JSON response into a saved WeatherInfo and shows it on MainActivity. Gson parses
 * the body, and the first weather entry supplies the condition and icon. DeviceUtils saves the
 * result and reads it back, and the screen is filled from that read-back copy. The temperature is
 * treated as kelvin, since 273 is subtracted, and it is shown in Celsius or Fahrenheit per the
 * isCelsius preference.
 */
package com.welrovan.starklauncher.activity;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.model.weather.WeatherInfo;
import com.welrovan.starklauncher.model.weather.WeatherResponse;
import com.welrovan.starklauncher.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class WeatherResponseListener implements Response.Listener<String> {
    
    final MainActivity activity;

    WeatherResponseListener (MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(String response) {
        try {
            Gson gson = new Gson();
            WeatherInfo weatherInfo = new WeatherInfo();
            WeatherResponse weatherResponse = gson.fromJson(response, WeatherResponse.class);
            float temp = Float.parseFloat(weatherResponse.getMain().getTemp());
            // The log shows whole degrees: (int) 293.7 is 293, and minus 273 gives 20.
            Log.i("onResponse: ", (int) temp - 273 + "°C");
            // An empty weather list or a missing field throws here, and the catch at the end then
            // leaves the screen unchanged.
            String weatherCondition = weatherResponse.getWeather().get(0).getMain();
            weatherInfo.setLocation(weatherResponse.getName());
            weatherInfo.setTemprature(temp);
            weatherInfo.setWeatherConditiongString(weatherCondition);
            weatherInfo.setWeatherIcon(weatherResponse.getWeather().get(0).getIcon());
            DeviceUtils.SaveWeather(activity,weatherInfo);
            // The screen is filled from the copy read back after saving, so it shows what was
            // actually stored.
            WeatherInfo _weatherInfo = DeviceUtils.RetriveWeatherInfo(activity);
            Log.i("weather_location: ", "" + _weatherInfo.getLocation());
            final Calendar _calendar = Calendar.getInstance();
            SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateTime = _sdf.format(_calendar.getTime());
            // Stores the fetch time as yyyy-MM-dd HH:mm:ss in device-local time.
            activity.editor.putString("weather_date", currentDateTime);
            activity.editor.apply();
            // Defaults to Celsius when the preference is unset. The chosen unit's label turns
            // white and the other turns gray.
            if (activity.sharedPreferences.getBoolean("isCelsius",true)) {
                // The cast truncates before subtracting: 300.4 becomes 300, and minus 273 gives
                // 27°C.
                activity.tv_temp.setText(String.valueOf((int) _weatherInfo.getTemprature() - 273) + "°C");
                ((TextView) activity.findViewById(R.id.tv_celsius)).setTextColor(Color.WHITE);
                ((TextView) activity.findViewById(R.id.tv_fahrenheit)).setTextColor(Color.GRAY);
            } else {
                // Keeps the fraction until the end and rounds up: 293.7 gives 20.7 * 1.8 + 32 =
                // 69.26, shown as 70°F.
                activity.tv_temp.setText(String.valueOf((int) Math.ceil((_weatherInfo.getTemprature() - 273.0F) * 1.8F + 32.0F)) + "°F");
                ((TextView) activity.findViewById(R.id.tv_fahrenheit)).setTextColor(Color.WHITE);
                ((TextView) activity.findViewById(R.id.tv_celsius)).setTextColor(Color.GRAY);
            }
            activity.tv_location.setText(_weatherInfo.getLocation());
            activity.tv_weather_condition.setText(_weatherInfo.getWeatherConditiongString());
            SimpleDateFormat timeformat = new SimpleDateFormat("h:mm aa");
            // Reads, for example, "Last Updated at 3:05 PM"; aa adds the AM/PM marker.
            String lastUpdate = "Last Updated at " + timeformat.format(_calendar.getTime());
            ((TextView) activity.findViewById(R.id.tv_last_updated)).setText(lastUpdate);
            activity.setWeatherImage(_weatherInfo.getWeatherIcon());
        } catch (Exception ex) {
            // Any parse or view failure is only printed, and changes already applied before it
            // stay.
            ex.printStackTrace();
        }
    }

}
