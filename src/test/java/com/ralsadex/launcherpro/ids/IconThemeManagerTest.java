/*
 * Initialises the icon theme manager with the default provider. It then compares the folder
 * background and the all-apps icon, pixel by pixel, with drawables decoded by name straight from
 * the app's resources, and checks that an app icon comes back as the very same object. Native
 * graphics mode gives the bitmaps real pixels, so sameAs compares content.
 */
package com.ralsadex.launcherpro.ids;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * With the default icon pack, the folder background and the all-apps icon are the built-in
 * theme's drawables, read by their fixed resource numbers; icons stay as given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconThemeManagerTest {
    @Test
    public void defaultPackGivesTheBuiltInFolderAndAllAppsDrawables() {
        Application app = RuntimeEnvironment.getApplication();
        IconThemeManager.init(new DefaultThemeProvider(app));
        IconThemeManager icons = IconThemeManager.getInstance();

        // sameAs compares the size, the config and every pixel.
        assertTrue(bitmap(icons.getFolderBackground()).sameAs(builtIn(app, "tp_folder_bg")));
        assertTrue(bitmap(icons.getAllAppsIcon()).sameAs(builtIn(app, "tp_tcl_launcher_allapp")));
        Drawable icon = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // == checks identity: the default pack has to hand back the given drawable itself, not a
        // copy.
        assertTrue(icon == icons.getThemedDrawable(icon, new ComponentName("a", "a.B")));
    }

    private static Bitmap bitmap(Drawable drawable) {
        // Throws ClassCastException if the theme returns a drawable of another kind.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private static Bitmap builtIn(Application app, String name) {
        Resources res = app.getResources();
        // getIdentifier resolves the name at run time and returns 0 when no drawable has that
        // name.
        return BitmapFactory.decodeResource(res, res.getIdentifier(name, "drawable", app.getPackageName()));
    }
}
