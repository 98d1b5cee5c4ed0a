package com.ralsadex.launcherpro.weatherWidget.weatherData;

/**
 * The current conditions of a city: the observation time (seconds since the epoch), the weather's
 * icon number and text, and the temperature in degrees Celsius under temperature.metric.
 */
public class CurrentConditionEntity {
    public String EpochTime;
    public String WeatherIcon;
    public String WeatherText;
    public Temperature temperature;

    public static class Temperature {
        public Metric metric;
    }

    public static class Metric {
        public String Value;
    }

    @Override
    public String toString() {
        return "CurrentConditionEntity{EpochTime=" + EpochTime + ", WeatherIcon=" + WeatherIcon
                + ", WeatherText=" + WeatherText + ", temp="
                + (temperature != null && temperature.metric != null ? temperature.metric.Value : null) + "}";
    }
}
