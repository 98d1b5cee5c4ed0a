package com.ralsadex.launcherpro.weatherWidget;

/**
 * How a request for a city's weather ended.
 */
public interface DataCallback {
    void onFailed();

    void onTimeout();

    void onSuccess();
}
