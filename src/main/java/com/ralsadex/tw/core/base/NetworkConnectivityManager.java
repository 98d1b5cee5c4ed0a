/*
 * Tracks whether the device has a connected network and tells registered listeners when that state
 * flips. Callers bracket their use with goIn and goOut. The first goIn takes a connectivity
 * snapshot, creates the listener list and registers a broadcast receiver on the application
 * context from TWEnvHelp. The goOut that brings the count back to zero clears the listeners and
 * unregisters the receiver. The receiver re-queries connectivity on each broadcast and calls
 * listeners only on an actual change.
 */
package com.ralsadex.tw.core.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.ArrayList;

public class NetworkConnectivityManager implements NoNeedProguard {

    private static final String TAG = "NCM";

    private BroadcastReceiver mConnectivityReceiver;

    private boolean mConnectivity;

    /**
     * Number of goIn calls not yet balanced by goOut; only the transitions from 0 to 1 and from 1
     * to 0 start or stop tracking.
     */
    private int sRunningCountter;

    private ArrayList<NetworkConnectivityListener> mListeners;

    public NetworkConnectivityManager() {
    }

    public void goIn() {
        sRunningCountter += 1;
        if (sRunningCountter == 1) {
            start();
        }
    }

    private void start() {
        mConnectivity = isNetworkConnected(TWEnvHelp.getApplicationContext());
        mListeners = new ArrayList<>(3);

        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectivityReceiver = new ConnectivityReceiver();
        TWEnvHelp.getApplicationContext().registerReceiver(mConnectivityReceiver, filter);
    }

    public interface NetworkConnectivityListener extends NoNeedProguard {
        public void onChange();
    }

    public boolean getConnectivityState() {
        return mConnectivity;
    }

    public void goOut() {
        sRunningCountter -= 1;
        if (sRunningCountter == 0) {
            stop();
        }
    }

    /**
     * The list exists only between the first goIn and the final goOut, so listeners can be added
     * or removed only inside that window.
     */
    public void addNetworkConnectivityListener(NetworkConnectivityListener listener) {
        mListeners.add(listener);
    }

    public void removeNetworkConnectivityListener(NetworkConnectivityListener listener) {
        mListeners.remove(listener);
    }

    private void stop() {
        mListeners.clear();
        mListeners = null;
        TWEnvHelp.getApplicationContext().unregisterReceiver(mConnectivityReceiver);
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean isNetworkConnected = isNetworkConnected(context);
                // Repeated broadcasts with the same state, such as connected followed by connected
                // again, are ignored, so listeners see only real transitions.
                if (isNetworkConnected != mConnectivity) {
                    mConnectivity = isNetworkConnected;
                    Log.d(TAG, "mConnectivity = " + mConnectivity);
                    notifyListeners();
                }
            }
        }
    }
    
    /**
     * Returns true only when an active network exists and reports connected; the finally block
     * logs how long the query took on either path.
     */
    public static boolean isNetworkConnected(Context context) {
        final boolean isNetwork = false;
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        } finally {
            Log.d(TAG, "time = " + (System.currentTimeMillis() - currentTimeMillis));
        }
        return isNetwork;
    }
    
    public static boolean isMobileNetWorkConnected(Context ctx) {
        boolean isMobileNet = false;
        android.net.ConnectivityManager conMan = (android.net.ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conMan != null) {
            NetworkInfo ni = conMan.getActiveNetworkInfo();
            if (ni != null) {
                // False when there is no active network; otherwise true only for the mobile type,
                // so Wi-Fi gives false.
                isMobileNet = ni.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
            }
        }
        return isMobileNet;
    }

    private void notifyListeners() {
        // Runs on the thread that delivers the broadcast, which is the main thread for a receiver
        // registered without a handler.
        for (NetworkConnectivityListener listener : mListeners) {
            listener.onChange();
        }
    }

}
