/*
 * Camera icon menu with two fixed entries built from string and drawable resources. A tap is
 * routed by comparing the entry's title with the video string, so any other entry opens the still
 * camera.
 */
package com.ralsadex.launcherpro.iconmenu.builder;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.ralsadex.launcherpro.iconmenu.MenuEntry;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of the camera icon: take a photo or record a video.
 */
public class WidgetMenuBuilder extends ListMenuBuilder {

    @Override
    protected List<MenuEntry> getEntries() {
        List<MenuEntry> entries = new ArrayList<MenuEntry>();
        entries.add(entry(R.string.icon_menu_take_photo, R.drawable.ic_menu_photo));
        entries.add(entry(R.string.icon_menu_record_video, R.drawable.ic_menu_video));
        return entries;
    }

    private MenuEntry entry(int title, int icon) {
        MenuEntry entry = new MenuEntry();
        entry.setTitle(context.getString(title));
        // The drawable resource must be a BitmapDrawable, because the cast throws
        // ClassCastException for any other drawable type.
        entry.setIcon(new BitmapGLDrawable((BitmapDrawable) context.getResources().getDrawable(icon)));
        return entry;
    }

    @Override
    protected Intent getIntent(MenuEntry entry) {
        // Entries carry no action of their own, so the title identifies them. The video title,
        // looked up again in the current locale, picks the video camera; every other title falls
        // back to the still-image camera.
        if (context.getString(R.string.icon_menu_record_video).equals(entry.getTitle())) {
            return new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA);
        }
        return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
    }
}
