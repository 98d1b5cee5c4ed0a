/*
 * Feeds a pager with two fixed pages built once in the constructor: index 0 is the icon theme's
 * stream image cut to the screen's aspect ratio, and index 1 is the current system wallpaper cut
 * to screen size. instantiateItem inflates one item layout per page and returns it as the page
 * key. destroyItem clears that layout's image and detaches it, leaving the bitmaps in the list so
 * a page can be rebuilt.
 */
package com.ralsadex.launcherpro.guide;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseWallpaperAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final Context context;

    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public ChooseWallpaperAdapter(Context context) {
        this.context = context;
        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
        Bitmap originBitmap = ((BitmapDrawable) drawable).getBitmap();
        // Keeps the top-left screen-sized region; Bitmap.createBitmap throws if the wallpaper is
        // narrower or shorter than the screen.
        originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, DensityUtil.screenWidth, DensityUtil.screenHeight);
        Bitmap streamImage = IconThemeManager.getInstance().loadStreamDrawable().getBitmap();
        // Width that gives the stream image the screen's aspect ratio at its own height, e.g. a
        // 1600 px tall image on a 720x1280 screen gives 1600 / 1280 * 720 = 900.
        int defaultWidth = (int) ((float) streamImage.getHeight() / DensityUtil.screenHeight * DensityUtil.screenWidth);
        // Math.min keeps the crop inside images narrower than that width.
        streamImage = Bitmap.createBitmap(streamImage, 0, 0, Math.min(defaultWidth, streamImage.getWidth()), streamImage.getHeight());
        inflater = LayoutInflater.from(context);
        bitmaps.add(streamImage);
        bitmaps.add(originBitmap);

    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {

        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.choose_wallpaper_item, null);
        ImageView imageView = (ImageView) frameLayout.findViewById(R.id.choose_wallpaper_image);

        imageView.setImageBitmap(bitmaps.get(i));
        viewGroup.addView(frameLayout);
        return frameLayout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {
        FrameLayout frameLayout = (FrameLayout) o;
        ImageView imageView = (ImageView) frameLayout.findViewById(R.id.choose_wallpaper_image);
        imageView.setImageDrawable(null);
        viewGroup.removeView(frameLayout);
    }
}
