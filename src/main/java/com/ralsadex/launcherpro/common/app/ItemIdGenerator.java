package com.ralsadex.launcherpro.common.app;

import android.content.Context;

import com.ralsadex.launcherpro.constants.PrefKeys;
import com.ralsadex.launcherpro.data.PreferenceHelper;

/**
 * Hands out the ids of launcher rows: one sequence for the whole process, starting at 1, kept in
 * the preferences so ids stay unique across restarts.
 */
public final class ItemIdGenerator {

    private static int lastId = -1;

    private ItemIdGenerator() {
    }

    public static synchronized int generateId(Context context) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        if (lastId < 0) {
            lastId = prefs.getInt(PrefKeys.idSequence, 0);
        }
        lastId++;
        prefs.putInt(PrefKeys.idSequence, lastId);
        return lastId;
    }
}
