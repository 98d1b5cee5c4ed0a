/*
 * One wallpaper cell: a thumbnail image plus a check box that the parent content toggles to mark
 * the chosen wallpaper.
 */
package com.ralsadex.launcherpro.preview.addingtool.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.widget.GLCheckBox;
import com.selnorex.engine.widget.GLImageView;
import com.ralsadex.mie.launcherpro.R;

public class WallpaperItemView extends GLFrameLayout  {
    
    private GLImageView icon;
    private GLCheckBox checkBox;

    public WallpaperItemView(Context context) {
        super(context);
    }
    
    public WallpaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public WallpaperItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (GLImageView) findViewById(R.id.item_icon);
        checkBox = (GLCheckBox) findViewById(R.id.item_check);
        // Set in code after the views are found, so it overrides any button drawable the layout
        // gives.
        checkBox.setButtonDrawable(R.drawable.check_selector);
    }
    
    /**
     * Shows only the thumbnail resource, and wallpaperId is not used here. This and setChecked
     * both need inflation to have finished.
     */
    public void bind(WallpaperContent.WallpaperInfo info) {
        icon.setImageResource(info.thumbnailRes);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
