/*
 * One entry in the widget strip: a preview image, a title and a span label, plus the source object
 * the entry was built from. WidgetContentView sets exactly one of the four source fields on each
 * item and reads them back on click in a fixed order. It also serves as a CellItemHost that is
 * never animating or dragging, is always enabled and reports its span through getCellX and
 * getCellY.
 */
package com.ralsadex.launcherpro.preview.addingtool.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.common.app.BitmapUtils;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemHost;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.ProWidgetInfo;
import com.ralsadex.mie.launcherpro.R;

public class WidgetItemView extends GLFrameLayout implements CellItemHost {

    private WidgetImageView icon;
    private GLTextView title;
    private GLTextView size;

    private AppWidgetProviderInfo providerInfo;
    private ResolveInfo resolveInfo;
    private FakeInfo cellInfo;
    private ProWidgetInfo extraInfo;
    private int spanX;
    private int spanY;

    public WidgetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (WidgetImageView) findViewById(R.id.widget_icon);
        title = (GLTextView) findViewById(R.id.widget_title);
        size = (GLTextView) findViewById(R.id.widget_size);
    }

    /**
     * Every non-null drawable ends up as a BitmapGLDrawable: bitmap drawables are wrapped
     * directly, and others are first drawn into a bitmap by BitmapUtils.toBitmap. Null clears the
     * image.
     */
    public void setIcon(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                icon.setDrawable(new BitmapGLDrawable((BitmapDrawable) drawable));
            } else {
                Bitmap bitmap = BitmapUtils.toBitmap(drawable,getContext());
                BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                icon.setDrawable(new BitmapGLDrawable(d));
            }
        } else {
            icon.setDrawable(null);
        }
    }

    /**
     * Sets the placeholder rather than the main image, so it shows only while setIcon has not
     * supplied a drawable.
     */
    public void setIconWithSpan(Drawable drawable, int spanX, int spanY) {
        BitmapDrawable d;
        if (drawable instanceof BitmapDrawable) {
            d = (BitmapDrawable) drawable;
        } else {
            Bitmap bitmap = BitmapUtils.toBitmap(drawable,getContext());
            d = new BitmapDrawable(getResources(), bitmap);
        }
        icon.setPlaceholder(new BitmapGLDrawable(d), spanX, spanY);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    /**
     * Needs at least two elements. Example: {2, 1} shows (2*1) and makes getCellX return 2 and
     * getCellY return 1.
     */
    public void setSize(int[] s) {
        size.setText("(" + s[0] + "*" + s[1] + ")");
        spanX = s[0];
        spanY = s[1];
    }

    public void setProviderInfo(AppWidgetProviderInfo info) {
        providerInfo = info;
    }

    public AppWidgetProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo info) {
        resolveInfo = info;
    }

    public void setCellInfo(FakeInfo info) {
        cellInfo = info;
    }

    public FakeInfo getCellInfo() {
        return cellInfo;
    }

    public ProWidgetInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ProWidgetInfo info) {
        extraInfo = info;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public boolean isItemEnabled() {
        return true;
    }

    @Override
    public boolean isDragging() {
        return false;
    }

    /**
     * Ignored, and getCurrentItem always returns null.
     */
    @Override
    public void setCurrentItem(ItemView.ItemInfo item) {
    }

    @Override
    public ItemView.ItemInfo getCurrentItem() {
        return null;
    }

    /**
     * Returns the horizontal span from setSize, not a grid position, and 0 until setSize runs.
     */
    @Override
    public int getCellX() {
        return spanX;
    }

    @Override
    public int getCellY() {
        return spanY;
    }

}
