/*
 * Reports a locating round through these callbacks: coordinates arrive through onLocated, the
 * resolved city through onCityLocated, and a failure through onLocateFailed, onLocateTimeout or a
 * type code in onLocateError.
 */
package com.ralsadex.launcherpro.weatherWidget;

import com.ralsadex.launcherpro.weatherWidget.weatherData.LocationEntity;

/**
 * The steps of one locating round.
 */
public interface LocationCallback {
    void onLocateStart();

    void onLocateFailed();

    void onLocateTimeout();

    void onLocateFinish();

    void onLocated(double latitude, double longitude);

    void onCoordinateHandled();

    void onCityLocated(LocationEntity entity);

    void onLocateError(int type);
}
