/*
 * Listens for a location fix and saves its latitude and longitude through PrefsUtil as one
 * "lat_lng" string, but only when nothing has been saved yet. After the first non-null fix it
 * unregisters itself from the LocationManager, so each registration handles a single fix. The
 * three provider callbacks do nothing.
 */
package com.ralsadex.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsadex.statistics.PrefsUtil;
import com.ralsadex.sysinfo.Logger;

public final class LocationUpdater implements LocationListener {

    final Context context;
    final LocationManager locationManager;

    public LocationUpdater(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override public void onProviderEnabled(String provider) {

    }

    @Override public void onProviderDisabled(String provider) {

    }

    /**
     * A null location is ignored and the listener stays registered until a non-null fix arrives.
     */
    @Override public void onLocationChanged(Location location) {
        if (location != null) {
            Logger.debug("get new location:Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
            if (TextUtils.isEmpty(PrefsUtil.getLocation(context))) {
                // 没有存储过位置坐标记录，保存本次的
                String latLong = location.getLatitude() + "_" + location.getLongitude();
                // An existing saved value is never overwritten. For example, latitude 31.2 and
                // longitude 121.5 are stored as "31.2_121.5".
                PrefsUtil.saveLocation(context, latLong);
            }
            // Removing updates here makes the listener one-shot; a SecurityException from
            // removeUpdates is only printed.
            try {
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
