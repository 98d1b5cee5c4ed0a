/*
 * Application class that checks at startup which process it is running in and initializes only
 * what that process needs. In the main process it wires icon theming to the registered
 * LauncherActivity, then starts statistics, feedback, package-change receivers and the settings
 * module, and for the google channel runs further third-party setup. In the ":theme_store" process
 * it sets up only the theme-store environment and statistics. It also gives static access to the
 * app object and the current LauncherActivity.
 */
package com.ralsadex.launcherpro;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.appsflyer.h;
import com.ralsadex.hawk.ts.sdk.IconController;
import com.ralsadex.hawk.ts.sdk.IconPack;
import com.ralsadex.hawk.ts.sdk.ThemeHandlerFactory;
import com.ralsadex.launcherpro.common.app.ToastUtil;
import com.ralsadex.launcherpro.common.receivers.AppMonitor;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.mailfeedback.FeedbackInitializer;
import com.ralsadex.settings.Callback;
import com.ralsadex.settings.LauncherUtils;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.network.DeviceCache;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.StatisticsApi;

import junit.framework.Assert;

public class LauncherApplication extends Application {

    /**
     * Assigned only in initSdks, so getInstance returns null in the theme store process.
     */
    private static LauncherApplication instance = null;

    private LauncherActivity launcherActivity;
    private AppMonitor appMonitor;

    public static LauncherApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String packageName = getPackageName();
        // If the process name can't be found, getCurrentProcessName returns null, neither
        // comparison matches, and startup reaches the assertion below.
        if(packageName.equals(getCurrentProcessName(this))) {
            initSdks();
        } else if((packageName+":theme_store").equals(getCurrentProcessName(LauncherApplication.this))) {
            initThemeStore();
        } else {
            // Any other process throws AssertionFailedError here and does not start.
            Assert.assertTrue(false);
        }
    }

    private void initSdks() {
        // The controller callbacks release the activity's caches on start and refresh everything
        // on stop; both are skipped when no activity has been registered through
        // setLauncherActivity.
        IconPack iconPack = ThemeHandlerFactory.create(this, new IconController() {

            @Override
            public void start() {
                if (launcherActivity != null) {
                    launcherActivity.releaseCaches();
                }
            }

            @Override
            public void stop() {
                if (launcherActivity != null) {
                    launcherActivity.refreshAll();
                }
            }

            @Override
            public void refresh() {

            }
        });

        StatisticsApi.init(this, true, true);
        IconThemeManager.init(iconPack);

        instance = this;

        new FeedbackInitializer().init(this);

        initReceivers();

        SettingsModule.init(this, new Callback() {
            @Override
            public void onComplete() {
                ToastUtil.showToast(LauncherApplication.this, AppConfig.VERSION_TAG, Toast.LENGTH_LONG);
            }
        });

        // The Android ID and IMEI are passed on only when they are non-empty.
        if(LauncherUtils.getChannel().equals("google")) {
            String androidID = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
            if(!TextUtils.isEmpty(androidID)) {
                h.a().d(androidID);
            }
            if(!TextUtils.isEmpty(DeviceCache.getInstance(this).getImei())) {
                h.a().c(DeviceCache.getInstance(this).getImei());
            }

            com.facebook.o.a(getApplicationContext());
            com.facebook.a.b_2.a(this);
            h.a().a(this, "YOUR_APPSFLYER_DEV_KEY");
        }
    }

    private void initThemeStore() {
        TWEnvHelp.initEnv(this);
        StatisticsApi.init(this, true, true, true);
    }

    private void initReceivers() {
        // 安装APP
        registerAppMonitor();
    }

    /**
     * 注册监听安装、删除APP的事件
     */
    private void registerAppMonitor() {

        appMonitor = new AppMonitor();

        // Package broadcasts carry a package: data URI, so this filter needs that scheme. The
        // external-applications broadcasts carry no data and would not match a filter with a
        // scheme, hence a second filter for the same receiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(appMonitor, filter);

        IntentFilter sdcardFilter = new IntentFilter();
        sdcardFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        sdcardFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        registerReceiver(appMonitor, sdcardFilter);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

    public LauncherActivity getLauncherActivity() {
        return launcherActivity;
    }

    public void setLauncherActivity(LauncherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    /**
     * Matches this process's pid against the running-processes list and returns null when no entry
     * matches.
     */
    static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
