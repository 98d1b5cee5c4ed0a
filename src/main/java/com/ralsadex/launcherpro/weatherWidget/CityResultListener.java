package com.ralsadex.launcherpro.weatherWidget;

import com.ralsadex.launcherpro.weatherWidget.weatherData.LocationEntity;

/**
 * Told how a city search goes. Error codes: 2 locating failed, 3 locating timed out, 4 no network,
 * 5 no city found.
 */
public interface CityResultListener {
    void onStartLoading();

    void onError(int type);

    void onCityResult(LocationEntity entity);
}
