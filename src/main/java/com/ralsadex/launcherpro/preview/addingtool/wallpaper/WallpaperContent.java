/*
 * Lists wallpaper thumbnails as items of a LineContentView and applies the one the user taps.
 * loadWallpapers builds one WallpaperItemView per WallpaperInfo, stores the info as the view's tag
 * and makes this view its click listener. onClick checks the tapped child, unchecks the others and
 * applies the tapped child's WallpaperInfo, so the check boxes are the only selection state.
 */
package com.ralsadex.launcherpro.preview.addingtool.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.preview.LineContentView;
import com.ralsadex.launcherpro.wallpaper.WallpaperUtils;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperContent extends LineContentView implements GLView.OnClickListener {
    public WallpaperContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = 1;
        columns = 4;
    }

    /**
     * The list is read on a background thread, so the caller must not change it while loading
     * runs. Items go in at positions 0 to n-1 in list order; an empty list adds nothing but still
     * refreshes the screen count.
     */
    public void loadWallpapers(final List<WallpaperInfo> infos) {
        // item views are built in the background and added on the UI thread
        TaskRunner.runInBackground(new Runnable() {

            @Override
            public void run() {
                final List<GLView> views = new ArrayList<GLView>();
                for (WallpaperInfo info : infos) {
                    GLView w = createItemView(info);
                    w.setOnClickListener(WallpaperContent.this);
                    views.add(w);
                }
                TaskRunner.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        int size = views.size();
                        for (int i = 0; i < size; i++) {
                            addItemAt(views.get(i), i);
                        }
                        updateScreenCount(getPageCount());
                    }

                });
            }
        });
    }

    private GLView createItemView(WallpaperInfo info) {
        GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
        WallpaperItemView view = (WallpaperItemView) inflater.inflate(R.layout.wallpaper_item_view, null);
        view.bind(info);
        // onClick reads this tag back to find which wallpaper to apply.
        view.setTag(info);
        return view;
    }

    /**
     * Goes through onClick, so selecting an item in code also applies its wallpaper, just as a tap
     * does.
     */
    private void selectItem(GLView itemView) {
        onClick(itemView);
    }

    /**
     * Every child is cast to WallpaperItemView, so only such views may be added to this content.
     * Tapping the item that is already checked applies its wallpaper again.
     */
    @Override
    public void onClick(GLView view) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            WallpaperItemView itemView = (WallpaperItemView) getChildAt(i);
            if (itemView != view) {
                itemView.setChecked(false);
            } else {
                itemView.setChecked(true);
                Object tag = itemView.getTag();
                if (tag instanceof WallpaperInfo) {
                    ((WallpaperInfo) tag).apply(getContext());
                }
            }
        }
    }

    /**
     * Pairs the resource id handed to WallpaperUtils.setWallpaper with the resource id shown as
     * the thumbnail; the creator sets both.
     */
    public static class WallpaperInfo {
        public int wallpaperId;
        public int thumbnailRes;

        public void apply(Context ctxt) {
            WallpaperUtils.setWallpaper(ctxt, ctxt.getResources(), wallpaperId);
        }
    }
}
