/*
 * Frame that finds a WallpaperContent and an AddingToolIndicator in its inflated layout and passes
 * wallpaper lists on to the content.
 */
package com.ralsadex.launcherpro.preview.addingtool.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLFrameLayout;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolIndicator;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class WallpaperFragment extends GLFrameLayout {
    
    private WallpaperContent content;
    private AddingToolIndicator indicator;
    
    public WallpaperFragment(Context context) {
        super(context);
    }

    public WallpaperFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both casts assume the layout holds these types under these ids, and both fields stay
        // null until inflation finishes.
        content = (WallpaperContent) findViewById(R.id.fragment_content);
        indicator = (AddingToolIndicator) findViewById(R.id.fragment_indicator);
    }
    
    /**
     * Needs onFinishInflate to have run first, otherwise content is null.
     */
    public void setWallpapers(List<WallpaperContent.WallpaperInfo> list) {
        content.loadWallpapers(list);
    }
}
