package com.ralsadex.tw.client;

import android.app.ActivityManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;

import com.ralsadex.tw.StoreFixture;

import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The store's process as the app starts it, and lookups in its screens. start tells Robolectric
 * that this is the ":theme_store" process before the manifest's application is made, so
 * LauncherApplication starts the store (TWEnvHelp.initEnv) against StoreFixture's stand-in server;
 * the tests using it load the application lazily (@LazyApplication ON).
 */
final class StoreScreens {

    private StoreScreens() {
    }

    static StoreFixture start(File dir) throws IOException {
        // Objects of an earlier test (held weakly by their paths) are gone, as in a new process.
        System.gc();
        List<ActivityManager.RunningAppProcessInfo> processes =
                ReflectionHelpers.getStaticField(ShadowActivityManager.class, "processes");
        processes.add(0, new ActivityManager.RunningAppProcessInfo(
                "com.ralsadex.mie.launcherpro:theme_store", Process.myPid(), null));
        return new StoreFixture(dir);
    }

    /**
     * The first view of this type in the tree, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the name views (tv_name) in the tree: the themes a grid shows.
     */
    static List<String> names(View view) {
        List<String> names = new ArrayList<>();
        if (view.getId() == ResourceIds.Id2.tv_name) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(names(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }
}
