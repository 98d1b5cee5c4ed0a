/*
 * Checks that ItemCache reads the settings written by the launcher's first run and writes changes
 * back to the database, telling registered listeners each time. It relies on LauncherTestCase for
 * firstRun, settle and column. The cache loads in the background, so settle is called after load
 * and after putInt before anything is asserted.
 */
package com.ralsadex.launcherpro;

import static org.junit.Assert.assertEquals;

import com.ralsadex.launcherpro.common.listener.ConfigListener;
import com.ralsadex.launcherpro.data.ParamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ItemCacheTest extends LauncherTestCase {

    @Test
    public void settingsAreReadFromTheFirstRunAndWrittenBack() {
        firstRun();
        ItemCache cache = ItemCache.getInstance();
        final List<Object> heard = new ArrayList<Object>();
        // The listener is registered under group 1, the same group as screen_row, so it hears the
        // load (5) and then the update (6).
        cache.addListener(1, new ConfigListener() {
            @Override
            public void onConfigChanged(ItemCache items, Map<String, ParamInfo> params) {
                heard.add(params.get("screen_row").getValue());
            }
        });

        cache.load(app);
        settle();
        assertEquals(5, cache.getInt(1, "screen_row", 0));
        assertEquals(4, cache.getInt(2, "appdrawer_col", 0));

        cache.putInt(1, "screen_row", 6);
        settle();
        // The database stores the value as the text "6", while the listener sees the numbers 5 and
        // 6.
        assertEquals(Arrays.asList("6"), column("launcher_setting", "value", "name = ?", "screen_row"));
        assertEquals(Arrays.<Object>asList(5, 6), heard);
    }
}
