/*
 * Shows the clock and one city's current weather, with WeatherViewManager pushing loading state,
 * failures and weather into it. After inflation the text views are looked up, the clock is drawn
 * once and the widget joins the manager. onDetach takes it out again. Most lifecycle callbacks are
 * empty: there is no saved state, no editing and no commands, so only inflation and detach have an
 * effect.
 */
package com.ralsadex.launcherpro.weatherWidget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.prowidget.ProWidgetBinding;
import com.ralsadex.launcherpro.prowidget.ProWidgetLifecycle;
import com.ralsadex.launcherpro.weatherWidget.weatherData.CurrentConditionEntity;
import com.ralsadex.launcherpro.weatherWidget.weatherData.ForecastEntity;
import com.ralsadex.launcherpro.weatherWidget.weatherData.LocationEntity;
import com.ralsadex.mie.launcherpro.R;

import java.util.Date;

/**
 * The weather widget of the home screen (a pro widget, layout weather_widget): the time and date,
 * the city, its temperature and weather text. WeatherViewManager fills it; the widget joins the
 * manager once inflated and leaves it when detached.
 */
public class WeatherWidget extends GLLinearLayout implements ProWidgetLifecycle {

    private GLTextView timeView;
    private GLTextView dateView;
    private GLTextView cityView;
    private GLTextView tempView;
    private GLTextView textView;
    private GLTextView stateView;

    /**
     * Set by the first shown weather and never cleared here; it stops a later failure text from
     * covering that weather.
     */
    private boolean weatherShown;
    /**
     * Kept from the manager or from showWeather; updateWeather passes it back so that it stays
     * unchanged.
     */
    private boolean autoLocate;

    public WeatherWidget(Context context) {
        super(context);
    }

    public WeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = (GLTextView) findViewById(R.id.weather_time);
        dateView = (GLTextView) findViewById(R.id.weather_date);
        cityView = (GLTextView) findViewById(R.id.weather_city);
        tempView = (GLTextView) findViewById(R.id.weather_temp);
        textView = (GLTextView) findViewById(R.id.weather_text);
        stateView = (GLTextView) findViewById(R.id.weather_state);
        // Must run after the lookups above because it writes timeView and dateView; the argument
        // is not read.
        refresh(true);
        // Joins the manager only after every view is found, so calls such as showLoading see them
        // ready.
        WeatherViewManager.getInstance(getContext().getApplicationContext()).addWidget(this);
    }

    // ---- what WeatherViewManager calls ----

    public void showLoading() {
        stateView.setText(R.string.weather_loading);
        stateView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        stateView.setVisibility(GONE);
    }

    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    /** Shown only while no weather is: the last weather stays up when a refresh fails. */
    public void showLoadFailed(boolean loading) {
        // The loading argument is not read.
        if (!weatherShown) {
            stateView.setText(R.string.weather_load_failed);
            stateView.setVisibility(VISIBLE);
        }
    }

    /** The time changed (a minute passed, or the clock, zone or language was set). */
    public void refresh(boolean refresh) {
        // Uses the device's 12/24-hour and date settings, read again on each call, so a changed
        // setting shows on the next refresh.
        Date now = new Date();
        timeView.setText(DateFormat.getTimeFormat(getContext()).format(now));
        dateView.setText(DateFormat.getMediumDateFormat(getContext()).format(now));
    }

    public void showWeather(String localizedName, String englishName, String weatherIcon,
            String weatherText, String temp, boolean autoLocate) {
        this.autoLocate = autoLocate;
        // The localized name wins; a null or empty one falls back to the English name.
        cityView.setText(TextUtils.isEmpty(localizedName) ? englishName : localizedName);
        // temp is inserted into the weather_temperature string and may be empty when no metric
        // value came.
        tempView.setText(getResources().getString(R.string.weather_temperature, temp));
        textView.setText(weatherText);
        weatherShown = true;
        stateView.setVisibility(GONE);
        // stateView is hidden as soon as weather shows, which ends a loading or failure text.
        invalidate();
    }

    public void updateWeather(LocationEntity location, CurrentConditionEntity condition, ForecastEntity forecast) {
        // Without a location or condition nothing changes, so the previous weather or state text
        // stays; forecast is not read.
        if (location == null || condition == null) {
            return;
        }
        // A missing temperature or metric gives an empty temperature. WeatherIcon is passed on,
        // but showWeather does not use it.
        showWeather(location.LocalizedName, location.EnglishName, condition.WeatherIcon, condition.WeatherText,
                condition.temperature != null && condition.temperature.metric != null
                        ? condition.temperature.metric.Value : "", autoLocate);
    }

    // ---- ProWidgetLifecycle ----

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public GLView getWidgetView() {
        // The widget is its own view, with no wrapper, so getContent has nothing to return.
        return this;
    }

    @Override
    public GLView getContent() {
        return null;
    }

    @Override
    public void onWidgetBound(ProWidgetBinding binding) {
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void onRestore(Bundle bundle) {
    }

    @Override
    public boolean saveState(Bundle bundle) {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDetach() {
        // Uses the same application context as onFinishInflate to reach the manager it joined
        // there.
        WeatherViewManager.getInstance(getContext().getApplicationContext()).removeWidget(this, true);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public Object invokeCommand(int command, int arg0, boolean arg1, Object... args) {
        return null;
    }

    @Override
    public boolean handleEvent(boolean arg0, Bundle bundle) {
        return false;
    }

    @Override
    public boolean handleOption(boolean arg0, Bundle bundle) {
        return false;
    }
}
