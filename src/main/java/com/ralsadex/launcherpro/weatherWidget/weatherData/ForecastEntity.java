package com.ralsadex.launcherpro.weatherWidget.weatherData;

/**
 * A city's forecast as the weather server sends it. Nothing reads its fields.
 */
public class ForecastEntity {
}
