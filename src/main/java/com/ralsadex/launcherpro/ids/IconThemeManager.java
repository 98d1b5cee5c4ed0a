package com.ralsadex.launcherpro.ids;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import com.selnorex.engine.graphics.BitmapTexture;
import com.ralsadex.hawk.ts.sdk.IconPack;
import com.ralsadex.hawk.ts.sdk.PresetApp;

/**
 * Holds one process-wide IconPack. Every lookup goes through the pack passed to the most recent
 * init.
 */
public class IconThemeManager {

    private static IconThemeManager instance;
    private IconPack provider;

    private IconThemeManager(IconPack iconPack) {
        this.provider = iconPack;
    }

    /**
     * Each call replaces the instance, so references taken earlier keep the old pack.
     */
    public static void init(IconPack iconPack) {
        instance = new IconThemeManager(iconPack);
    }

    /**
     * Returns null until init has run.
     */
    public static IconThemeManager getInstance() {
        return instance;
    }

    public Drawable getThemedDrawable(Drawable original, ComponentName componentName) {
        return provider.wrapDrawableFor(original, componentName);
    }

    public Bitmap getThemedBitmap(Bitmap original) {
        boolean flag = false;
        // A recycled bitmap is restored from native memory before it is themed.
        if (original.isRecycled()) {
            flag = true;
            original = BitmapTexture.restoreBitmapFromNativeMemory(original);
        }
        // The result can be the same object as the input; DefaultThemeProvider returns it
        // unchanged.
        Bitmap ret = provider.maskBitmap(original);
        if (!original.isRecycled() && flag && ret != original) {
            original.recycle();
        }
        return ret;
    }

    public Drawable getFolderBackground() {
        return provider.getFolderBackground();
    }

    public Drawable getAllAppsIcon() {
        return provider.getAllAppsIcon();
    }

    public BitmapDrawable loadStreamDrawable() {
        Bitmap bitmap = null;
        try (InputStream in = provider.openWallpaperStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // The bitmap is already decoded; a failed close leaves it usable.
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * Maps the pack's mapped name to a fixed id: dialer 0, MMS 1, contacts 2, camera 3, settings 4.
     * Any other name, including null, gives -1.
     */
    public int getPresetAppId(ComponentName componentName) {
        int id = -1;
        String name = provider.getMappedName(componentName);
        if(PresetApp.DIALER.getValue().equals(name)) {
            id = 0;
        }else if(PresetApp.MMS.getValue().equals(name)) {
            id = 1;
        }else if(PresetApp.CONTACTS.getValue().equals(name)) {
            id = 2;
        }else if(PresetApp.CAMERA.getValue().equals(name)) {
            id = 3;
        }else if(PresetApp.SETTING.getValue().equals(name)) {
            id = 4;
        }

        return id;
    }

    public String getMappedName(ComponentName componentName) {
        return provider.getMappedName(componentName);
    }

    /**
     * The theme id is read from the pack's icon text color; with DefaultThemeProvider it is -1.
     */
    public int getThemeId() {
        return provider.getIconTextColor();
    }
}
