/*
 * Robolectric tests that inflate the weather widget layout and check the city, temperature and
 * condition it shows. Before each test, the PreferenceHelper singleton is reset so that no weather
 * cached by an earlier test leaks in. A new StandInServer is started, both server host properties
 * are pointed at it, and fine location is granted. The location comes either from a simulated GPS
 * fix or, with every provider off, from the server's lookup by IP. The widget fetches off the main
 * thread, so the tests pump the main looper until a city appears.
 */
package com.ralsadex.launcherpro.weatherWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The weather widget as its layout makes it: it joins WeatherViewManager, which locates the
 * phone, asks the weather server (the stand-in) for the city and its conditions, shows and caches
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherWidgetTest {

    private Application app;
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The preferences helper keeps the first test's preferences (and their weather cache).
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        // The server reads its answers from stubs/com/ralsadex/server and gets a new temporary
        // store directory, so the tests share no stored state.
        server = new StandInServer(0, new File("stubs/com/ralsadex/server"),
                Files.createTempDirectory("stand-in-store").toFile());
        // Both properties must be set before a widget is inflated, so that the weather and
        // launcher requests both reach this test's server.
        System.setProperty("server.weather-api.example", server.url());
        System.setProperty("server.launcher-test.example", server.url());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() {
        // The manager is released before the server stops, so the next test does not start with
        // this test's manager.
        WeatherViewManager.getInstance(app).release2();
        server.stop();
        System.clearProperty("server.weather-api.example");
        System.clearProperty("server.launcher-test.example");
    }

    /** Turns on only the given location providers (none for an empty list). */
    private LocationManager providers(String... enabled) {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // All three providers are set on every call, so one enabled earlier is turned off again.
        // For example, providers(GPS_PROVIDER) leaves only gps on, and providers() turns all three
        // off.
        for (String provider : new String[] {LocationManager.FUSED_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.GPS_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(provider, Arrays.asList(enabled).contains(provider));
        }
        return locations;
    }

    private WeatherWidget inflateWidget() {
        return (WeatherWidget) GLLayoutInflater.from(app).inflate(R.layout.weather_widget, null);
    }

    private static String text(WeatherWidget widget, int id) {
        return ((GLTextView) widget.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the widget shows a city (the fetch runs on AsyncTask threads). */
    private static void waitForCity(WeatherWidget widget) throws InterruptedException {
        // Gives up after 20 s. Each turn sleeps 10 ms so the background fetch can progress, then
        // runs the queued main-thread tasks, which is where the widget's text changes.
        long deadline = System.currentTimeMillis() + 20000;
        while (text(widget, R.id.weather_city).isEmpty()) {
            assertTrue("no weather shown", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheLocatedCitysConditionsThenTheCachedOnesWithTheServerDown() throws Exception {
        LocationManager locations = providers(LocationManager.GPS_PROVIDER);

        WeatherWidget widget = inflateWidget();
        // Before any fix, one pass of the looper must leave the state line showing the loading
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.weather_loading), text(widget, R.id.weather_state));

        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.50);
        london.setLongitude(-0.12);
        // The fix (51.50, -0.12) goes through the server's stub answers, which give London at 9.8°
        // with light rain.
        shadowOf(locations).simulateLocation(london);
        waitForCity(widget);
        assertEquals("London", text(widget, R.id.weather_city));
        assertEquals("9.8°", text(widget, R.id.weather_temp));
        assertEquals("Light rain", text(widget, R.id.weather_text));

        // With the first widget detached and the server stopped, the second widget can only get
        // London from the cache. It shows it after a single looper pass, with no wait.
        widget.onDetach();
        server.stop();
        WeatherWidget second = inflateWidget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("London", text(second, R.id.weather_city));
        assertEquals("9.8°", text(second, R.id.weather_temp));
    }

    @Test
    public void locatesByTheServersIpLookupWithoutAFix() throws Exception {
        // With no provider enabled there is no fix, so the city must come from the server's lookup
        // by IP.
        providers();
        WeatherWidget widget = inflateWidget();
        waitForCity(widget);
        // location.json places 127.0.0.1 in Shanghai.
        assertEquals("Shanghai", text(widget, R.id.weather_city));
        assertEquals("21.4°", text(widget, R.id.weather_temp));
    }
}
