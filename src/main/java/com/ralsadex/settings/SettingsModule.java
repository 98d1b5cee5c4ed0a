/*
 * Static entry point that sets up the settings module. init() creates and initializes a
 * SharedPrefsSettingStore and brings up networking, SettingInfo, service configuration and the
 * update scheduler. Only after that does it install the store in SettingStoreProxy and mark the
 * module ready. getSettingStore() refuses access until then, so init must run first. release()
 * releases networking and stops the scheduler.
 */
package com.ralsadex.settings;

import android.content.Context;

import com.ralsadex.mie.launcher.basehttp.NetworkHelper;
import com.ralsadex.serviceconfiguration.ServiceConfiguration;
import com.ralsadex.update.UpdateScheduler;

public class SettingsModule {
    private static boolean initialized = false;
    private static Context appContext;
    private static Callback updateListener;
    private static final SettingsModule INSTANCE = new SettingsModule();

    public static final String UPDATE_VERSION_KEY = "com_ralsadex_launcherpro_new_version";

    public static void init(Context context, Callback callback) {
        // The callback is stored before anything can fail, so start() can reach it even if init
        // aborts.
        SettingsModule.updateListener = callback;
        SharedPrefsSettingStore settingStore = new SharedPrefsSettingStore();
        try {
            // The caller's context is kept unchanged for getAppContext, while the store and
            // services receive the application context.
            appContext = context;
            context = context.getApplicationContext();
            settingStore.initialize(context);
            NetworkHelper.getInstance().init(context);
            SettingInfo.init(context);
            ServiceConfiguration.getInstance().init(context);
            UpdateScheduler.getInstance().start(context);
        } catch (SettingsException e) {
            e.printStackTrace();
            return;
        }
        SettingStoreProxy.getInstance().setDelegate(settingStore);
        initialized = true;
    }

    /**
     * Calls the callback stored by init directly on the caller's thread, so init must have run
     * first.
     */
    public static void start() {
        updateListener.onComplete();
    }

    public static SettingStore getSettingStore() throws SettingsNotInitException {
        if (!initialized) {
            throw new SettingsNotInitException();
        }
        return SettingStoreProxy.getInstance();
    }

    public static SettingsModule getInstance() {
        return INSTANCE;
    }

    public void setValue(String key, String value) throws SettingsException, SettingsNotInitException {
        getSettingStore().putString(key, value);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void release() {
        if (appContext != null) {
            NetworkHelper.getInstance().release(appContext);
        }
        UpdateScheduler.getInstance().stop();
    }
}
