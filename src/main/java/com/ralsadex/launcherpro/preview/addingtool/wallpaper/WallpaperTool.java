/*
 * Adding-tool entry for wallpapers. It builds a WallpaperFragment filled with a single built-in
 * wallpaper. When it is activated, it logs a statistics event and starts the activity that handles
 * the theme-store action within this app.
 */
package com.ralsadex.launcherpro.preview.addingtool.wallpaper;

import android.content.Context;
import android.content.Intent;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolItem;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperTool extends AddingToolItem {
    
    /**
     * Kept for onActivated, while createView uses the context it is given.
     */
    private Context context;
    
    private List<WallpaperContent.WallpaperInfo> wallpapers;
    
    public WallpaperTool(Context context) {
        this.context = context;
        // The built-in wallpaper: the default wallpaper drawable, which is its own thumbnail.
        WallpaperContent.WallpaperInfo info = new WallpaperContent.WallpaperInfo();
        info.wallpaperId = R.drawable.tw_ic_wallpaper_default;
        info.thumbnailRes = R.drawable.tw_ic_wallpaper_default;
        wallpapers = new ArrayList<WallpaperContent.WallpaperInfo>();
        wallpapers.add(info);
    }

    @Override
    public GLView createView(Context context) {
        GLLayoutInflater inflater = GLLayoutInflater.from(context);
        WallpaperFragment view = (WallpaperFragment) inflater.inflate(
                R.layout.wallpaper_fragment, null);
        // Every fragment this tool creates gets the same list instance.
        view.setWallpapers(wallpapers);
        return view;
    }
    
    @Override
    public boolean isSelectable() {
        return false;
    }
    
    @Override
    public void onActivated() {
        StatisticsReporter.reportEvent(context,
                "launcher_screen_edit_wallpapers_click");

        Intent intent = new Intent();
        intent.setAction("com.ralsadex.tw.sdk.action.THEMESTORE");
        intent.putExtra("startPage", 1);
        // Limits the intent to components of this app's own package.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }
    
}
