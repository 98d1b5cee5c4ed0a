/*
 * Initialises SettingsModule with an empty callback, then checks the store's default strings. It
 * also checks that a value set through the module reaches the store and raises exactly one change
 * event carrying the key, the old value and the new value.
 */
package com.ralsadex.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsModuleTest {

    @Test
    public void storeHasDefaultsAndTellsListenersOfChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // init must run before getSettingStore; the completion callback plays no part in this
        // test.
        SettingsModule.init(app, new Callback() {
            @Override
            public void onComplete() {
            }
        });
        SettingStore store = SettingsModule.getSettingStore();
        assertEquals("true", store.getString(SettingStore.KEY_AUTO_SHORTCUT));
        assertEquals("true", store.getString(SettingStore.KEY_SHOW_SEARCHBAR));
        assertEquals("", store.getString(SettingStore.KEY_ICON_LAYOUT_TYPE));

        final List<String> changes = new ArrayList<>();
        // Every change is recorded as "key: old -> new", so the final assertion checks both the
        // count and the order of values.
        store.addChangeListener(new SettingStore.SettingChangeListener() {
            @Override
            public void onValueChanged(String key, Object oldValue, Object newValue) {
                changes.add(key + ": " + oldValue + " -> " + newValue);
            }
        });
        // as the search bar hides itself
        SettingsModule.getInstance().setValue("key_show_searchbar", String.valueOf(false));

        // Reading back through KEY_SHOW_SEARCHBAR sees the value written under the literal
        // "key_show_searchbar", so the two name the same setting.
        assertEquals("false", store.getString(SettingStore.KEY_SHOW_SEARCHBAR));
        assertEquals(Collections.singletonList("key_show_searchbar: true -> false"), changes);
    }
}
