package com.ralsadex.tw.client;

import android.app.ActivityManager;
import android.os.Process;

import com.ralsadex.tw.StoreFixture;

import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The store's process as the app starts it: Robolectric is told that this is the ":theme_store"
 * process before the manifest's application is made, so LauncherApplication starts the store
 * (TWEnvHelp.initEnv) against StoreFixture's stand-in server. The tests using it load the
 * application lazily (@LazyApplication ON).
 */
final class StoreProcess {

    private StoreProcess() {
    }

    static StoreFixture start(File dir) throws IOException {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ReflectionHelpers.getStaticField(ShadowActivityManager.class, "processes");
        processes.add(0, new ActivityManager.RunningAppProcessInfo(
                "com.ralsadex.mie.launcherpro:theme_store", Process.myPid(), null));
        return new StoreFixture(dir);
    }
}
