/*
 * Checks that DeviceInfo reports no "lc" entry until a location is known. It also checks that the
 * first network fix to arrive is saved through PrefsUtil as latitude and longitude joined by an
 * underscore, that a later fix does not replace it, and that the next common part carries the
 * saved value as "lc".
 */
package com.ralsadex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ralsadex.statistics.PrefsUtil;
import com.ralsadex.statistics.location.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdaterTest {

    private static Location fix(double latitude, double longitude) {
        // Each fix comes from the network provider, matching the coarse permission the test
        // grants, and is stamped with the current time.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void reportAsksForOneFixAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        JSONObject first = new JSONObject();
        // There is no saved location yet, so "lc" is absent; after this call, a simulated fix
        // reaches the app and is saved.
        DeviceInfo.getInstance().initCommonPart(app, first);
        assertFalse(first.has("lc"));

        // Two fixes, each followed by a main-looper pass so the listener runs; the second, (40.0,
        // 116.4), must leave the first in place.
        shadowOf(locationManager).simulateLocation(fix(31.2, 121.5));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locationManager).simulateLocation(fix(40.0, 116.4));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("31.2_121.5", PrefsUtil.getLocation(app));
        JSONObject next = new JSONObject();
        DeviceInfo.getInstance().initCommonPart(app, next);
        assertEquals("31.2_121.5", next.getString("lc"));
    }
}
